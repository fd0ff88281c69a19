/*
 * Draws a scanner overlay. onSizeChanged places a centred square, and each onDraw dims the four
 * bands around it, paints its corner marks and draws a laser bar whose offset grows every frame.
 * onDraw schedules its own next redraw of the square, so the laser keeps moving while the view is
 * drawn. getFramingRect exposes the square so the scanner can map it into camera frames.
 */
package com.ixvibex.lib.qrcode.view.finder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * The overlay of a scanner view: it dims everything outside a centred square (the framing rect,
 * where codes are read), marks the square's corners and sweeps a laser line down it.
 */
public class ViewFinder extends View {

    /**
     * Black with alpha 0x60 of 0xFF, so the preview stays visible through the dimmed area.
     */
    private static final int MASK_COLOR = 0x60000000;
    /**
     * Milliseconds between laser steps.
     */
    private static final long LASER_FRAME_DELAY = 30;

    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint laserPaint = new Paint();
    private final int borderLineLength;
    private final int borderStrokeWidth;
    private final int laserHeight;
    private final int laserStep;
    /**
     * Distance of the laser bar below the square's top, in pixels. It resets to 0 on a resize and
     * when the bar would pass the bottom.
     */
    private int laserOffset;
    private Rect framingRect;

    public ViewFinder(Context context) {
        super(context);
        // Sizes are given in dp and turned into pixels. At density 3 the corner arms are 60 px
        // long and 12 px thick.
        float density = context.getResources().getDisplayMetrics().density;
        borderLineLength = (int) (20 * density);
        borderStrokeWidth = (int) (4 * density);
        // These are kept at least 1 px, so the laser stays visible and still moves at low density.
        // At 0.25, for example, 2 * 0.25 would truncate to 0.
        laserHeight = Math.max((int) (2 * density), 1);
        laserStep = Math.max((int) (3 * density), 1);
        maskPaint.setColor(MASK_COLOR);
        borderPaint.setColor(Color.GREEN);
        laserPaint.setColor(Color.GREEN);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    public void setLaserColor(int color) {
        laserPaint.setColor(color);
    }

    /**
     * Where codes are read, in this view's coordinates; null until the view has a size.
     */
    public Rect getFramingRect() {
        return framingRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 1080 x 1920 view gets a side of 810, left 135 and top 555.
        int side = Math.min(w, h) * 3 / 4;
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        framingRect = new Rect(left, top, left + side, top + side);
        laserOffset = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = framingRect;
        // Before the first size change there is no square, so nothing is drawn and no redraw is
        // scheduled.
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The four bands (above, left, right, below) cover everything except the square without
        // overlapping, so the tint is even.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);

        drawCorners(canvas, frame);

        // The bar is inset by the stroke width so it stays between the corner marks.
        canvas.drawRect(frame.left + borderStrokeWidth, frame.top + laserOffset,
                frame.right - borderStrokeWidth, frame.top + laserOffset + laserHeight, laserPaint);
        laserOffset += laserStep;
        // With side 810, bar height 6 and step 9, the offset runs 0, 9, … 801. The next value,
        // 810, would end at 816, past 810, so it wraps to 0.
        if (laserOffset + laserHeight > frame.height()) {
            laserOffset = 0;
        }
        // Only the square is redrawn for the next laser position.
        postInvalidateDelayed(LASER_FRAME_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * Each corner is drawn as two arms, one horizontal and one vertical, both starting at the
     * corner point.
     */
    private void drawCorners(Canvas canvas, Rect frame) {
        int len = borderLineLength;
        int stroke = borderStrokeWidth;
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + stroke, borderPaint);
        canvas.drawRect(frame.left, frame.top, frame.left + stroke, frame.top + len, borderPaint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + stroke, borderPaint);
        canvas.drawRect(frame.right - stroke, frame.top, frame.right, frame.top + len, borderPaint);
        canvas.drawRect(frame.left, frame.bottom - stroke, frame.left + len, frame.bottom, borderPaint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + stroke, frame.bottom, borderPaint);
        canvas.drawRect(frame.right - len, frame.bottom - stroke, frame.right, frame.bottom, borderPaint);
        canvas.drawRect(frame.right - stroke, frame.bottom - len, frame.right, frame.bottom, borderPaint);
    }
}
