package com.w38s;

/**
 * The manifest's launcher screen, as NavigationTest checks; everything else comes from
 * BaseActivity.
 */
public class HomeActivity extends BaseActivity
{
}
