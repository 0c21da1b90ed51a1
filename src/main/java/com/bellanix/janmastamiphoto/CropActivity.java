/*
 * Hosts CropFragment and first stores the image to crop in the static imageUri, taken from the
 * launching intent. The fragment is added only on a fresh start. startResultActivity moves on to
 * EditPhotoActivity with a given Uri.
 */
package com.bellanix.janmastamiphoto;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bellanix.janmastamiphoto.Fragment.CropFragment;
import com.bellanix.janmastamiphoto.utils.FontUtils;

import java.io.File;

public class CropActivity extends AppCompatActivity {

    private static final String TAG = "CropActivity";
    /**
     * Static, so every instance shares it and it keeps its value until the next resizeImage call.
     */
    public static Uri imageUri;

    public static Intent createIntent(Activity activity) {
        return new Intent(activity, CropActivity.class);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_crop);
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if(savedInstanceState == null) {
            this.getSupportFragmentManager().beginTransaction().add(R.id.container, CropFragment.newInstance()).commit();
        }

        FontUtils.setFont(this.findViewById(R.id.root_layout));
        this.resizeImage();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this activity, and MainActivity is then started explicitly.
        startActivity(new Intent(CropActivity.this, MainActivity.class));
        finish();
    }

    public void startResultActivity(Uri uri) {
        // Skips the launch once this activity is finishing, for example after back was pressed.
        if(!this.isFinishing()) {
            this.startActivity(EditPhotoActivity.createIntent(this, uri));
        }
    }

    private void resizeImage() {
        boolean isRealPath = getIntent().getBooleanExtra("realPath", false);
        String uri = getIntent().getStringExtra("uri");
        // The same "uri" key holds a file path string when realPath is true and a parcelable Uri
        // otherwise.
        if(isRealPath) {
            imageUri = Uri.fromFile(new File(uri));
        } else {
            imageUri = getIntent().getParcelableExtra("uri");
        }

    }
}
