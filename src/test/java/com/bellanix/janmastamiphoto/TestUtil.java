package com.bellanix.janmastamiphoto;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Shared steps of the tests: picture files, starting the editor, looper idling and touches. */
class TestUtil {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bound item view at the position of the list, once the looper has laid it out. */
    static View item(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A PNG whose pixel (x, y) is rgb(x % 256, y % 256, 128), or all one colour when color != 0. */
    static File png(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, color != 0 ? color : 0xFF000080 | (x % 256) << 16 | (y % 256) << 8);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Bitmap bitmapOf(ImageView view) {
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Starts the app's main screen (which records the display size) and then the editor on a
     * 640x480 photo of one colour, and waits until the photo is decoded into result_image.
     */
    static EditPhotoActivity startEditor(int photoColor) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        File photo = png("photo.png", 640, 480, photoColor);
        EditPhotoActivity activity = Robolectric.buildActivity(EditPhotoActivity.class,
                EditPhotoActivity.createIntent(main, Uri.fromFile(photo))).setup().get();
        ImageView photoView = activity.findViewById(R.id.result_image);
        for (int i = 0; i < 500 && photoView.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return activity;
    }

    /** Sends a touch event to the view; xy holds x, y of each pointer down, pointer 0 first. */
    static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        SystemClock.sleep(20);
    }

    /** A tap: down and up at one point. */
    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }
}
