/*
 * Builds a Toast whose content is the inflated toast_layout view. The message goes into
 * toast_text, and the background of toast_type and the icon in toast_icon are picked from an
 * integer type code. Callers get the Toast from the static create method and show it themselves;
 * create returns a plain Toast, never an instance of this subclass.
 */
package com.w38s.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aiocell.apkv2.R;

public class CustomToast extends Toast
{

    protected CustomToast()
    {
        super(null);
    }

    /**
     * Type codes that create compares with ==. They are plain static ints, so callers pass these
     * values rather than a dedicated type.
     */
    public static int TYPE_SUCCESS = 1;
    public static int TYPE_WARNING = 2;
    public static int TYPE_ERROR = 3;
    public static int TYPE_INFO = 4;
    public static int TYPE_DEFAULT = 5;

    /**
     * Types other than the TYPE_* values keep the layout's default background and icon. TYPE_DEFAULT
     * hides the icon.
     */
    public static Toast create(Context context, String message, int duration, int type)
    {
        Toast toast = new Toast(context);

        toast.setDuration(duration);

        // Inflated without a parent, because the Toast becomes the view's host only through
        // setView below.
        View view = View.inflate(context, R.layout.toast_layout, null);

        TextView txtMessage = view.findViewById(R.id.toast_text);
        LinearLayout layoutType = view.findViewById(R.id.toast_type);
        ImageView imgIcon = view.findViewById(R.id.toast_icon);

        txtMessage.setText(message);

        if(type == TYPE_SUCCESS)
        {
            layoutType.setBackgroundResource(R.drawable.success_shape);
            imgIcon.setImageResource(R.drawable.ic_check_black_24dp);
        }
        else if(type == TYPE_WARNING)
        {
            layoutType.setBackgroundResource(R.drawable.warning_shape);
            imgIcon.setImageResource(R.drawable.ic_warning_black_24dp);
        }
        else if(type == TYPE_ERROR)
        {
            layoutType.setBackgroundResource(R.drawable.error_shape);
            imgIcon.setImageResource(R.drawable.ic_close_black_24dp);
        }
        else if(type == TYPE_INFO)
        {
            layoutType.setBackgroundResource(R.drawable.info_shape);
            imgIcon.setImageResource(R.drawable.ic_info_outline_black_24dp);
        }
        else if(type == TYPE_DEFAULT)
        {
            layoutType.setBackgroundResource(R.drawable.default_shape);
            imgIcon.setVisibility(View.GONE);
        }

        toast.setDuration(duration);
        // setView replaces the Toast's standard text view, so the message appears only through the
        // inflated toast_text.
        toast.setView(view);

        return toast;
    }

}
