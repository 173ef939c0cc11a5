/*
 * A Picasso Transformation that redraws a loaded bitmap as a rounded rectangle, inset by margin on
 * every side and with corners of the given radius. The area outside the rectangle is left
 * transparent and the source is recycled. key() gives Picasso the name it caches the result under.
 */
package com.w38s.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundedTransformation implements Transformation
{
    private final int radius;
    private final int margin;

    public RoundedTransformation(final int radius, final int margin)
    {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(final Bitmap source) {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        final Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        // The CLAMP shader paints source pixels at their own coordinates, so the image is clipped
        // rather than scaled. For a 100×100 source with margin 10 and radius 20, pixels 10 to 90
        // on each axis are kept, with 20-pixel corners.
        canvas.drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin), radius, radius, paint);

        // Picasso expects a transformation that returns a new bitmap to recycle its input; output
        // is always freshly created here, so the source is always recycled.
        if (source != output) {
            source.recycle();
        }

        return output;
    }

    @Override
    public String key()
    {
        return "rounded";
    }
}
