/*
 * Draws its image clipped to the largest circle centred in the view, then strokes a ring over the
 * circle's edge once a positive border width is set. Both constructors share one setup that makes
 * the ring white and the scale center-crop, so the picture fills the view before it is clipped.
 * The two setters change the ring's paint and repaint.
 */
package com.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An avatar: the picture cut to a circle inside a round border.
 */
public class CircularImageView extends ImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    /**
     * Zero, the default, means onDraw draws no ring; setBorderWidth also copies the value into the
     * paint's stroke width.
     */
    private int borderWidth = 0;

    public CircularImageView(Context context) {
        super(context);
        init();
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        borderPaint.setColor(borderColor);
        invalidate();
    }

    /**
     * Drops the picture so its bitmap can be freed.
     */
    public void release() {
        setImageDrawable(null);
    }

    public void releaseImage() {
        release();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 100x80 view gives radius 40 about the centre 50,40.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Saving before the clip and restoring after the image is drawn keeps the circular clip to
        // the picture alone.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        // The ring is drawn half a stroke inside the radius so the whole stroke stays within the
        // circle: with radius 40 and width 4 it is drawn at 38, covering 36 to 40.
        if (borderWidth > 0)
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderWidth / 2f, borderPaint);
    }
}
