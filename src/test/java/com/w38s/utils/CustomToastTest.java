/*
 * Checks how CustomToast.create maps a type to the look of its view. It checks the text, the
 * duration, the background shape and the icon. Resources are compared by the id each drawable was
 * inflated from, which Robolectric records, rather than by pixels. An unknown type shows how the
 * toast looks when no type branch changes the layout.
 */
package com.w38s.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aiocell.apkv2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomToastTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    private static int backgroundOf(View view)
    {
        // getCreatedFromResId gives the drawable resource the background came from, which tells
        // which shape the type picked.
        return shadowOf(view.findViewById(R.id.toast_type).getBackground()).getCreatedFromResId();
    }

    private static ImageView iconOf(View view)
    {
        return view.findViewById(R.id.toast_icon);
    }

    private static int iconResOf(View view)
    {
        return shadowOf(iconOf(view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void typeGivesItsBackgroundAndIcon()
    {
        // The text and duration given here must reach the toast unchanged.
        Toast toast = CustomToast.create(context, "Saved", Toast.LENGTH_LONG, CustomToast.TYPE_SUCCESS);
        View view = toast.getView();
        assertEquals("Saved", ((TextView) view.findViewById(R.id.toast_text)).getText().toString());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        assertEquals(R.drawable.success_shape, backgroundOf(view));
        assertEquals(R.drawable.ic_check_black_24dp, iconResOf(view));

        // A second toast shows that the error type swaps both the background and the icon, not
        // only one of them.
        view = CustomToast.create(context, "Failed", Toast.LENGTH_SHORT, CustomToast.TYPE_ERROR).getView();
        assertEquals(R.drawable.error_shape, backgroundOf(view));
        assertEquals(R.drawable.ic_close_black_24dp, iconResOf(view));
    }

    @Test
    public void defaultTypeHidesTheIcon()
    {
        View view = CustomToast.create(context, "Note", Toast.LENGTH_SHORT, CustomToast.TYPE_DEFAULT).getView();
        assertEquals(R.drawable.default_shape, backgroundOf(view));
        // TYPE_DEFAULT removes the icon with GONE, not INVISIBLE, so it takes up no space.
        assertEquals(View.GONE, iconOf(view).getVisibility());
    }

    @Test
    public void unknownTypeKeepsTheLayoutDefaults()
    {
        // 9 matches no type constant.
        View view = CustomToast.create(context, "Note", Toast.LENGTH_SHORT, 9).getView();
        assertEquals(R.drawable.default_shape, backgroundOf(view));
        // Unlike TYPE_DEFAULT, an unknown type leaves the icon visible with the layout's own info
        // icon, though the background matches the default one.
        assertEquals(View.VISIBLE, iconOf(view).getVisibility());
        assertEquals(R.drawable.ic_info_outline_black_24dp, iconResOf(view));
    }
}
