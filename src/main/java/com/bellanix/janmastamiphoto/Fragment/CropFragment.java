/*
 * Loads the photo at CropActivity.imageUri into the crop view once the layout is inflated, and on
 * the crop button writes the framed part to the cache and passes that file's Uri to the activity.
 * cropImage relies on onViewCreated having already set mCropView and its image. A failure while
 * loading or saving is only printed; after a failed save, startResultActivity is not called.
 */
package com.bellanix.janmastamiphoto.Fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellanix.janmastamiphoto.CropActivity;
import com.bellanix.janmastamiphoto.R;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.util.Utils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the picture in CropActivity.imageUri in a crop view. Crop writes the part under the frame
 * to a PNG in the cache folder and hands its Uri to CropActivity.startResultActivity.
 */
public class CropFragment extends Fragment {

    private CropImageView mCropView;

    public static CropFragment newInstance() {
        return new CropFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crop, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCropView = view.findViewById(R.id.cropImageView);
        view.findViewById(R.id.btn_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage();
            }
        });
        try {
            // Sampled to the longer screen side, then turned upright by its EXIF orientation.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The requested size is the longer screen side, capped at Utils.getMaxSize(); e.g. a
            // 1080x1920 screen asks for 1920 unless the cap is lower.
            int size = Math.min(Math.max(metrics.widthPixels, metrics.heightPixels), Utils.getMaxSize());
            Uri uri = CropActivity.imageUri;
            Bitmap bitmap = Utils.decodeSampledBitmapFromUri(getActivity(), uri, size);
            // The rotated copy replaces the decoded bitmap; the last argument filters the pixels
            // when the matrix scales or rotates.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    Utils.getMatrixFromExifOrientation(Utils.getExifOrientation(getActivity(), uri)), true);
            mCropView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cropImage() {
        try {
            // The name is fixed, so each crop overwrites the file of the previous one.
            File file = new File(getActivity().getCacheDir(), "cropped.png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            mCropView.getCroppedBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            // The stream is closed before the Uri is passed on, so the whole file is written when
            // the next screen reads it.
            out.close();
            ((CropActivity) getActivity()).startResultActivity(Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
