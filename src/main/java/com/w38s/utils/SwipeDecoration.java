/*
 * Draws the background colour, icon and text shown behind a RecyclerView row while it is swiped
 * under ItemTouchHelper. A Builder takes the arguments of ItemTouchHelper's child-draw callback,
 * sets one icon and one background colour for both directions, and build() returns the decoration.
 * draw() then paints once for that frame's offset: a positive dX draws the start side from the
 * row's left edge, and a negative dX draws the end side from the right edge.
 */
package com.w38s.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeDecoration {

    /**
     * Holds one frame's drawing arguments; recyclerView, dY and isCurrentlyActive are accepted by
     * the constructor but not stored.
     */
    private Context context;
    private Canvas canvas;

    private RecyclerView.ViewHolder viewHolder;
    private float dX;
    /**
     * margin is 16dp converted to pixels (32 px at density 2.0). It sets how far the row must move
     * before an icon shows, the icon's inset from the edge and the gap to the text.
     */
    private int actionState, margin;

    // Paint styles
    private float endTextSize = 14, startTextSize = 14;
    /**
     * Text sizes are read in these TypedValue units, so a size of 14 with COMPLEX_UNIT_SP becomes
     * 14 scaled pixels converted through the display metrics.
     */
    private int endTextSizeUnit = TypedValue.COMPLEX_UNIT_SP, startTextSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    private int endTextColor = Color.DKGRAY, startTextColor = Color.DKGRAY;

    /**
     * startTypeface takes the value of endTypeface, declared just before it on the same line, so
     * both sides start as SANS_SERIF.
     */
    private Typeface endTypeface = Typeface.SANS_SERIF, startTypeface = endTypeface;

    // Background colors
    private int endBackgroundColor = 0, startBackgroundColor = 0;

    private String endText, startText;

    // Icon details
    private int endIconRes = 0, startIconRes = 0;
    /**
     * A null tint keeps the drawable's own colours; a set tint is applied with SRC_IN, recolouring
     * every opaque pixel of the icon.
     */
    private Integer endIconTint = null, startIconTint = null;

    private SwipeDecoration() {
    }

    public SwipeDecoration(Context context,
                           Canvas canvas,
                           RecyclerView recyclerView,
                           RecyclerView.ViewHolder viewHolder,
                           float dX,
                           float dY,
                           int actionState,
                           boolean isCurrentlyActive) {
        // Runs the private no-argument constructor, so the field initialisers above apply before
        // the frame arguments are stored.
        this();

        this.context = context;
        this.canvas = canvas;
        this.viewHolder = viewHolder;
        this.dX = dX;
        this.actionState = actionState;

        /* Icon margin */
        this.margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
    }

    /**
     * Draws nothing unless the action state is a swipe, so a drag paints no decoration, and a dX
     * of 0 also draws nothing. Any exception during drawing is logged rather than thrown, so an
     * invalid resource leaves the frame undecorated.
     */
    public void draw() {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

            try {
                /* Set background for start swipe (swipe right) and draw */
                if (dX > 0)
                {
                    /* Set background for start swipe (swipe right) */
                    if(startBackgroundColor != 0) {
                        // Fills only the strip uncovered by the swipe, from the row's left edge to
                        // left + dX: a row at left 0 with dX 120 fills 0 to 120. A colour of 0
                        // counts as no background.
                        ColorDrawable backgroundColor = new ColorDrawable(startBackgroundColor);
                        backgroundColor.setBounds(
                                viewHolder.itemView.getLeft(),
                                viewHolder.itemView.getTop(),
                                viewHolder.itemView.getLeft() + (int) dX,
                                viewHolder.itemView.getBottom()
                        );
                        backgroundColor.draw(canvas);
                    }

                    /* Set icon for start swipe (swipe right) */
                    int iconHeight = 0;
                    // The icon appears only after the row has moved past margin; with margin 32
                    // px, a dX of 20 shows the background alone.
                    if(startIconRes != 0 && dX > margin) {
                        Drawable icon = ContextCompat.getDrawable(context, startIconRes);

                        // iconHeight stays 0 when no icon is drawn, and the text placement below
                        // uses that to tell whether an icon is present.
                        iconHeight = icon.getIntrinsicHeight();

                        // Centres the icon vertically. For a row from top 200 to bottom 320 and a
                        // 48-pixel icon, iconTop = 200 + 60 − 24 = 236.
                        int iconTop = viewHolder.itemView.getTop() + ((viewHolder.itemView.getBottom() - viewHolder.itemView.getTop()) / 2 - iconHeight / 2);
                        // x is measured from the canvas origin rather than from
                        // itemView.getLeft().
                        int iconLeft = margin;
                        int iconRight = margin + icon.getIntrinsicWidth();
                        int iconBottom = iconTop + icon.getIntrinsicHeight();

                        icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

                        if (startIconTint != null)
                            icon.setColorFilter(startIconTint, PorterDuff.Mode.SRC_IN);

                        icon.draw(canvas);
                    }


                    /* Draw start text */
                    if (startText != null && startText.length() > 0) {
                        TextPaint p = new TextPaint();
                        p.setAntiAlias(true);

                        p.setTextSize(TypedValue.applyDimension(startTextSizeUnit, startTextSize, context.getResources().getDisplayMetrics()));
                        p.setColor(startTextColor);
                        // drawText takes a baseline, so the row's centre plus half the text size
                        // puts the glyphs roughly in the vertical middle of the row.
                        p.setTypeface(startTypeface);

                        // Make text vertically centered
                        int textTop = (int) (viewHolder.itemView.getTop() + (viewHolder.itemView.getBottom() - viewHolder.itemView.getTop()) / 2 + p.getTextSize() / 2);

                        // Text starts at margin when no icon was drawn, or else at margin +
                        // iconHeight + margin/2, using the icon's height as its width. With margin
                        // 32 and a 48-pixel icon, the text starts at 32 + 48 + 16 = 96.
                        canvas.drawText(startText, margin + iconHeight + (iconHeight > 0 ? (margin / 2) : 0), textTop, p);
                    }
                }
                else if (dX < 0)
                {
                    /* Set background for end swipe (swipe left) and draw */
                    if (endBackgroundColor != 0) {
                        // Draw background
                        ColorDrawable backgroundColor = new ColorDrawable(endBackgroundColor);
                        // Mirror of the start side, with dX negative: right 1080 and dX −200 fill
                        // 880 to 1080.
                        backgroundColor.setBounds(
                                viewHolder.itemView.getRight() + (int) dX,
                                viewHolder.itemView.getTop(),
                                viewHolder.itemView.getRight(),
                                viewHolder.itemView.getBottom()
                        );
                        backgroundColor.draw(canvas);
                    }


                    /* Set icon for end swipe (swipe left) and draw */
                    // Left edge of the icon; the text is placed before it
                    int iconLeft = viewHolder.itemView.getRight();
                    // The icon appears only after the row has moved more than margin to the left.
                    if(endIconRes != 0 && dX < -margin) {
                        Drawable icon =  ContextCompat.getDrawable(context, endIconRes);

                        // Set bounds for the icon on canvas
                        int halfIconHeight = icon.getIntrinsicHeight() / 2;
                        int iconTop = viewHolder.itemView.getTop() + ((viewHolder.itemView.getBottom() - viewHolder.itemView.getTop()) / 2 - halfIconHeight);

                        // The icon box is square, sized by the height rounded down to even. With
                        // right 1080, margin 32 and a 48-pixel icon, the bounds run from 1000 to
                        // 1048.
                        iconLeft = viewHolder.itemView.getRight() - margin - (halfIconHeight * 2);
                        int iconRight = viewHolder.itemView.getRight() - margin;
                        int iconBottom = iconTop + icon.getIntrinsicHeight();

                        icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

                        if (endIconTint  != null)
                            icon.setColorFilter(endIconTint, PorterDuff.Mode.SRC_IN);

                        icon.draw(canvas);
                    }

                    /* Draw end text */
                    if(endText != null && endText.length() > 0) {
                        TextPaint p = new TextPaint();
                        p.setAntiAlias(true);

                        p.setTextSize(TypedValue.applyDimension(endTextSizeUnit, endTextSize, context.getResources().getDisplayMetrics()));
                        // The measured width right-aligns the text against the icon or the edge.
                        // With iconLeft 1000, margin 32 and a 100-pixel text, drawing starts at
                        // 1000 − 100 − 16 = 884.
                        p.setColor(endTextColor);
                        p.setTypeface(endTypeface);

                        // Make text vertically centered
                        float textWidth = p.measureText(endText);
                        int textTop = (int) (viewHolder.itemView.getTop() + (viewHolder.itemView.getBottom() - viewHolder.itemView.getTop()) / 2 + p.getTextSize() / 2);
                        // If no icon was drawn, iconLeft is still the row's right edge, so the
                        // text sits one full margin from it. Otherwise it sits half a margin left
                        // of the icon.
                        canvas.drawText(endText, iconLeft - textWidth - (iconLeft == viewHolder.itemView.getRight() ? margin : (margin / 2)), textTop, p);
                    }
                }
            }
            catch (Exception e) {
                Log.e(SwipeDecoration.class.getName(), e.getMessage());
            }
        }
    }

    /**
     * One resource id serves both directions; 0 means no icon is drawn.
     */
    public void setIconRes(int iconRes) {
        this.endIconRes = iconRes;
        this.startIconRes = iconRes;
    }

    /**
     * One colour serves both sides; 0 means no background is painted.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.endBackgroundColor = backgroundColor;
        this.startBackgroundColor = backgroundColor;
    }

    /**
     * Wraps a single decoration created in its constructor. The with* calls change it in place and
     * build() returns that same object, so with* calls made after build() also change the returned
     * decoration.
     */
    public static class Builder
    {
        private SwipeDecoration decoration;

        public Builder(Context context,
                       Canvas canvas,
                       RecyclerView recyclerView,
                       RecyclerView.ViewHolder viewHolder,
                       float dX,
                       float dY,
                       int actionState,
                       boolean isCurrentlyActive)
        {
            this.decoration = new SwipeDecoration(context, canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        public Builder withIconRes(int iconRes) {
            decoration.setIconRes(iconRes);
            return this;
        }

        public SwipeDecoration build() {
            return decoration;
        }

        public Builder withBackgroundColor(int backgroundColor) {
            decoration.setBackgroundColor(backgroundColor);
            return this;
        }
    }

}
