package com.w38s.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager that sizes its height to the current page's child rather than filling the parent; a
 * page change triggers a new layout so the height follows the selected page.
 */
public class WrapContentViewPager extends ViewPager {

    public WrapContentViewPager(Context context) {
        super(context);

        addPageListener();
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        addPageListener();
    }

    private void addPageListener() {
        addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Re-measure so the pager's height matches the newly selected page.
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Pages are not kept in position order among the children (dropped pages leave, new ones are
        // added last), so the current page is the child whose layout params carry the current item
        // position; if there is none, the incoming height spec is used unchanged.
        View v = null;
        for (int i = 0; i < getChildCount(); i++)
        {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            if (!lp.isDecor && positionOf(lp) == getCurrentItem())
                v = getChildAt(i);
        }

        int offset = 32;
        if(v != null)
        {
            // Measuring with an unspecified height lets the child report its full natural height.
            v.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            // The pager is forced to exactly the child's measured height, e.g. a 400 px child
            // gives a 400 px pager.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(v.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        // Adds 32 to the encoded spec, which raises its size part by 32 px. This also runs when
        // there is no child.
        heightMeasureSpec += offset;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // ViewPager records each page's position in a package-private field of its layout params;
    // the field is looked up once, as onMeasure runs often.
    private static Field position;

    private static int positionOf(LayoutParams lp) {
        try {
            if (position == null) {
                position = LayoutParams.class.getDeclaredField("position");
                position.setAccessible(true);
            }
            return position.getInt(lp);
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }
}
