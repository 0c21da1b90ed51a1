/*
 * Robolectric checks of the editor screen, each started by startEditor on a 640x480 photo of one
 * colour. They cover decoding the photo and the default landscape frame that sizes the content
 * area, moving and pinch-scaling the photo by touches on the sticker view, and routing a gallery
 * pick to the crop screen. They also cover the filter, frame and text tools and the two back paths
 * out of the editor. item and idle drain the main looper so that RecyclerView rows and posted work
 * exist before they are clicked or read.
 */
package com.bellanix.janmastamiphoto;

import static com.bellanix.janmastamiphoto.TestUtil.bitmapOf;
import static com.bellanix.janmastamiphoto.TestUtil.idle;
import static com.bellanix.janmastamiphoto.TestUtil.item;
import static com.bellanix.janmastamiphoto.TestUtil.startEditor;
import static com.bellanix.janmastamiphoto.TestUtil.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bellanix.janmastamiphoto.utils.Constants;
import com.bellanix.janmastamiphoto.utils.DrawableSticker;
import com.bellanix.janmastamiphoto.utils.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditPhotoActivityTest {

    @Test
    public void photoIsDecodedAndDefaultLandscapeFrameSet() throws Exception {
        EditPhotoActivity activity = startEditor(Color.BLUE);
        Bitmap photo = bitmapOf(activity.findViewById(R.id.result_image));
        // The decoded bitmap keeps the photo's full 640-pixel width, so no downscaling happens on
        // load.
        assertEquals(640, photo.getWidth());
        assertEquals(Color.BLUE, photo.getPixel(10, 10));
        assertNotNull(((ImageView) activity.findViewById(R.id.frame_image)).getDrawable());
        ViewGroup.LayoutParams lp = activity.findViewById(R.id.rl_content_view).getLayoutParams();
        // The default frame makes rl_content_view as wide as the width that MainActivity stored in
        // Constants, and 480/720 of it high. For example, a 1080 width gives (int) (1080 / 720.0 *
        // 480) = 720.
        assertEquals(Constants.devicesWidthInt, lp.width);
        assertEquals((int) (Constants.devicesWidthInt / 720.0 * 480), lp.height);
    }

    @Test
    public void dragMovesPhotoAndSpreadScalesIt() throws Exception {
        EditPhotoActivity activity = startEditor(Color.BLUE);
        View stickerView = activity.findViewById(R.id.sticker_view);
        ImageView photo = activity.findViewById(R.id.result_image);
        int top = activity.findViewById(R.id.rl_content_view).getTop();
        // A one-finger drag of 30 right and 40 down moves the photo, so its image matrix
        // translation becomes (30, 40).
        touch(stickerView, MotionEvent.ACTION_DOWN, 50, top + 50);
        touch(stickerView, MotionEvent.ACTION_MOVE, 80, top + 90);
        touch(stickerView, MotionEvent.ACTION_UP, 80, top + 90);
        float[] v = new float[9];
        photo.getImageMatrix().getValues(v);
        assertEquals(30f, v[Matrix.MTRANS_X], 0.01f);
        assertEquals(40f, v[Matrix.MTRANS_Y], 0.01f);

        touch(stickerView, MotionEvent.ACTION_DOWN, 100, top + 100);
        // A second pointer goes down 50 px right of the first. The action packs pointer index 1
        // into its upper bits with ACTION_POINTER_INDEX_SHIFT.
        touch(stickerView, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, top + 100, 150, top + 100);
        // The pointers now sit 100 px apart instead of 50, and the ratio 100 / 50 = 2 is the x
        // scale the assertion expects.
        touch(stickerView, MotionEvent.ACTION_MOVE, 100, top + 100, 200, top + 100);
        photo.getImageMatrix().getValues(v);
        assertEquals(2f, v[Matrix.MSCALE_X], 0.01f);
    }

    @Test
    public void galleryPickOpensCropWithExtras() throws Exception {
        EditPhotoActivity activity = startEditor(Color.BLUE);
        activity.findViewById(R.id.img_btn_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The gallery button sends an ACTION_PICK request for a result.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // The picked Uri is passed on unchanged as the parcelable uri extra. The default of true
        // in getBooleanExtra makes a missing realPath extra fail as well as a true one.
        assertEquals(picked, crop.getParcelableExtra("uri"));
        assertFalse(crop.getBooleanExtra("realPath", true));
    }

    @Test
    public void filtersListThumbnailsAndFirstRestoresOriginal() throws Exception {
        EditPhotoActivity activity = startEditor(Color.BLUE);
        ImageView photo = activity.findViewById(R.id.result_image);
        Bitmap original = bitmapOf(photo);
        activity.findViewById(R.id.img_btn_filter).performClick();
        RecyclerView filters = activity.findViewById(R.id.recycler_main_filter);
        // The filter list holds 23 rows.
        assertEquals(23, filters.getAdapter().getItemCount());

        // A blank 8x8 bitmap replaces the photo, so tapping row 0 must put back the very bitmap
        // object decoded at start. assertSame checks that it is that object, not just an equal
        // one.
        photo.setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Row 1 applies a filter first, before row 0 is tapped.
        item(filters, 1).findViewById(R.id.inflate_gpuimage).performClick();
        item(filters, 0).findViewById(R.id.inflate_gpuimage).performClick();
        assertSame(original, bitmapOf(photo));

        // mFilter is private, so reflection reads which filter object the activity holds after
        // each tap.
        java.lang.reflect.Field filter = EditPhotoActivity.class.getDeclaredField("mFilter");
        filter.setAccessible(true);
        // Scrolling lays out the last rows so that item can find their view holders.
        filters.scrollToPosition(22);
        item(filters, 21).findViewById(R.id.inflate_gpuimage).performClick();
        Object lastButOne = filter.get(activity);
        item(filters, 22).findViewById(R.id.inflate_gpuimage).performClick();
        assertNotNull(filter.get(activity));
        // The last row must set a filter object of its own rather than leave row 21's in place.
        assertNotSame(lastButOne, filter.get(activity));
    }

    @Test
    public void framesResizeContentAndSubFrameZeroClearsIt() throws Exception {
        EditPhotoActivity activity = startEditor(Color.BLUE);
        View fml = activity.findViewById(R.id.fml_sticker);
        View content = activity.findViewById(R.id.rl_content_view);
        ImageView frame = activity.findViewById(R.id.frame_image);
        activity.findViewById(R.id.img_btn_frame).performClick();
        RecyclerView main = activity.findViewById(R.id.recycler_main_frame);
        RecyclerView sub = activity.findViewById(R.id.recycler_view_sub_frame);
        // The frame tool lists two frame groups. Tapping a group fills the sub-frame list.
        assertEquals(2, main.getAdapter().getItemCount());

        item(main, 0).findViewById(R.id.imgFrame).performClick();
        // Group 0 holds 67 sub frames.
        assertEquals(67, sub.getAdapter().getItemCount());
        // The frame drawable is cleared first, so the later check proves that the tap set a new
        // one.
        frame.setImageDrawable(null);
        item(sub, 2).findViewById(R.id.imgSubFrame).performClick();
        // A 720-wide frame fits the content to fml_sticker's measured width, with height = width *
        // 480 / 720.
        assertEquals(fml.getMeasuredWidth(), content.getLayoutParams().width);
        assertEquals((int) (fml.getMeasuredWidth() / 720.0 * 480), content.getLayoutParams().height);
        assertEquals(720, frame.getDrawable().getIntrinsicWidth());

        item(main, 1).findViewById(R.id.imgFrame).performClick();
        assertEquals(20, sub.getAdapter().getItemCount());
        item(sub, 1).findViewById(R.id.imgSubFrame).performClick();
        // Group 1's sub frame 1 is 480 wide and fits the height instead, with width = measured
        // height * 480 / 700. For example, a height of 1400 gives a width of 960.
        assertEquals((int) (fml.getMeasuredHeight() / 700.0 * 480), content.getLayoutParams().width);
        assertEquals(fml.getMeasuredHeight(), content.getLayoutParams().height);
        assertEquals(480, frame.getDrawable().getIntrinsicWidth());

        // Sub frame 0 means no frame: the content goes back to MATCH_PARENT width and the frame
        // image is emptied.
        item(sub, 0).findViewById(R.id.imgSubFrame).performClick();
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, content.getLayoutParams().width);
        assertNull(frame.getDrawable());
    }

    @Test
    public void typedTextBecomesStickerAndBlankTextAddsNone() throws Exception {
        EditPhotoActivity activity = startEditor(Color.BLUE);
        StickerView stickerView = activity.findViewById(R.id.sticker_view);
        TextView text = activity.findViewById(R.id.edt_add_text);
        activity.findViewById(R.id.img_btn_text).performClick();
        // img_add_text opens the text entry panel fml_add_text_parent.
        activity.findViewById(R.id.img_add_text).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fml_add_text_parent).getVisibility());

        // Text of spaces only counts as blank, so Done adds no sticker and shows "No Text
        // Entered".
        text.setText("   ");
        activity.findViewById(R.id.img_done_text_tag).performClick();
        // The message is looked for in the window's view tree once the looper has run.
        idle();
        assertNull(stickerView.handlingSticker);
        assertTrue(shows(activity.getWindow().getDecorView(), "No Text Entered"));

        activity.findViewById(R.id.img_add_text).performClick();
        text.setText("Krishna");
        // The colour dialog is confirmed without a choice, so the colour it opens with is applied;
        // the check below expects red.
        activity.findViewById(R.id.img_text_color).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ((SeekBar) activity.findViewById(R.id.seekBar_text_size)).setProgress(40);
        ((SeekBar) activity.findViewById(R.id.seekBar_opacity)).setProgress(128);
        // The typeface before the font pick is kept so the pick can be shown to change it.
        android.graphics.Typeface appFont = text.getTypeface();
        activity.findViewById(R.id.img_font_style).performClick();
        item(activity.findViewById(R.id.recycler_view_fonts), 2).performClick();
        assertEquals(Color.RED, text.getCurrentTextColor());
        // Size progress 40 gives a 40 px text size. Opacity progress 128 is meant to show as alpha
        // near half in the sticker.
        assertEquals(40f, text.getTextSize(), 0.01f);
        assertNotSame(appFont, text.getTypeface());
        // Pending layout and posts finish before Done renders the text.
        idle();
        activity.findViewById(R.id.img_done_text_tag).performClick();

        Bitmap sticker = ((BitmapDrawable) ((DrawableSticker) stickerView.handlingSticker).getDrawable()).getBitmap();
        // The sticker bitmap is drawn from the text view, so it matches that view's width.
        assertEquals(text.getWidth(), sticker.getWidth());
        // At least one pixel must carry both the chosen red and the chosen opacity.
        assertTrue(hasHalfClearRed(sticker));
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the string exactly. It
     * stops at the first match and returns false when no view matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a pixel is red at about half opacity, as the chosen colour and opacity make it. */
    private static boolean hasHalfClearRed(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                // Alpha must be within 7 of 128, red above 240, and green and blue below 16. These
                // bounds leave room for rounding when the opacity is applied.
                if (Math.abs(Color.alpha(c) - 128) < 8 && Color.red(c) > 240 && Color.green(c) < 16 && Color.blue(c) < 16) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void backAsksFirstAndLeavesOnSecondPress() throws Exception {
        EditPhotoActivity activity = startEditor(Color.BLUE);
        // The first back press only opens the confirm dialog, and the activity keeps running.
        activity.onBackPressed();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to cancel editing?", dialog.getContentView().getText().toString());
        assertFalse(activity.isFinishing());
        // Confirming starts MainActivity and finishes the editor.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        EditPhotoActivity again = startEditor(Color.BLUE);
        // A second back press while the dialog is still open also leaves for MainActivity.
        again.onBackPressed();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
