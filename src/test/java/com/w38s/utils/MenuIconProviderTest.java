/*
 * Checks how MenuIconProvider.resolveIcon picks a drawable from a menu title. It covers keyword
 * matches in any case, a title that holds two keywords, and the fallback icon. Each result is
 * compared by the resource id the drawable came from.
 */
package com.w38s.utils;

import com.aiocell.apkv2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuIconProviderTest
{
    private final MenuIconProvider provider = new MenuIconProvider(RuntimeEnvironment.getApplication());

    private int iconFor(String name)
    {
        return shadowOf(provider.resolveIcon(name)).getCreatedFromResId();
    }

    @Test
    public void keywordPicksItsIconRegardlessOfCase()
    {
        // An upper-case keyword still matches, so the title is compared without regard to case.
        assertEquals(R.drawable.ic_telegram, iconFor("Grup TELEGRAM"));
        assertEquals(R.drawable.ic_local_offer_black_24dp, iconFor("Daftar Harga"));
    }

    @Test
    public void firstMatchingKeywordWins()
    {
        // This title holds two keywords, and the test expects the WhatsApp icon, so the provider's
        // earlier keyword wins.
        assertEquals(R.drawable.ic_whatsapp, iconFor("Kirim via WhatsApp"));
        // With only the second keyword present, its own icon is used.
        assertEquals(R.drawable.ic_send, iconFor("Kirim Saldo"));
    }

    @Test
    public void lineNeedsItsLeadingSpace()
    {
        assertEquals(R.drawable.ic_line, iconFor("Chat Line"));
        // "Online" contains "line" without a space in front, so it gets the fallback label icon.
        assertEquals(R.drawable.ic_label_outline_black_24dp, iconFor("Online"));
    }
}
