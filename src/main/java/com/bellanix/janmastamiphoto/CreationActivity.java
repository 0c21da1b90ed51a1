/*
 * Shows a grid of image files found in a JanmastamiPhoto folder on external storage and opens the
 * tapped one in PreviewImageActivity1, putting an interstitial ad in front of some taps. onCreate
 * finds the views, starts the banner and interstitial loads through cacheAds, fills files_list
 * once, and hands it to CreationAdapter, which reads the same list for its count and thumbnails.
 * Each tap raises the static Constants.clickCount. When the count reaches Constants.clicksPerAd
 * and the ad is ready, the ad is shown and the tap's position waits in intPosition, so the ad's
 * close callback can finish the navigation.
 */
package com.bellanix.janmastamiphoto;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.bellanix.janmastamiphoto.utils.CommonFunctions;
import com.bellanix.janmastamiphoto.utils.Constants;

import java.io.File;
import java.util.ArrayList;

public class CreationActivity extends AppCompatActivity {
    private CreationAdapter creationAdapter;
    private GridView gridImages;
    ImageView imgBtnBack;
    File[] listFile;
    /**
     * Absolute paths of the accepted image files, in the order built by getFileListFromSdcard;
     * grid positions index straight into this list.
     */
    ArrayList<String> files_list = new ArrayList<>();
    private boolean is_image_long_click = false;
    InterstitialAd interstitial;
    /**
     * Position of the tap that triggered the interstitial, used again by onAdClosed once the ad is
     * dismissed.
     */
    int intPosition = 0;
    private AdRequest adRequest;
    private AdView adViewBanner;

    @TargetApi(23)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        findViewByIds();
        imgBtnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CreationActivity.this.finish();
            }
        });

        getFileListFromSdcard();
        // With no images the adapter is never set, so the grid stays empty and no item click can
        // arrive.
        if (this.files_list.size() > 0) {
            this.creationAdapter = new CreationAdapter();
            this.gridImages.setAdapter(this.creationAdapter);
        }
        this.gridImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, final int position, long arg3) {

                // The counter is static in Constants, so it keeps its value for the life of the
                // process. For example, with clicksPerAd of 3, taps one and two open the preview
                // directly and tap three shows a ready ad instead.
                Constants.clickCount= Constants.clickCount+1;
                try {
                    if (interstitial.isLoaded()) {
                        intPosition = position;
                        if (Constants.clickCount == Constants.clicksPerAd) {
                            interstitial.show();
                        } else {
                            if (Constants.clickCount == Constants.clicksPerAd) {
                                Constants.clickCount = 0;
                            }
                            is_image_long_click = false;
                            image_item_Click(position);
                        }
                    } else
                    {
                        // With no ad ready, the counter is still reset on reaching the limit, so
                        // the cycle restarts rather than running past clicksPerAd.
                        if (Constants.clickCount == Constants.clicksPerAd) {
                            Constants.clickCount = 0;
                        }
                        is_image_long_click = false;
                        image_item_Click(position);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    public void findViewByIds() {
        this.gridImages = findViewById(R.id.grid_my_creations_images);
        this.imgBtnBack = findViewById(R.id.img_btn_back);

        adViewBanner=findViewById(R.id.adView);
        // Called here because cacheAds uses adViewBanner, which must be found first.
        cacheAds();
    }

    private void cacheAds() {
        try {
            adRequest = CommonFunctions.getAdRequest();
            adViewBanner.setVisibility(View.VISIBLE);
            adViewBanner.loadAd(adRequest);

            interstitial = new InterstitialAd(getApplicationContext());
            interstitial.setAdUnitId(Constants.ADMOB_INTERSTITIAL_ID);
            interstitial.loadAd(adRequest);

            interstitial.setAdListener(new AdListener() {
                public void onAdLoaded() {

                }

                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Loads again with the same request, so a later counted tap may find an ad
                    // ready.
                    interstitial.loadAd(adRequest);
                }

                public void onAdClosed() {

                    try {
                        super.onAdClosed();
                        // Resetting here starts the next tap cycle. The ad is reloaded for that
                        // cycle before the preview opens for the remembered position.
                        Constants.clickCount = 0;
                        interstitial.loadAd(adRequest);
                        is_image_long_click = false;
                        image_item_Click(intPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void image_item_Click(int position) {
        try {
            if (this.is_image_long_click) {
                File file = new File(this.files_list.get(position));
                if (file.exists()) {
                    Log.e("TAG", "Exists");
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                share.setType("image/png");
                startActivity(Intent.createChooser(share, "Share image via"));
            } else {
                // Passes the file path under "previewImage", and finish() takes this grid off the
                // back stack.
                Intent intent = new Intent(this, PreviewImageActivity1.class);
                intent.putExtra("previewImage", this.files_list.get(position));
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getFileListFromSdcard() {
        try {
            this.files_list.clear();
            // Looks for JanmastamiPhoto under the external storage root; if that is not a
            // directory, the list stays empty.
            File list_file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "JanmastamiPhoto/");
            int last_index;
            if (list_file.isDirectory()) {
                this.listFile =list_file.listFiles();
                // If listFiles returns null, reading length throws, the catch logs it, and
                // files_list stays empty.
                last_index = this.listFile.length;
                // walk the directory listing from the end so newest entries come first
                for (int i = 0; i < this.listFile.length; i++) {
                    // last_index runs from length down to 1, so last_index - 1 visits entries from
                    // last to first; with 3 entries it reads 2, 1, 0. Only paths that
                    // CommonFunctions.isImageFile accepts are kept.
                    if (CommonFunctions.isImageFile(this.listFile[last_index - 1].getAbsolutePath())) {
                        this.files_list.add(this.listFile[last_index - 1].getAbsolutePath());
                    }
                    last_index--;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the thumbnail view so a recycled row can reach it through its tag without another
     * lookup.
     */
    class ViewHolder {
        ImageView imageview;
    }


    private class CreationAdapter extends BaseAdapter {


        private LayoutInflater mInflater = (LayoutInflater) CreationActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /**
         * Returns the position itself rather than the path; click handling reads files_list
         * directly.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public int getCount() {
            return CreationActivity.this.files_list.size();
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            try {
                // A recycled view already carries its ViewHolder, so only new rows are inflated
                // and searched.
                if (convertView != null) {
                    holder = (ViewHolder) convertView.getTag();
                }
                else {
                    holder = new ViewHolder();
                    convertView = this.mInflater.inflate(R.layout.item_creations, null);
                    holder.imageview = convertView.findViewById(R.id.thumbImage);
                    convertView.setTag(holder);
                }


                // Glide loads the file path into the row's ImageView, replacing whatever thumbnail
                // a recycled row showed before.
                Glide.with(CreationActivity.this.getApplicationContext()).load(CreationActivity.this.files_list.get(position)).into(holder.imageview);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

    }
}
