/*
 * Stores the screen width and density in Constants, where other screens can read them later, and
 * offers two paths: a gallery pick whose result is forwarded to CropActivity, and a direct jump to
 * CreationActivity. The pick runs as a request for a result, and onActivityResult matches its
 * request code before going on.
 */
package com.bellanix.janmastamiphoto;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;

import com.bellanix.janmastamiphoto.utils.Constants;
import com.bellanix.janmastamiphoto.utils.FontUtils;

/**
 * The start screen: records the display's width and density in Constants, picks a photo from the
 * gallery for CropActivity, or opens My Creations.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code checked in onActivityResult; only a result for this code leads to CropActivity.
     */
    private static final int SELECT_FILE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This runs after setContentView, so the layout's TextViews exist when the font is
        // applied.
        FontUtils.setFont(findViewById(R.id.main_root_layout));

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Constants.devicesWidthInt = metrics.widthPixels;
        Constants.devicesDensityFloat = metrics.density;

        findViewById(R.id.btn_pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK on the external image store returns the chosen image's content Uri
                // as the result's data.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, SELECT_FILE);
            }
        });
        findViewById(R.id.btn_my_creations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CreationActivity.class));
            }
        });
    }

    /**
     * The picked photo goes to CropActivity as a Uri extra, so "realPath" is false.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one without a Uri does nothing; because of the order of the checks,
        // data is read only when the result is OK.
        if (requestCode == SELECT_FILE && resultCode == RESULT_OK && data.getData() != null) {
            Intent intent = CropActivity.createIntent(this);
            intent.putExtra("uri", data.getData());
            intent.putExtra("realPath", false);
            startActivity(intent);
        }
    }
}
