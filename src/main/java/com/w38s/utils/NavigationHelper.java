/*
 * Starts the activity for a tapped navigation menu item and tags the Intent with an "animation"
 * extra of "left" or "right", chosen from the screen the tap came from. The bottom-bar items
 * follow the order Home, Transactions, Balance, Favorites, Account. Moving to a screen later in
 * that order gets "left" and moving to an earlier one gets "right". Tapping the current screen's
 * own item still starts it, with no extra. Top-bar items open their screen without the extra.
 */
package com.w38s.utils;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.aiocell.apkv2.R;
import com.w38s.AccountActivity;
import com.w38s.BalanceActivity;
import com.w38s.DepositActivity;
import com.w38s.FavoritesActivity;
import com.w38s.HomeActivity;
import com.w38s.NotificationsActivity;
import com.w38s.TransactionsActivity;

public class NavigationHelper
{
    /**
     * The runtime class of context identifies the current screen, so context must be the Activity
     * itself; any other context matches no case and gets no extra.
     */
    public static void navigate(Context context, MenuItem item)
    {
        Intent intent;

        Class currentActivity = context.getClass();

        switch (item.getItemId())
        {
            case R.id.navb_saldo:
                intent = new Intent(context, BalanceActivity.class);
                // Balance lies between Transactions and Favorites, so it is entered with "right"
                // from Favorites or Account and with "left" from Home or Transactions.
                if( currentActivity.equals(AccountActivity.class) ||
                        currentActivity.equals(FavoritesActivity.class))
                {
                    intent.putExtra("animation", "right");
                }
                else if(currentActivity.equals(HomeActivity.class) ||
                        currentActivity.equals(TransactionsActivity.class))
                {
                    intent.putExtra("animation", "left");
                }
                break;
            // Top-bar entry for the same Balance screen, opened with no animation extra whatever
            // the current screen.
            case R.id.navt_saldo:
                intent = new Intent(context, BalanceActivity.class);
                break;
            case R.id.navt_notifikasi:
                intent = new Intent(context, NotificationsActivity.class);
                break;
            case R.id.navb_home:
                intent = new Intent(context, HomeActivity.class);

                if( currentActivity.equals(TransactionsActivity.class) ||
                        currentActivity.equals(BalanceActivity.class) ||
                        currentActivity.equals(FavoritesActivity.class) ||
                        currentActivity.equals(AccountActivity.class))
                {
                    intent.putExtra("animation", "right");
                }
                break;
            case R.id.navb_favorite:
                intent = new Intent(context, FavoritesActivity.class);

                if( currentActivity.equals(HomeActivity.class) ||
                        currentActivity.equals(TransactionsActivity.class) ||
                        currentActivity.equals(BalanceActivity.class))
                {
                    intent.putExtra("animation", "left");
                }
                else if(currentActivity.equals(AccountActivity.class))
                {
                    intent.putExtra("animation", "right");
                }
                break;
            case R.id.navb_transaksi:
                intent = new Intent(context, TransactionsActivity.class);

                if( currentActivity.equals(BalanceActivity.class) ||
                        currentActivity.equals(FavoritesActivity.class) ||
                        currentActivity.equals(AccountActivity.class))
                {
                    intent.putExtra("animation", "right");
                }
                else if(currentActivity.equals(HomeActivity.class))
                {
                    intent.putExtra("animation", "left");
                }
                break;
            case R.id.navb_akun:
                intent = new Intent(context, AccountActivity.class);

                if( currentActivity.equals(HomeActivity.class) ||
                        currentActivity.equals(TransactionsActivity.class) ||
                        currentActivity.equals(BalanceActivity.class) ||
                        currentActivity.equals(FavoritesActivity.class))
                {
                    intent.putExtra("animation", "left");
                }
                break;
            case R.id.navt_deposit:
                intent = new Intent(context, DepositActivity.class);
                break;
            // An unknown item id starts nothing.
            default:
                return;
        }
        context.startActivity(intent);
    }
}
