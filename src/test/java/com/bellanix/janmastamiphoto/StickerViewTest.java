/*
 * Checks the sticker layer of the editor. addFirstSticker installs a listener that records each
 * callback by name in calls and each added sticker in added, then taps the first entry of the
 * sticker list one or more times. JUnit builds a new instance for every test, so these lists start
 * empty each time. The checks cover each tap adding a distinct sticker that becomes the handled
 * one, touches that drag, zoom-rotate, flip and delete it with callbacks in a fixed order, and
 * Done drawing stickers over the photo without their edit icons.
 */
package com.bellanix.janmastamiphoto;

import static com.bellanix.janmastamiphoto.TestUtil.item;
import static com.bellanix.janmastamiphoto.TestUtil.startEditor;
import static com.bellanix.janmastamiphoto.TestUtil.tap;
import static com.bellanix.janmastamiphoto.TestUtil.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.bellanix.janmastamiphoto.utils.Sticker;
import com.bellanix.janmastamiphoto.utils.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    /** Names of the listener callbacks in the order they came, and the stickers added. */
    private final List<String> calls = new ArrayList<>();
    private final List<Sticker> added = new ArrayList<>();

    private StickerView addFirstSticker(EditPhotoActivity activity, int times) {
        StickerView stickerView = activity.findViewById(R.id.sticker_view);
        // Only onStickerAdded fills added; every other callback appends its name to calls.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            public void onStickerAdded(@NonNull Sticker s) { added.add(s); }
            public void onStickerClicked(@NonNull Sticker s) { calls.add("clicked"); }
            public void onStickerDeleted(@NonNull Sticker s) { calls.add("deleted"); }
            public void onStickerDragFinished(@NonNull Sticker s) { calls.add("dragFinished"); }
            public void onStickerTouchedDown(@NonNull Sticker s) { calls.add("touchedDown"); }
            public void onStickerZoomFinished(@NonNull Sticker s) { calls.add("zoomFinished"); }
            public void onStickerFlipped(@NonNull Sticker s) { calls.add("flipped"); }
            public void onStickerDoubleTapped(@NonNull Sticker s) { calls.add("doubleTapped"); }
        });
        activity.findViewById(R.id.img_btn_sticker).performClick();
        RecyclerView list = activity.findViewById(R.id.recycler_main_stiker);
        // The sticker list offers 40 entries.
        assertEquals(40, list.getAdapter().getItemCount());
        for (int i = 0; i < times; i++) {
            // Row 0 is fetched again before each click, and each click adds a new sticker.
            item(list, 0).findViewById(R.id.inflate_gpuimage).performClick();
        }
        return stickerView;
    }

    @Test
    public void tappingAStickerTwiceAddsTwo() throws Exception {
        StickerView stickerView = addFirstSticker(startEditor(Color.BLUE), 2);
        assertEquals(2, added.size());
        assertNotSame(added.get(0), added.get(1));
        // The sticker added last becomes handlingSticker.
        assertEquals(added.get(1), stickerView.handlingSticker);
    }

    @Test
    public void touchesMoveZoomFlipAndDeleteTheSticker() throws Exception {
        StickerView view = addFirstSticker(startEditor(Color.BLUE), 1);
        Sticker sticker = view.handlingSticker;
        PointF c = sticker.getMappedCenterPoint();
        // Each tap on the centre reports touchedDown then clicked. The second tap comes soon after
        // the first, so it also reports doubleTapped.
        tap(view, c.x, c.y);
        tap(view, c.x, c.y);
        // A drag of (40, -20) on the body moves the sticker's centre by the same amount and ends
        // with dragFinished.
        touch(view, MotionEvent.ACTION_DOWN, c.x, c.y);
        touch(view, MotionEvent.ACTION_MOVE, c.x + 40, c.y - 20);
        touch(view, MotionEvent.ACTION_UP, c.x + 40, c.y - 20);
        assertEquals(c.x + 40, sticker.getMappedCenterPoint().x, 0.01f);
        assertEquals(c.y - 20, sticker.getMappedCenterPoint().y, 0.01f);

        // The zoom icon sits on the bottom-right corner: dragging it to twice the distance from
        // the centre, turned by 90 degrees, doubles the sticker and turns it with the finger.
        c = sticker.getMappedCenterPoint();
        // getMappedPoints holds the four corners as x, y pairs; indices 6 and 7 are the corner
        // with the zoom icon. dx and dy are that corner's offset from the centre.
        float[] p = sticker.getMappedPoints();
        float dx = p[6] - c.x, dy = p[7] - c.y;
        touch(view, MotionEvent.ACTION_DOWN, p[6], p[7]);
        // (-2dy, 2dx) is the corner offset turned by 90 degrees and doubled. For example, offset
        // (30, 20) gives target offset (-40, 60).
        touch(view, MotionEvent.ACTION_MOVE, c.x - 2 * dy, c.y + 2 * dx);
        touch(view, MotionEvent.ACTION_UP, c.x - 2 * dy, c.y + 2 * dx);
        p = sticker.getMappedPoints();
        // A tolerance of half a pixel covers float error in the scale and rotation.
        assertEquals(c.x - 2 * dy, p[6], 0.5f);
        assertEquals(c.y + 2 * dx, p[7], 0.5f);

        // The icon on the second corner of the moved sticker flips it horizontally and reports
        // flipped.
        touch(view, MotionEvent.ACTION_DOWN, p[2], p[3]);
        touch(view, MotionEvent.ACTION_UP, p[2], p[3]);
        assertTrue(sticker.isFlippedHorizontally());

        // The icon on the first corner deletes the sticker, so nothing is handled afterwards.
        touch(view, MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(view, MotionEvent.ACTION_UP, p[0], p[1]);
        assertNull(view.handlingSticker);
        // touchedDown appears only for touches on the sticker body; touches on the zoom, flip and
        // delete icons report just their own callbacks.
        assertEquals("[touchedDown, clicked, touchedDown, clicked, doubleTapped, touchedDown, dragFinished, zoomFinished, flipped, deleted]", calls.toString());
    }

    @Test
    public void doneRendersStickerOverPhotoWithoutIcons() throws Exception {
        EditPhotoActivity activity = startEditor(Color.BLUE);
        StickerView view = addFirstSticker(activity, 1);
        float[] p = view.handlingSticker.getMappedPoints();
        PointF c = view.handlingSticker.getMappedCenterPoint();
        activity.findViewById(R.id.img_btn_done).performClick();

        // Done writes the composed picture to the private file myImage, which is decoded here.
        Bitmap done = BitmapFactory.decodeStream(activity.openFileInput("myImage"));
        Bitmap art = BitmapFactory.decodeResource(activity.getResources(), R.drawable.a1);
        // The sticker's centre must show the centre pixel of drawable a1, the art that the first
        // row is expected to add.
        assertNear(art.getPixel(art.getWidth() / 2, art.getHeight() / 2), done.getPixel((int) c.x, (int) c.y));
        View content = activity.findViewById(R.id.rl_content_view);
        // Left of the sticker, at the content's middle height, only the blue photo shows.
        assertNear(Color.BLUE, done.getPixel((int) p[0] / 2, content.getTop() + content.getHeight() / 2));
        // One pixel inside the first corner, and at the middle of the top edge, must be photo
        // blue, so the delete icon and the border drawn there while editing do not appear in the
        // export.
        assertNear(Color.BLUE, done.getPixel((int) p[0] + 1, (int) p[1] + 1));
        assertNear(Color.BLUE, done.getPixel((int) c.x, (int) p[1] + 1));
    }

    /** JPEG keeps colours within a few steps. */
    private static void assertNear(int expected, int actual) {
        // Each channel must lie within 11 of the expected value; on failure the actual colour is
        // reported in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }
}
