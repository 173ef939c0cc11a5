/*
 * Draws SwipeDecoration onto a blank 400 by 100 bitmap for one horizontal offset and action state,
 * using native graphics. It then samples pixels to find where the blue strip and the icon landed.
 * The strip should span from the row's edge to the offset on the side of the swipe, with the icon
 * placed near that edge and centred vertically. Any state other than swipe should leave the bitmap
 * untouched.
 */
package com.w38s.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.aiocell.apkv2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwipeDecorationTest
{
    // ic_whatsapp's placeholder colour
    private static final int ICON = 0xFF25D366;

    private Bitmap swipe(float dX, int actionState)
    {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        View row = new View(context);
        // The decoration reads the row's bounds, so the view needs a layout of 0..400 by 0..100
        // without a parent.
        row.layout(0, 0, 400, 100);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {};

        // No RecyclerView is passed, dY is 0 and the item is marked as being actively swiped.
        new SwipeDecoration.Builder(context, new Canvas(bitmap), null, holder, dX, 0, actionState, true)
                .withBackgroundColor(Color.BLUE)
                .withIconRes(R.drawable.ic_whatsapp)
                .build()
                .draw();
        return bitmap;
    }

    @Test
    public void swipeRightDrawsStripAndIconAtTheLeftEdge()
    {
        Bitmap bitmap = swipe(150, ItemTouchHelper.ACTION_STATE_SWIPE);
        // A right swipe of 150 fills from x=0 to 150, so x=100 is blue and x=200 is untouched.
        assertEquals(Color.BLUE, bitmap.getPixel(100, 5));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(200, 5));
        // 16dp margin, 24px icon centred in the row
        assertEquals(ICON, bitmap.getPixel(28, 50));
    }

    @Test
    public void swipeLeftDrawsStripAndIconAtTheRightEdge()
    {
        Bitmap bitmap = swipe(-150, ItemTouchHelper.ACTION_STATE_SWIPE);
        // A left swipe of 150 fills from x=250 to 400.
        assertEquals(Color.BLUE, bitmap.getPixel(300, 5));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(200, 5));
        // At the right edge the icon spans 400-16-24=360 to 384, and 372 is its centre.
        assertEquals(ICON, bitmap.getPixel(372, 50));
    }

    @Test
    public void otherActionStatesDrawNothing()
    {
        Bitmap bitmap = swipe(150, ItemTouchHelper.ACTION_STATE_DRAG);
        // In the drag state both the strip area and the icon spot stay transparent.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(100, 5));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(28, 50));
    }
}
