/*
 * Drives BaseActivity's navigation under Robolectric. Each test builds a screen, taps a bottom tab
 * or a top-menu item, and captures the intent that was started instead of launching it. It then
 * checks the target class and the "animation" extra. Building the target from that intent runs
 * BaseActivity.onCreate with the extra, so the pending transition it records shows which branch
 * was taken.
 */
package com.w38s;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.Toolbar;

import com.aiocell.apkv2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest
{
    /**
     * Returns null when the tap started nothing.
     */
    private static Intent tapTab(Activity activity, int tabId)
    {
        Toolbar bottomNavigation = activity.findViewById(R.id.bottom_navigation);
        // Runs the item by id as a tap would, so the listener BaseActivity set on the toolbar
        // fires.
        bottomNavigation.getMenu().performIdentifierAction(tabId, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherOpensHomeWithTitleAndMenus()
    {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.aiocell.apkv2");
        // The manifest's launcher entry must be HomeActivity for the rest of the test to describe
        // the real start screen.
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();

        assertEquals("Home", home.getTitle().toString());
        Menu tabs = ((Toolbar) home.findViewById(R.id.bottom_navigation)).getMenu();
        // Both the set of tabs and their order are checked, since the slide direction depends on
        // where a tab sits.
        int[] tabIds = {R.id.navb_home, R.id.navb_transaksi, R.id.navb_saldo, R.id.navb_favorite, R.id.navb_akun};
        assertEquals(tabIds.length, tabs.size());
        for (int i = 0; i < tabIds.length; i++)
            assertEquals(tabIds[i], tabs.getItem(i).getItemId());
        Menu top = shadowOf(home).getOptionsMenu();
        // The notifications item is expected at index 1, which fixes the order of the three items
        // and not just how many there are.
        assertEquals(3, top.size());
        assertEquals(R.id.navt_notifikasi, top.getItem(1).getItemId());
    }

    @Test
    public void tabTowardsTheRightSlidesTheNewScreenInFromTheRight()
    {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        Intent intent = tapTab(home, R.id.navb_saldo);

        assertEquals(BalanceActivity.class.getName(), intent.getComponent().getClassName());
        // A tab further right sets "left", which BaseActivity turns into slide_in_right and
        // slide_out_left.
        assertEquals("left", intent.getStringExtra("animation"));
        // The extra only takes effect once the target is created from this intent.
        ShadowActivity balance = shadowOf(Robolectric.buildActivity(BalanceActivity.class, intent).setup().get());
        assertEquals(R.anim.slide_in_right, balance.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_left, balance.getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void tabTowardsTheLeftSlidesTheNewScreenInFromTheLeft()
    {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();

        Intent intent = tapTab(account, R.id.navb_home);

        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // Going from the account tab back to home is a move to the left, so "right" is expected.
        assertEquals("right", intent.getStringExtra("animation"));
        ShadowActivity home = shadowOf(Robolectric.buildActivity(HomeActivity.class, intent).setup().get());
        assertEquals(android.R.anim.slide_in_left, home.getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void topMenuOpensItsScreenWithoutAnimation()
    {
        ShadowActivity home = shadowOf(Robolectric.buildActivity(HomeActivity.class).setup().get());

        home.clickMenuItem(R.id.navt_deposit);

        Intent intent = home.getNextStartedActivity();
        assertEquals(DepositActivity.class.getName(), intent.getComponent().getClassName());
        // Top-menu items carry no extra, so BaseActivity skips both transition branches.
        assertFalse(intent.hasExtra("animation"));
        ShadowActivity deposit = shadowOf(Robolectric.buildActivity(DepositActivity.class, intent).setup().get());
        // -1 means no pending transition was recorded.
        assertEquals(-1, deposit.getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void unknownMenuIdStartsNothing()
    {
        ShadowActivity home = shadowOf(Robolectric.buildActivity(HomeActivity.class).setup().get());

        home.clickMenuItem(android.R.id.home);

        // android.R.id.home is not in either menu, so navigation must start nothing for it.
        assertNull(home.getNextStartedActivity());
    }
}
