/*
 * Applies RoundedTransformation to a solid red 100 by 80 bitmap and samples single pixels, using
 * Robolectric's native graphics so real drawing happens. The test expects the size to stay the
 * same. It expects red in the middle, and transparent pixels in the inset border and beyond the
 * rounded corners. It also expects the source to be recycled and a fixed key.
 */
package com.w38s.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.squareup.picasso.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedTransformationTest
{
    @Test
    public void roundsTheInsetAreaAndLeavesCornersTransparent()
    {
        Bitmap source = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        // The samples below treat 10 as the corner radius and 4 as the inset margin.
        Transformation transformation = new RoundedTransformation(10, 4);

        Bitmap output = transformation.transform(source);

        assertEquals(100, output.getWidth());
        assertEquals(80, output.getHeight());
        assertEquals(Color.RED, output.getPixel(50, 40));
        // x=2 lies inside the 4-pixel margin on the left.
        assertEquals(Color.TRANSPARENT, output.getPixel(2, 40));
        // (5,5) is just past the margin but only 1 pixel into the inset box from its corner, which
        // lies outside a 10-pixel arc.
        assertEquals(Color.TRANSPARENT, output.getPixel(5, 5));
        // Mirrors (5,5): the inset box ends at 96 by 76, so (94,74) is also outside the
        // bottom-right arc.
        assertEquals(Color.TRANSPARENT, output.getPixel(94, 74));
        // The transformation must recycle its input, since Picasso expects that when it returns a
        // new bitmap.
        assertTrue(source.isRecycled());
        // Picasso uses the key to cache transformed images.
        assertEquals("rounded", transformation.key());
    }
}
