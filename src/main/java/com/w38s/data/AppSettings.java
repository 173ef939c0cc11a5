/*
 * Keeps one process-wide handle on the private "settings" preferences file, made on the first
 * getInstance call and reused after that. It currently stores only the token.
 */
package com.w38s.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, kept in its SharedPreferences so that they outlive a request.
 */
public class AppSettings
{
    private static AppSettings instance;

    private final SharedPreferences preferences;

    private AppSettings(Context context)
    {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static synchronized AppSettings getInstance(Context context)
    {
        if (instance == null)
        {
            // The application context is stored so the singleton never holds an Activity;
            // synchronized stops two threads from each building an instance.
            instance = new AppSettings(context.getApplicationContext());
        }
        return instance;
    }

    public void setToken(String token)
    {
        // apply() writes in the background; putting null removes the key.
        preferences.edit().putString("token", token).apply();
    }
}
