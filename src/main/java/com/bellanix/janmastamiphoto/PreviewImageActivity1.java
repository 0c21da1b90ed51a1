package com.bellanix.janmastamiphoto;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows a saved picture from My Creations; its path comes in the extra "previewImage".
 */
public class PreviewImageActivity1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image1);
        String path = getIntent().getStringExtra("previewImage");
        ((ImageView) findViewById(R.id.img_preview)).setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
