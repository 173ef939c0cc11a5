package com.w38s;

/**
 * One screen of the app; its layout, menus and navigation come from BaseActivity.
 */
public class NotificationsActivity extends BaseActivity
{
}
