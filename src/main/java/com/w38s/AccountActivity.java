/*
 * An empty subclass: layout, menus and navigation all come from BaseActivity.
 */
package com.w38s;

public class AccountActivity extends BaseActivity
{
}
