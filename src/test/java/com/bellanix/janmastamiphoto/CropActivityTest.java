/*
 * Robolectric checks of the crop screen. It can be reached from the main screen's photo pick, or
 * built directly with a file path, and either way it shows the picked picture unchanged. After the
 * crop frame is resized and moved, its crop button opens the editor with a file that holds exactly
 * the framed pixels. Back starts the main screen. cropFromMain answers MainActivity's pick request
 * itself, so the crop intent used is the one MainActivity builds.
 */
package com.bellanix.janmastamiphoto;

import static com.bellanix.janmastamiphoto.TestUtil.bitmapOf;
import static com.bellanix.janmastamiphoto.TestUtil.idle;
import static com.bellanix.janmastamiphoto.TestUtil.png;
import static com.bellanix.janmastamiphoto.TestUtil.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.MotionEvent;

import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /** Picks the file in MainActivity and starts the CropActivity that it asks for. */
    private static CropActivity cropFromMain(File photo) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_pick_photo).performClick();
        // The gallery request is only recorded by the shadow, not run. The result is then fed back
        // by hand as if the picker had returned the file's Uri.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // MainActivity answers that result by starting the crop screen, and building CropActivity
        // from that intent exercises the real extras.
        return Robolectric.buildActivity(CropActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void croppedFrameOpensEditorWithThosePixels() throws Exception {
        File photo = png("pick.png", 400, 300, 0);
        Bitmap source = BitmapFactory.decodeFile(photo.getPath());

        Intent byPath = CropActivity.createIntent(Robolectric.setupActivity(MainActivity.class));
        // Here uri is a String path and realPath is true, the other form next to the parcelable
        // Uri with realPath false that MainActivity sends.
        byPath.putExtra("uri", photo.getPath()).putExtra("realPath", true);
        CropActivity pathForm = Robolectric.buildActivity(CropActivity.class, byPath).setup().get();
        assertTrue(source.sameAs(bitmapOf(pathForm.findViewById(R.id.cropImageView))));

        CropActivity activity = cropFromMain(photo);
        // Drains work posted to the main looper so the picture is in the view before its bitmap is
        // compared.
        idle();
        CropImageView view = activity.findViewById(R.id.cropImageView);
        assertTrue(source.sameAs(bitmapOf(view)));
        // The picture is assumed fitted inside the view and centred, keeping its shape. For
        // example, an 800x900 view gives scale min(2, 3) = 2, left 0 and top (900 - 600) / 2 =
        // 150, so picture pixel (x, y) sits at (left + x*scale, top + y*scale).
        float scale = Math.min(view.getWidth() / 400f, view.getHeight() / 300f);
        float left = (view.getWidth() - 400 * scale) / 2, top = (view.getHeight() - 300 * scale) / 2;
        // Bottom-right corner in by 100x50 picture pixels, then the frame moved by 25x20.
        touch(view, MotionEvent.ACTION_DOWN, left + 400 * scale, top + 300 * scale);
        touch(view, MotionEvent.ACTION_MOVE, left + 300 * scale, top + 250 * scale);
        touch(view, MotionEvent.ACTION_UP, left + 300 * scale, top + 250 * scale);
        // The second drag starts inside the 300x250 frame at picture point (150, 150) and moves 25
        // right and 20 down, so the frame's top-left ends at (25, 20).
        touch(view, MotionEvent.ACTION_DOWN, left + 150 * scale, top + 150 * scale);
        touch(view, MotionEvent.ACTION_MOVE, left + 175 * scale, top + 170 * scale);
        touch(view, MotionEvent.ACTION_UP, left + 175 * scale, top + 170 * scale);
        activity.findViewById(R.id.btn_crop).performClick();

        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), edit.getComponent().getClassName());
        Bitmap cropped = BitmapFactory.decodeFile(edit.getData().getPath());
        // The saved file must equal the 300x250 block at (25, 20) pixel for pixel. The gradient
        // PNG gives neighbouring pixels different colours, so a shift of one pixel would fail.
        assertTrue(Bitmap.createBitmap(source, 25, 20, 300, 250).sameAs(cropped));
    }

    @Test
    public void backReturnsToMain() throws Exception {
        CropActivity activity = cropFromMain(png("pick.png", 40, 30, 0));
        // Back must start MainActivity, not merely close the crop screen.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
