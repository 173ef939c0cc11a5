/*
 * Opens DatabaseHelper's database and checks its schema through plain inserts. A full
 * shipping_address row must be accepted. A favorites row lacking product_id must be refused. The
 * columns left unset in the accepted favorites row must then read back their defaults.
 */
package com.w38s.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest
{
    @Test
    public void createsTablesWithTheirDefaultsAndRequiredColumns()
    {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        // The database file is named after the package, and getWritableDatabase creates it.
        assertTrue(context.getDatabasePath(context.getPackageName()).exists());

        ContentValues address = new ContentValues();
        address.put("name", "Budi");
        address.put("phone", "0812");
        address.put("province_id", 6);
        address.put("province", "DKI Jakarta");
        address.put("city_id", 151);
        address.put("city", "Jakarta Barat");
        address.put("postal_code", 11220);
        address.put("address", "Jl. Mangga 1");
        // insert returns the new row id, or -1 on failure, so a result above 0 means every column
        // was accepted.
        assertTrue(db.insert("shipping_address", null, address) > 0);

        ContentValues favorite = new ContentValues();
        favorite.put("provider_id", 2);
        favorite.put("voucher_id", 3);
        // SQLiteDatabase.insert reports the constraint failure as -1 instead of throwing;
        // product_id is the column the table refuses to leave out.
        assertEquals(-1, db.insert("favorites", null, favorite));

        favorite.put("product_id", "S10");
        // The same values plus product_id now pass, so the earlier refusal came from that column
        // alone.
        long id = db.insert("favorites", null, favorite);
        Cursor cursor = db.rawQuery("SELECT customer_id, phone, last_order FROM favorites WHERE id = " + id, null);
        assertTrue(cursor.moveToFirst());
        // Unset text columns default to an empty string, not null.
        assertEquals("", cursor.getString(0));
        assertEquals("", cursor.getString(1));
        // last_order defaults to 0.
        assertEquals(0, cursor.getLong(2));
        cursor.close();
    }
}
