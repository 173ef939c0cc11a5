/*
 * Builds every app screen the same way. The intent's extra picks the entry transition, then the
 * shared layout is set, and the bottom toolbar is filled from its menu. Taps on the bottom toolbar
 * and the options menu are both passed to NavigationHelper.navigate, so this class holds no
 * routing logic of its own.
 */
package com.w38s;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toolbar;

import com.aiocell.apkv2.R;
import com.w38s.utils.NavigationHelper;

/**
 * A screen with the bottom tabs and the top menu, both routed through NavigationHelper. The
 * "animation" extra that NavigationHelper sets for bottom tabs picks the side the screen slides
 * in from.
 */
public class BaseActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A missing extra gives null, which matches neither branch, so screens opened from the
        // launcher or the top menu keep the default transition.
        String animation = getIntent().getStringExtra("animation");
        if ("left".equals(animation))
        {
            // The new screen enters from the right while the old one leaves to the left, which
            // suits a tab lying to the right of the current one.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        else if ("right".equals(animation))
        {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }

        // Must come before findViewById, or the toolbar lookup below finds nothing.
        setContentView(R.layout.activity_screen);

        Toolbar bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.inflateMenu(R.menu.bottom_navigation);
        bottomNavigation.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                NavigationHelper.navigate(BaseActivity.this, item);
                // The tap counts as handled even when the item maps to no screen.
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.top_navigation, menu);
        // The inflated items are added before the superclass result decides whether the menu is
        // shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        NavigationHelper.navigate(this, item);
        // Returning true stops further handling of the item, so a top-menu tap is never also
        // passed on to the superclass.
        return true;
    }
}
