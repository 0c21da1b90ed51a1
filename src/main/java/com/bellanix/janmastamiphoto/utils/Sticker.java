package com.bellanix.janmastamiphoto.utils;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * Base class of an item drawn on a {@link StickerView}: its own matrix (move, scale, rotate)
 * maps it onto the view, and it can be mirrored horizontally.
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    private boolean flippedHorizontally;

    public abstract Drawable getDrawable();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    public Matrix getMatrix() {
        return matrix;
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public void setFlippedHorizontally(boolean flippedHorizontally) {
        this.flippedHorizontally = flippedHorizontally;
    }

    /** Corners in sticker coordinates: top-left, top-right, bottom-left, bottom-right (x, y pairs). */
    public float[] getBoundPoints() {
        return new float[]{0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
    }

    /** Corners as mapped onto the view, same order as {@link #getBoundPoints()}. */
    public float[] getMappedPoints() {
        float[] points = getBoundPoints();
        matrix.mapPoints(points);
        return points;
    }

    public PointF getMappedCenterPoint() {
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(center);
        return new PointF(center[0], center[1]);
    }

    /** Whether the view point (x, y) lies on this sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
