/*
 * Wraps a drawable as a sticker whose size is the drawable's intrinsic size. It draws the drawable
 * through the sticker's matrix, mirrored about its own centre when flipped.
 */
package com.bellanix.janmastamiphoto.utils;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A {@link Sticker} showing a drawable at its intrinsic size. */
public class DrawableSticker extends Sticker {

    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        // The mirror is applied after the matrix, so it turns about the sticker's own centre and
        // leaves its place on screen unchanged; save and restore keep both out of later drawing.
        if (isFlippedHorizontally()) {
            canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
        }
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }
}
