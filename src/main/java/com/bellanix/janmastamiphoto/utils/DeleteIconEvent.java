/*
 * Removes the selected sticker when the finger lifts off the icon; down and move do nothing, so
 * each touch deletes at most once.
 */
package com.bellanix.janmastamiphoto.utils;

import android.view.MotionEvent;

/** Icon event that removes the selected sticker. */
public class DeleteIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
