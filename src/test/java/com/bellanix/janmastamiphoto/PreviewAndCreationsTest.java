/*
 * Checks the end of the editing flow. Done in the editor opens a preview of the composed picture
 * at the content area's size, and each save adds one image file to the JanmastamiPhoto folder on
 * external storage. The creations grid lists only the image files in that folder and opens a
 * chosen one in PreviewImageActivity1. folder gives the path shared by all three checks; when the
 * folder does not exist, the grid gets no adapter.
 */
package com.bellanix.janmastamiphoto;

import static com.bellanix.janmastamiphoto.TestUtil.bitmapOf;
import static com.bellanix.janmastamiphoto.TestUtil.idle;
import static com.bellanix.janmastamiphoto.TestUtil.png;
import static com.bellanix.janmastamiphoto.TestUtil.startEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.bellanix.janmastamiphoto.utils.CommonFunctions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PreviewAndCreationsTest {

    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "JanmastamiPhoto");
    }

    @Test
    public void donePreviewsPictureAndSaveWritesNewImageFiles() throws Exception {
        EditPhotoActivity editor = startEditor(Color.GREEN);
        editor.findViewById(R.id.img_btn_done).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), intent.getComponent().getClassName());

        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();
        Bitmap shown = bitmapOf(preview.findViewById(R.id.img_preview));
        View content = editor.findViewById(R.id.rl_content_view);
        // The preview matches the content view: its width, and with the default landscape frame a
        // height of width * 480 / 720.
        assertEquals(content.getWidth(), shown.getWidth());
        assertEquals((int) (content.getWidth() / 720.0 * 480), shown.getHeight());
        // Saving twice must leave two files, so each save writes under a new name instead of
        // overwriting the first.
        preview.findViewById(R.id.btn_save).performClick();
        preview.findViewById(R.id.btn_save).performClick();
        File[] saved = folder().listFiles();
        assertEquals(2, saved.length);
        for (File file : saved) {
            assertTrue(CommonFunctions.isImageFile(file.getPath()));
        }
    }

    @Test
    public void myCreationsListsImagesOnlyAndOpensOne() throws Exception {
        folder().mkdirs();
        File image = png("a.png", 60, 40, Color.RED);
        // Two images and one text file are placed in the folder; only the .png and the .jpg should
        // be listed.
        Files.copy(image.toPath(), new File(folder(), "one.png").toPath());
        Files.copy(image.toPath(), new File(folder(), "two.jpg").toPath());
        new FileOutputStream(new File(folder(), "notes.txt")).close();

        CreationActivity activity = Robolectric.setupActivity(CreationActivity.class);
        GridView grid = activity.findViewById(R.id.grid_my_creations_images);
        // The grid may be filled by posted work, so the looper is drained before counting.
        idle();
        assertEquals(2, grid.getAdapter().getCount());
        // The order of files in the grid is not pinned down here, so either image is accepted at
        // position 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        String path = intent.getStringExtra("previewImage");
        assertTrue(path.endsWith("one.png") || path.endsWith("two.jpg"));

        PreviewImageActivity1 preview = Robolectric.buildActivity(PreviewImageActivity1.class, intent).setup().get();
        // Both copies come from the 60x40 picture, so the preview must show a 60-pixel-wide
        // bitmap.
        assertEquals(60, bitmapOf(preview.findViewById(R.id.img_preview)).getWidth());
    }

    @Test
    public void withoutFolderGridStaysEmptyAndBackFinishes() {
        CreationActivity activity = Robolectric.setupActivity(CreationActivity.class);
        // Without the folder, the grid is left with no adapter at all rather than an empty one.
        assertNull(((GridView) activity.findViewById(R.id.grid_my_creations_images)).getAdapter());
        activity.findViewById(R.id.img_btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
