/*
 * Fills a WrapContentViewPager with four plain pages whose only size hint is a minimum height. It
 * then checks that the pager's measured height follows the current page after each switch. After
 * every change the main looper is idled so the pending layout pass runs before measuring. Each
 * expected value is the current page's height plus the same 32, so only the page part varies.
 */
package com.w38s.utils;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WrapContentViewPagerTest
{
    private static final int[] PAGE_HEIGHTS = {100, 250, 400, 150};

    @Test
    public void heightFollowsTheCurrentPage()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The pager is built in code, so nothing from a layout file affects its size.
        WrapContentViewPager pager = new WrapContentViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGE_HEIGHTS.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                // A plain View measures to its minimum height, so each page's size comes straight
                // from PAGE_HEIGHTS.
                page.setMinimumHeight(PAGE_HEIGHTS[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        activity.setContentView(pager);
        // Runs the queued layout pass; without it the measured height would still be 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100 + 32, pager.getMeasuredHeight());

        // Passing false switches the page at once with no scroll animation, so one idle is enough.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(250 + 32, pager.getMeasuredHeight());

        // Page 0 is dropped and page 3 added last, so child index 2 is no longer page 2.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Gives 432, which shows the current page is found by its position in the adapter and not
        // by its child index.
        assertEquals(400 + 32, pager.getMeasuredHeight());
    }
}
