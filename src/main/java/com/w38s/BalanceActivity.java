/*
 * An empty subclass that takes every behaviour from BaseActivity unchanged.
 */
package com.w38s;

public class BalanceActivity extends BaseActivity
{
}
