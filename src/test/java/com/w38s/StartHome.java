/*
 * Runs the app as its launcher would and reports what the first screen shows. The activity class
 * is found by name from the launch intent, so the class listed in the manifest decides what is
 * built. That activity goes through its full lifecycle, then its title and the item titles of both
 * menus are printed in order.
 */
package com.w38s;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.Toolbar;

import com.aiocell.apkv2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would: the launcher activity from the manifest, under Robolectric,
 * and prints what it shows. Run with: mvn -B -q test -Dtest=StartHome
 */
@RunWith(RobolectricTestRunner.class)
public class StartHome
{
    @Test
    public void start() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        // Null would mean the manifest declares no launcher activity, and the next line would then
        // fail.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the declared launcher class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Screen: " + activity.getTitle() + " (" + launcher.getSimpleName() + ")");
        // The bottom menu is read from the toolbar, the top one from the options menu that
        // Robolectric recorded when it created the activity.
        print("Bottom tabs:", ((Toolbar) activity.findViewById(R.id.bottom_navigation)).getMenu());
        print("Top menu:", shadowOf(activity).getOptionsMenu());
    }

    private static void print(String heading, Menu menu)
    {
        StringBuilder line = new StringBuilder(heading);
        for (int i = 0; i < menu.size(); i++)
        {
            // For items titled A and B this prints "Bottom tabs: A | B"; an empty menu prints only
            // the heading.
            line.append(i == 0 ? " " : " | ").append(menu.getItem(i).getTitle());
        }
        System.out.println(line);
    }
}
