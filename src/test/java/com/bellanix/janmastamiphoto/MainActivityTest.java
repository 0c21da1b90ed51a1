/*
 * Checks the main screen. Starting it stores the display width in Constants.devicesWidthInt, a
 * photo pick result starts CropActivity with the picked Uri and realPath false, and the creations
 * button opens CreationActivity.
 */
package com.bellanix.janmastamiphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bellanix.janmastamiphoto.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pickedPhotoOpensCropAndMyCreationsOpensCreations() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, Constants.devicesWidthInt);

        activity.findViewById(R.id.btn_pick_photo).performClick();
        // The pick request is taken from the shadow and answered by hand with a fixed content Uri.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/3");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked, crop.getParcelableExtra("uri"));
        // The default of true makes an absent realPath extra fail, not only a true one.
        assertFalse(crop.getBooleanExtra("realPath", true));

        activity.findViewById(R.id.btn_my_creations).performClick();
        assertEquals(CreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
