/*
 * Maps a menu label to a drawable by searching it for keywords without regard to case. Keywords
 * are tested in a fixed order, the first match decides the icon, and a generic label icon is
 * returned when nothing matches. One instance holds the Context whose resources supply every
 * drawable.
 */
package com.w38s.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.aiocell.apkv2.R;

public class MenuIconProvider
{
    private Context context;

    public MenuIconProvider(Context context) {
        this.context = context;
    }

    /**
     * Order matters when a label holds several keywords. "Transfer via WhatsApp" gets the WhatsApp
     * icon, because that test comes before transfer. "Kirim Tiket" gets the send icon ahead of the
     * ticket icon. name must not be null, since it is lower-cased first.
     */
    public Drawable resolveIcon(String name)
    {
        Drawable icon;

        // Lower-casing in the default locale lets labels such as "WhatsApp" or "DEPOSIT" match the
        // lower-case keywords.
        name = name.toLowerCase();

        if(name.contains("downline"))
        {
            icon = context.getResources().getDrawable(R.drawable.ic_group_black_24dp);
        }
        else if(name.contains("whatsapp"))
        {
            icon = context.getResources().getDrawable(R.drawable.ic_whatsapp);
        }
        else if(name.contains("telegram"))
        {
            icon = context.getResources().getDrawable(R.drawable.ic_telegram);
        }
        else if(name.contains("reseller"))
        {
            icon = context.getResources().getDrawable(R.drawable.ic_reseller);
        }
        else if(name.contains("bantuan"))
        {
            icon = context.getResources().getDrawable(R.drawable.ic_help_outline_black_24dp);
        }
        else if(name.contains("transfer"))
        {
            icon = context.getResources().getDrawable(R.drawable.ic_transfer);
        }
        else if(name.contains("send") || name.contains("kirim"))
        {
            icon = context.getResources().getDrawable(R.drawable.ic_send);
        }
        else if(name.contains("sms"))
        {
            icon = context.getResources().getDrawable(R.drawable.ic_sms);
        }
        else if(name.contains("facebook"))
        {
            icon = context.getResources().getDrawable(R.drawable.ic_facebook);
        }
        else if(name.contains("instagram"))
        {
            icon = context.getResources().getDrawable(R.drawable.ic_instagram);
        }
        else if(name.contains("android") || name.contains("apk"))
        {
            icon = context.getResources().getDrawable(R.drawable.ic_android);
        }
        else if(name.contains("video") || name.contains("vidio") || name.contains("youtube"))
        {
            icon = context.getResources().getDrawable(R.drawable.ic_play_circle_outline_black_24dp);
        }
        else if(name.contains("ticket") || name.contains("tiket"))
        {
            icon = context.getResources().getDrawable(R.drawable.ic_ticket);
        }
        else if(name.contains("harga"))
        {
            icon = context.getResources().getDrawable(R.drawable.ic_local_offer_black_24dp);
        }
        else if(name.contains("deposit"))
        {
            icon = context.getResources().getDrawable(R.drawable.ic_deposit);
        }
        else if(name.contains(" line"))
        {
            // The leading space requires a word before "line". "Chat Line" matches, but "Line
            // Chat" and "Online Order" do not, and "downline" was already caught by the first
            // test.
            icon = context.getResources().getDrawable(R.drawable.ic_line);
        }
        else if(name.contains("twitter"))
        {
            icon = context.getResources().getDrawable(R.drawable.ic_twitter);
        }
        else
        {
            // Used for any label containing none of the keywords, including an empty one.
            icon = context.getResources().getDrawable(R.drawable.ic_label_outline_black_24dp);
        }
        return icon;
    }
}
