package com.bellanix.janmastamiphoto.utils;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * A small round icon drawn centred on one corner of the selected sticker; touching it runs its
 * {@link StickerIconEvent}.
 */
public class BitmapStickerIcon extends DrawableSticker implements StickerIconEvent {

    public static final float RADIUS = 30f;

    /** The corner it sits on: 0 top left, 1 top right, 2 bottom left, 3 bottom right. */
    private final int gravity;
    private float x;
    private float y;
    private StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        super(drawable);
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    /** Draws the icon as a circle of {@link #RADIUS} centred at its current x/y. */
    @Override
    public void draw(Canvas canvas) {
        getDrawable().setBounds((int) (x - RADIUS), (int) (y - RADIUS), (int) (x + RADIUS), (int) (y + RADIUS));
        getDrawable().draw(canvas);
    }

    /** Hit test: the point lies within {@link #RADIUS} of the icon's centre. */
    @Override
    public boolean contains(float px, float py) {
        float dx = px - x;
        float dy = py - y;
        return dx * dx + dy * dy <= RADIUS * RADIUS;
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionDown(stickerView, event);
        }
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionMove(stickerView, event);
        }
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionUp(stickerView, event);
        }
    }
}
