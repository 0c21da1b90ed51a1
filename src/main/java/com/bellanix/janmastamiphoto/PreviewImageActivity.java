package com.bellanix.janmastamiphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bellanix.janmastamiphoto.utils.CommonFunctions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Shows the picture that EditPhotoActivity wrote to the private file "myImage". Save writes it as
 * a new JPEG into the JanmastamiPhoto folder, where CreationActivity lists it.
 */
public class PreviewImageActivity extends AppCompatActivity {

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);
        try {
            InputStream in = openFileInput("myImage");
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
            ((ImageView) findViewById(R.id.img_preview)).setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage(v);
            }
        });
    }

    /**
     * The name is the time of saving, with a number added when that name is already taken.
     */
    private void saveImage(View v) {
        try {
            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "JanmastamiPhoto/");
            folder.mkdirs();
            String name = "Janmastami_" + System.currentTimeMillis();
            File file = new File(folder, name + ".jpg");
            for (int i = 1; file.exists(); i++) {
                file = new File(folder, name + "_" + i + ".jpg");
            }
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            CommonFunctions.Snackbar("Saved to " + file.getAbsolutePath(), v);
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.Snackbar("Could not save the picture", v);
        }
    }
}
