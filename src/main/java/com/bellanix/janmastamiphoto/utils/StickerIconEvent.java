package com.bellanix.janmastamiphoto.utils;

import android.view.MotionEvent;

/** Action performed when a {@link BitmapStickerIcon} of the selected sticker is touched. */
public interface StickerIconEvent {

    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
