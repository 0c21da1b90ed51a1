/*
 * Runs the photo editing screen: the picked image is decoded at reduced size on a background
 * thread into mImageView, where one to three fingers pan, zoom and rotate it through a shared
 * Matrix. Toolbar buttons slide one bottom panel at a time in or out through onClickBtn, for
 * filters, frame categories and sub-frames, stickers and text. Filters are rendered with GPUImage
 * from the decoded original, frames are asset PNGs laid over a content box resized to the frame's
 * shape, and stickers and baked text bitmaps are added to the StickerView. Most panel actions are
 * gated by tap counters and an interstitial ad: each trigger records its action in openType, and
 * the ad's close callback replays that action and resets the counters. Done renders the sticker
 * layer to a bitmap, saves it as a private JPEG and opens the preview screen.
 */
package com.bellanix.janmastamiphoto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.isseiaoki.simplecropview.util.Utils;
import com.bellanix.janmastamiphoto.Fragment.MainCategoryFrame;
import com.bellanix.janmastamiphoto.utils.AppPreference;
import com.bellanix.janmastamiphoto.utils.BitmapStickerIcon;
import com.bellanix.janmastamiphoto.utils.CommonFunctions;
import com.bellanix.janmastamiphoto.utils.Constants;
import com.bellanix.janmastamiphoto.utils.DeleteIconEvent;
import com.bellanix.janmastamiphoto.utils.DrawableSticker;
import com.bellanix.janmastamiphoto.utils.FlipHorizontallyEvent;
import com.bellanix.janmastamiphoto.utils.FontUtils;
import com.bellanix.janmastamiphoto.utils.Sticker;
import com.bellanix.janmastamiphoto.utils.StickerView;
import com.bellanix.janmastamiphoto.utils.ZoomIconEvent;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The activity is its own touch listener; initView registers it only on mImageView, so onTouch
 * receives gestures on the photo, and each event also clears the StickerView selection.
 */
public class EditPhotoActivity extends AppCompatActivity implements View.OnTouchListener {

    private static final String TAG = "Riya " + EditPhotoActivity.class.getSimpleName();
    /**
     * Raw progress of the opacity seek bar, default 255. TextTagDone bakes it into the text bitmap
     * through adjustOpacity, which keeps only its low 8 bits, while the live EditText preview uses
     * progress divided by the bar's max.
     */
    int textOpacity = 255;
    protected static final int SELECT_FILE = 2;
    /**
     * Static so the static LoadScaledImageTask can write it from the executor thread.
     * setFilterToView reads it as the untouched source for every filter, so choosing a filter
     * replaces the previous one instead of stacking on it. It is null until decoding finishes.
     */
    private static Bitmap selected_image_bitmap;
    /**
     * Gesture modes for onTouch: NONE between gestures, DRAG with one finger, ZOOM once a second
     * finger lands more than 10px from the first.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    public StickerView stickerView;
    Intent intent;
    InterstitialAd interstitial;
    /**
     * Built by frameClick and read again by onAdClosed when openType is 7, which indexes it with
     * arrayItemClickPos.
     */
    ArrayList<MainCategoryFrame> mainCategoryFrames;
    EditText edt_add_text;
    private int PERM_RQST_CODE = 1100;

    private boolean is_clicked_on_font_styles = false;
    private Uri selectedImageUri;
    private RelativeLayout rlContentView;
    private ExecutorService mExecutor;
    private Bitmap filtered_image_bmp;
    /**
     * Last filter built by setFilterToView; position 0 sets it to null, which skips the render
     * step.
     */
    private GPUImageFilter mFilter;
    private ImageView imgFrameImage;
    private FrameAdapter frameAdapter;
    /**
     * Together with currentLayout this tracks the single bottom panel that onClickBtn treats as
     * open; closeCurrentLayoutAndOpenNewLayout holds it true with currentLayout null while one
     * panel slides out.
     */
    private boolean is_layout_open;
    private View currentLayout;
    /**
     * Highlight index shared by FrameAdapter, FiltersAdapter and StickerAdapter. Each redraws its
     * rows against it, so a position picked in one list also marks the same index in another list
     * built later.
     */
    private int selected_filter_pos = 0;
    private AppPreference appPrefs;
    private AmbilWarnaDialog dialogText;
    private SeekBar seekBarTextSize, seekBarTextOpacity;
    private TextView tvTSizeNum, tvOpacityNum;
    private Toolbar toolbar;
    private ImageView imgBtnFilter, imgBtnDone, imgBtnBack, imgBtnGallery, imgBtnFrame, imgBtnSticker, imgBtnText, imgBtnLandscape, imgBtnPortrait, imgBtnSquare;
    private View last_open_main_cat;
    private RecyclerView recycler_view_filters, recycler_main_frame, recycler_main_stickers, recycler_view_fonts, recycler_view_sub_frame;
    private FiltersAdapter filtersAdapter;
    private MainFrameAdapter mainFrameAdapter;
    private SubFrameAdapter subFrameAdapter;
    private StickerAdapter stickerAdapter;
    private FontsAdapter fontsAdapter;
    private boolean isframeClickNone = true;

    FrameLayout flImage;
    private ImageView mImageView;
    private ProgressDialog progressDialog;
    /**
     * 0 landscape, 1 portrait, 2 square. MainFrameAdapter sets it from the tapped category's
     * position; loadFrame and SubFrameAdapter read it to choose the content box size and the
     * thumbnail shape.
     */
    private int frameTypeClick = 0;
    private AdView adViewBanner;
    private AdRequest adRequest;
    /**
     * Code of the action waiting behind an interstitial: 1 gallery, 2 filters, 3 frames, 4
     * stickers, 5 text, 6 preview, 7 frame category. Each trigger writes it before the ad may
     * show, and onAdClosed runs the matching branch.
     */
    int openType = 1;
    /**
     * Position of the last tapped frame category, kept so onAdClosed can build the same sub-frame
     * list after an ad.
     */
    int arrayItemClickPos = 0;
    /**
     * Set by the first text or image sticker in TextTagDone or StickerAdapter; once true, the
     * filter, frame, sticker and text buttons stop checking for ads.
     */
    Boolean isStikerAdded = false;
    /**
     * Local click counter for the gallery button and the main frame list; onAdClosed resets it to
     * 0. The filter, frame, sticker and text buttons count on Constants.clickCount instead.
     */
    int clickCount = 0;
    /**
     * matrix is the photo's current transform and savedMatrix a snapshot taken when a gesture
     * starts. Each ACTION_MOVE rebuilds matrix from the snapshot, so drag and scale are measured
     * from the gesture's start rather than added up event by event.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private int mode = NONE;
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist = 1f;
    private float startRotation = 0f;
    private float newRot = 0f;
    /**
     * Finger coordinates captured at ACTION_POINTER_DOWN. Non-null marks an active multi-finger
     * gesture, which onTouch requires before rotating; ACTION_DOWN and any finger lifting clear
     * it.
     */
    private float[] lastEvent = null;
    /**
     * Number of hardware back presses within the last three seconds; goToBack asks for
     * confirmation only when it equals 1.
     */
    private int backClick = 0;

    /**
     * The image Uri travels as the Intent's data, which onCreate reads back with
     * getIntent().getData().
     */
    public static Intent createIntent(Activity activity, Uri selectedImage) {
        Intent intent = new Intent(activity, EditPhotoActivity.class);
        intent.setData(selectedImage);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before FontUtils walks the root view and before initView looks
        // views up. The CropActivity Intent is made once here and filled later by
        // onActivityResult.
        setContentView(R.layout.activity_edit_photo);
        FontUtils.setFont(findViewById(R.id.mRootLayout));
        intent = new Intent(this, CropActivity.class);
        initView();

        // A single-thread executor runs the decode off the main thread. The task posts its result
        // to mImageView itself, so onCreate carries on without waiting; calcImageSize gives the
        // target size.
        mExecutor = Executors.newSingleThreadExecutor();
        selectedImageUri = getIntent().getData();
        mExecutor.submit(new LoadScaledImageTask(
                this, selectedImageUri, mImageView, calcImageSize()
        ));

        // Load Default Landscape Frame here
        try {
            // The initial content box has a 720:480 shape across the device width. Example: width
            // 1080 gives ratio 1.5 and height 720.
            int imageWidth = Constants.devicesWidthInt;
            double width_ratio = (double) imageWidth / 720;
            double frameHeight = width_ratio * 480;
            Log.e("Riya", " " + imageWidth + " " + frameHeight + " " + width_ratio);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageWidth, (int) frameHeight);
            // Gravity is set on the current params and again on lp, which then replaces them, so
            // the centring that takes effect comes from lp.
            rlContentView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            ((FrameLayout.LayoutParams) rlContentView.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
            rlContentView.setLayoutParams(lp);

            // The default overlay is a fixed asset from the landscape folder. If opening it fails,
            // the box size set above still applies but no frame is shown.
            InputStream ims = getAssets().open("landscape/f1.png");
            Drawable d = Drawable.createFromStream(ims, null);
            ims.close();
            imgFrameImage.setImageDrawable(d);

        } catch (IOException ignored) {
        }

        imgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToBack();
            }
        });

        imgBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renders the StickerView into one bitmap and saves it as a private JPEG before
                // either path below opens the preview, so the file is written whether or not an ad
                // shows.
                filtered_image_bmp = stickerView.createBitmap();
                createImageFromBitmap(filtered_image_bmp);
                try {
                    // Done changes neither click counter: whenever an interstitial is loaded it
                    // shows, and openType 6 makes onAdClosed open the preview afterwards.
                    openType = 6;
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), PreviewImageActivity.class);
                        EditPhotoActivity.this.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        imgBtnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery path counts with the activity's own clickCount, not the shared
                // Constants counter.
                openType = 1;
                clickCount = clickCount + 1;
                try {
                    // Clearing handlingSticker and redrawing hides the selection controls of the
                    // currently picked sticker.
                    stickerView.handlingSticker = null;
                    stickerView.invalidate();
                    if (interstitial.isLoaded()) {
                        // When an ad is loaded, it is shown once the counter reaches
                        // Constants.clicksPerAd. When no ad is loaded, the counter returns to 0
                        // only on an exact match, and the action opens directly.
                        if (clickCount >= Constants.clicksPerAd) {
                            interstitial.show();
                        } else {
                            openGallery();
                        }
                    } else {
                        if (clickCount == Constants.clicksPerAd) {
                            clickCount = 0;
                        }

                        openGallery();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        imgBtnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerView.handlingSticker = null;
                stickerView.invalidate();
                openType = 2;
                // Constants.clickCount is static and shared, so taps on filter, frame, sticker and
                // text all count together. Example with clicksPerAd of 3: filter, frame, then
                // sticker with an ad loaded shows the ad, and onAdClosed opens the sticker panel
                // and zeroes the counter.
                Constants.clickCount = Constants.clickCount + 1;

                // After the first sticker the counter still rises, but the panel opens without any
                // ad check.
                if (isStikerAdded) {
                    filtersClick();
                } else {
                    try {
                        if (interstitial.isLoaded()) {
                            if (Constants.clickCount >= Constants.clicksPerAd) {
                                interstitial.show();
                            } else {
                                filtersClick();
                            }
                        } else {
                            if (Constants.clickCount == Constants.clicksPerAd) {
                                Constants.clickCount = 0;
                            }
                            filtersClick();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Follows the same counting rules as the filter button; frameClick rebuilds the category
        // grid on every pass.
        imgBtnFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerView.handlingSticker = null;
                stickerView.invalidate();
                openType = 3;
                Constants.clickCount = Constants.clickCount + 1;

                if (isStikerAdded) {
                    frameClick();
                } else {
                    try {
                        if (interstitial.isLoaded()) {
                            if (Constants.clickCount >= Constants.clicksPerAd) {
                                interstitial.show();
                            } else {
                                frameClick();
                            }
                        } else {
                            if (Constants.clickCount == Constants.clicksPerAd) {
                                Constants.clickCount = 0;
                            }
                            frameClick();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Follows the same counting rules as the filter button, with stickerClick as the action.
        imgBtnSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openType = 4;
                Constants.clickCount = Constants.clickCount + 1;
                stickerView.handlingSticker = null;
                stickerView.invalidate();

                if (isStikerAdded) {
                    stickerClick();
                } else {
                    try {
                        if (interstitial.isLoaded()) {
                            if (Constants.clickCount >= Constants.clicksPerAd) {
                                interstitial.show();
                            } else {
                                stickerClick();
                            }
                        } else {
                            if (Constants.clickCount == Constants.clicksPerAd) {
                                Constants.clickCount = 0;
                            }
                            stickerClick();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });

        // Follows the same counting rules, but runs mainCatBgSet and the text panel toggle inline
        // instead of through a helper; onAdClosed repeats the same steps for code 5.
        imgBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerView.handlingSticker = null;
                stickerView.invalidate();
                openType = 5;
                Constants.clickCount = Constants.clickCount + 1;

                if (isStikerAdded) {
                    mainCatBgSet(v);
                    if (is_clicked_on_font_styles) {
                        is_clicked_on_font_styles = false;
                        onClickBtn(findViewById(R.id.ll_main_text_filter), false);
                    } else {
                        onClickBtn(findViewById(R.id.ll_main_text_filter), true);
                    }
                } else {
                    try {
                        if (interstitial.isLoaded()) {
                            if (Constants.clickCount >= Constants.clicksPerAd) {
                                interstitial.show();
                            } else {
                                mainCatBgSet(v);
                                if (is_clicked_on_font_styles) {
                                    is_clicked_on_font_styles = false;
                                    onClickBtn(findViewById(R.id.ll_main_text_filter), false);
                                } else {
                                    onClickBtn(findViewById(R.id.ll_main_text_filter), true);
                                }
                            }
                        } else {
                            if (Constants.clickCount == Constants.clicksPerAd) {
                                Constants.clickCount = 0;
                            }
                            mainCatBgSet(v);
                            if (is_clicked_on_font_styles) {
                                is_clicked_on_font_styles = false;
                                onClickBtn(findViewById(R.id.ll_main_text_filter), false);
                            } else {
                                onClickBtn(findViewById(R.id.ll_main_text_filter), true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Compresses at JPEG quality 100 into memory, then writes the bytes under the fixed name in
     * the app's private file area with MODE_PRIVATE, replacing any earlier file. Returns the name,
     * or null if compressing or writing throws. The try-with-resources closes the file stream even
     * when the write fails.
     */
    public String createImageFromBitmap(Bitmap bitmap) {
        String fileName = "myImage";//no .png or .jpg needed
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            try (FileOutputStream fo = openFileOutput(fileName, Context.MODE_PRIVATE)) {
                fo.write(bytes.toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
            fileName = null;
        }
        return fileName;
    }

    /**
     * Loads the banner and creates the interstitial with one shared AdRequest, which is reused for
     * every reload after a close or a failed load. The listener below is the only place that reads
     * openType and resets both counters.
     */
    private void cacheAds() {
        try {
            adRequest = new AdRequest.Builder().build();
            // Start loading the ad in the background.
            adViewBanner.setVisibility(View.VISIBLE);
            adViewBanner.loadAd(adRequest);

            interstitial = new InterstitialAd(getApplicationContext());
            interstitial.setAdUnitId(Constants.ADMOB_INTERSTITIAL_ID);
            // Begin loading your interstitial.
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Retry loading when the ad request fails.
                    interstitial.loadAd(adRequest);
                }

                // An interstitial is shown only once, so after running the waiting action this
                // resets both tap counters and loads the next ad with the same request.
                @Override
                public void onAdClosed() {

                    try {
                        super.onAdClosed();
                        // Continue with the action that was pending when the ad was shown.
                        stickerView.handlingSticker = null;
                        stickerView.invalidate();

                        // openType holds one code, so at most one of these branches runs, and
                        // codes outside 1 to 7 run none.
                        if (openType == 1) {
                            openGallery();
                        }
                        if (openType == 2) {
                            filtersClick();
                        }
                        if (openType == 3) {
                            frameClick();
                        }
                        if (openType == 4) {
                            stickerClick();
                        } else if (openType == 5) {
                            mainCatBgSet(findViewById(R.id.img_btn_text));
                            if (is_clicked_on_font_styles) {
                                is_clicked_on_font_styles = false;
                                onClickBtn(findViewById(R.id.ll_main_text_filter), false);
                            } else {
                                onClickBtn(findViewById(R.id.ll_main_text_filter), true);
                            }
                        } else if (openType == 6) {
                            Intent intent = new Intent(getApplicationContext(), PreviewImageActivity.class);
                            EditPhotoActivity.this.startActivity(intent);
                        } else if (openType == 7) {
                            // Uses the same category-to-frameTypeClick mapping as
                            // MainFrameAdapter, so the sub-frame list rebuilt after the ad gets
                            // the matching thumbnail shape.
                            if (arrayItemClickPos == 0) {
                                frameTypeClick = 0;
                            } else if (arrayItemClickPos == 1) {
                                frameTypeClick = 1;
                            } else if (arrayItemClickPos == 2) {
                                frameTypeClick = 2;
                            }

                            // arrayItemClickPos was saved by the MainFrameAdapter tap that led to
                            // this ad.
                            subFrameAdapter = new SubFrameAdapter(mainCategoryFrames.get(arrayItemClickPos));


                            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                            recycler_view_sub_frame.setLayoutManager(horizontalLayoutManager);
                            recycler_view_sub_frame.setAdapter(subFrameAdapter);
                        }
                        clickCount = 0;
                        Constants.clickCount = 0;
                        interstitial.loadAd(adRequest);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds views and wires their handlers; onCreate calls it before attaching the toolbar
     * listeners. cacheAds runs first so interstitial exists before any button can reach it. The
     * colorTextDialog callback reads edt_add_text only when OK is pressed, so building the dialog
     * before that field is assigned causes no problem.
     */
    private void initView() {
        try {
            adViewBanner = findViewById(R.id.adView);
            cacheAds();
            colorTextDialog();
            imgBtnBack = findViewById(R.id.img_btn_back);
            imgBtnDone = findViewById(R.id.img_btn_done);
            mImageView = findViewById(R.id.result_image);
            imgFrameImage = findViewById(R.id.frame_image);
            imgBtnGallery = findViewById(R.id.img_btn_gallery);
            imgBtnFrame = findViewById(R.id.img_btn_frame);
            imgBtnFilter = findViewById(R.id.img_btn_filter);
            imgBtnSticker = findViewById(R.id.img_btn_sticker);
            imgBtnText = findViewById(R.id.img_btn_text);
            rlContentView = findViewById(R.id.rl_content_view);
            // Routes touches on the photo to onTouch.
            mImageView.setOnTouchListener(this);
            recycler_view_filters = findViewById(R.id.recycler_main_filter);
            recycler_main_frame = findViewById(R.id.recycler_main_frame);
            recycler_view_sub_frame = findViewById(R.id.recycler_view_sub_frame);
            recycler_main_stickers = findViewById(R.id.recycler_main_stiker);
            recycler_view_fonts = findViewById(R.id.recycler_view_fonts);
            seekBarTextSize = findViewById(R.id.seekBar_text_size);
            seekBarTextOpacity = findViewById(R.id.seekBar_opacity);
            tvTSizeNum = findViewById(R.id.tv_t_size_num);
            tvOpacityNum = findViewById(R.id.tv_opacity_num);
            flImage = findViewById(R.id.fml_sticker);
            stickerView = findViewById(R.id.sticker_view);
            // Each editing session starts with an empty sticker layer.
            stickerView.removeAllStickers();
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(null);
            progressDialog.setCancelable(true);

            BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.remove_pressed), 0);
            deleteIcon.setIconEvent(new DeleteIconEvent());
            BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.scale_pressed), 3);
            zoomIcon.setIconEvent(new ZoomIconEvent());

            BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.flip_pressed), 1);
            flipIcon.setIconEvent(new FlipHorizontallyEvent());


            // The three icons, each paired with the event object set on it above, are handed to
            // StickerView together.
            stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
            stickerView.setBackgroundColor(Color.TRANSPARENT);
            stickerView.setLocked(false);
            stickerView.setConstrained(false);

            // Every callback here only logs, and a double tap does nothing, so none of them
            // changes editor state.
            stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
                @Override
                public void onStickerAdded(@NonNull Sticker sticker) {
                    Log.e(TAG, "onStickerAdded");
                }

                @Override
                public void onStickerClicked(@NonNull Sticker sticker) {
                    Log.e(TAG, "onStickerClicked");

                }

                @Override
                public void onStickerDeleted(@NonNull Sticker sticker) {

                    Log.e(TAG, "onStickerDeleted");
                }

                @Override
                public void onStickerDragFinished(@NonNull Sticker sticker) {

                    Log.e(TAG, "onStickerDragFinished");
                }

                @Override
                public void onStickerTouchedDown(@NonNull Sticker sticker) {

                    Log.e(TAG, "onStickerTouchedDown");
                }

                @Override
                public void onStickerZoomFinished(@NonNull Sticker sticker) {

                    Log.e(TAG, "onStickerZoomFinished");
                }

                @Override
                public void onStickerFlipped(@NonNull Sticker sticker) {

                    Log.e(TAG, "onStickerFlipped");
                }

                @Override
                public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                }
            });


            seekBarTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label and the EditText update live; TextTagDone captures whatever size
                    // is set when the text is baked.
                    tvTSizeNum.setText(progress + "");
                    // The progress is used directly as the size in sp, so 24 gives 24sp and 0
                    // gives 0.
                    edt_add_text.setTextSize(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            seekBarTextOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The live preview fades the whole EditText by progress over max. Example:
                    // progress 128 of a max of 255 gives about 0.5. The raw progress is kept
                    // separately for the baked bitmap.
                    edt_add_text.setAlpha((float) progress / seekBar.getMax());
                    textOpacity = progress;
                    tvOpacityNum.setText(progress + "");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // Add Text Related Code Start
            edt_add_text = findViewById(R.id.edt_add_text);
            edt_add_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    // && binds tighter than ||, so this reads as (a non-null event with the Enter
                    // key) or the IME Done action. Returning false lets the EditText's default
                    // handling still run.
                    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                        CommonFunctions.HideKeyboard(getApplicationContext(), edt_add_text);
                    }
                    return false;
                }
            });

            // Shows the text overlay and the colour picker; the chosen colour is applied in
            // colorTextDialog's onOk.
            findViewById(R.id.img_text_color).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.fml_add_text_parent).setVisibility(View.VISIBLE);
                    dialogText.show();
                }
            });
            findViewById(R.id.img_done_text_tag).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Only text that is non-blank after trim becomes a sticker; blank text
                        // shows a message and hides the overlay. The text panel toggle runs before
                        // TextTagDone bakes the bitmap.
                        if (edt_add_text.getText().toString().trim().length() > 0) {

                            if (is_clicked_on_font_styles) {
                                is_clicked_on_font_styles = false;
                                onClickBtn(findViewById(R.id.ll_main_text_filter), false);
                            } else {
                                onClickBtn(findViewById(R.id.ll_main_text_filter), true);
                            }

                            TextTagDone();
                        } else {
                            CommonFunctions.Snackbar("No Text Entered", edt_add_text);
                            findViewById(R.id.fml_add_text_parent).setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Hides the overlay and the keyboard but keeps the typed text, colour and size for the
            // next time it opens.
            findViewById(R.id.img_close_text_tag).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        findViewById(R.id.fml_add_text_parent).setVisibility(View.GONE);
                        CommonFunctions.HideKeyboard(getApplicationContext(), findViewById(R.id.img_close_text_tag));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Opens the text overlay and focuses the EditText; typing then drives the done icon
            // through the TextWatcher below.
            findViewById(R.id.img_add_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("Riya", "hello i m heree");
                    findViewById(R.id.fml_add_text_parent).setVisibility(View.VISIBLE);
                    edt_add_text.requestFocus();
                }
            });
            edt_add_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Visibility follows the raw length, so text made only of spaces shows the
                    // done icon, while the done handler's trim check still rejects it.
                    if (edt_add_text.getText().length() > 0) {
                        findViewById(R.id.img_done_text_tag).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.img_done_text_tag).setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // Switches the overlay to the size and opacity controls, hides the font list, then
            // toggles the text-size panel.
            findViewById(R.id.img_text_size).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.fml_add_text_parent).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_size_opacity).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_font_style).setVisibility(View.GONE);
                    edt_add_text.requestFocus();

                    if (is_clicked_on_font_styles) {
                        is_clicked_on_font_styles = false;
                        onClickBtn(findViewById(R.id.frame_text_size), false);
                    } else {
                        onClickBtn(findViewById(R.id.frame_text_size), true);
                    }
                }
            });
            // Close and done on the size panel act the same: both keep the overlay shown and
            // toggle the main text panel, since size and opacity were already applied live.
            findViewById(R.id.img_text_size_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.fml_add_text_parent).setVisibility(View.VISIBLE);
                    edt_add_text.requestFocus();

                    if (is_clicked_on_font_styles) {
                        is_clicked_on_font_styles = false;
                        onClickBtn(findViewById(R.id.ll_main_text_filter), false);
                    } else {
                        onClickBtn(findViewById(R.id.ll_main_text_filter), true);
                    }
                }
            });
            findViewById(R.id.img_text_size_done).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.fml_add_text_parent).setVisibility(View.VISIBLE);
                    edt_add_text.requestFocus();

                    if (is_clicked_on_font_styles) {
                        is_clicked_on_font_styles = false;
                        onClickBtn(findViewById(R.id.ll_main_text_filter), false);
                    } else {
                        onClickBtn(findViewById(R.id.ll_main_text_filter), true);
                    }

                }
            });
            // Shows the font list in place of the size controls and toggles the text-size panel.
            findViewById(R.id.img_font_style).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.fml_add_text_parent).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_size_opacity).setVisibility(View.GONE);
                    findViewById(R.id.ll_font_style).setVisibility(View.VISIBLE);
                    is_clicked_on_font_styles = true;

                    if (is_clicked_on_font_styles) {
                        is_clicked_on_font_styles = false;
                        onClickBtn(findViewById(R.id.frame_text_size), false);
                    } else {
                        onClickBtn(findViewById(R.id.frame_text_size), true);
                    }

                    // Entry 0 stands for the default typeface; FontsAdapter treats that index
                    // specially and loads every other entry by name through
                    // CommonFunctions.getFontFromAssets. The list and its adapter are rebuilt on
                    // every tap.
                    ArrayList<String> font_list = new ArrayList<>();
                    font_list.add("Normal");
                    font_list.add(Constants.FONT1);
                    font_list.add(Constants.FONT2);
                    font_list.add(Constants.FONT3);
                    font_list.add(Constants.FONT4);
                    font_list.add(Constants.FONT5);
                    font_list.add(Constants.FONT6);
                    font_list.add(Constants.FONT7);
                    font_list.add(Constants.FONT8);
                    font_list.add(Constants.FONT9);
                    font_list.add(Constants.FONT10);
                    font_list.add(Constants.FONT11);
                    font_list.add(Constants.FONT12);
                    font_list.add(Constants.FONT13);
                    font_list.add(Constants.FONT14);
                    font_list.add(Constants.FONT15);
                    font_list.add(Constants.FONT16);
                    font_list.add(Constants.FONT17);
                    font_list.add(Constants.FONT18);
                    font_list.add(Constants.FONT19);
                    font_list.add(Constants.FONT20);

                    fontsAdapter = new FontsAdapter(font_list);
                    LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    recycler_view_fonts.setLayoutManager(verticalLayoutManager);
                    recycler_view_fonts.setAdapter(fontsAdapter);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Riya", "hello i m heree exc" + e);
        }
    }

    /**
     * Colour picker for the added text, starting at red. OK applies the chosen colour to
     * edt_add_text at once; cancel leaves it unchanged.
     */
    private void colorTextDialog() {
        dialogText = new AmbilWarnaDialog(this, Color.RED, true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                edt_add_text.setTextColor(color);
            }
        });
    }

    /**
     * Turns the EditText's current look (text, colour, size, typeface) into a bitmap sticker. The
     * cursor is hidden first so it is not captured, and shown again once the sticker is added.
     */
    private void TextTagDone() {
        try {
            edt_add_text.setCursorVisible(false);
            edt_add_text.setDrawingCacheEnabled(true);
            edt_add_text.buildDrawingCache(true);
            // The bitmap is taken while the drawing cache is enabled, because the next line
            // disables it and that discards the cache. The ImageView only wraps the bitmap in a
            // Drawable for DrawableSticker.
            Bitmap bmp = adjustOpacity(Bitmap.createBitmap(edt_add_text.getDrawingCache()), textOpacity);
            edt_add_text.setDrawingCacheEnabled(false);
            ImageView imgView = new ImageView(this);
            imgView.setImageBitmap(bmp);
            stickerView.addSticker(new DrawableSticker(imgView.getDrawable()));
            edt_add_text.setCursorVisible(true);
            findViewById(R.id.fml_add_text_parent).setVisibility(View.GONE);
            CommonFunctions.HideKeyboard(getApplicationContext(), edt_add_text);

            // The first text or image sticker flips isStikerAdded and shows the interstitial. From
            // then on the filter, frame, sticker and text buttons skip the ad check. When that ad
            // closes, onAdClosed replays whatever openType currently holds.
            if (!isStikerAdded) {
                isStikerAdded = true;
                interstitial.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Canvas needs a mutable bitmap, so an immutable input is first copied as a mutable ARGB_8888
     * bitmap. DST_IN keeps the existing pixels and multiplies their alpha by the drawn colour's
     * alpha; the colour's RGB plays no part. Example: opacity 128 turns a fully opaque pixel into
     * alpha of about 128, and transparent pixels stay transparent.
     */
    private Bitmap adjustOpacity(Bitmap bitmap, int opacity) {
        if (!bitmap.isMutable()) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        Canvas canvas = new Canvas(bitmap);
        // & 0xFF keeps only the low byte, so 255 is opaque and 0 makes the bitmap fully
        // transparent; a value such as 300 would wrap to 44.
        int colour = (opacity & 0xFF) << 24;
        canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
        return bitmap;
    }

    /**
     * Request code SELECT_FILE must match its case in onActivityResult.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, SELECT_FILE);

    }

    @Override
    public void onBackPressed() {
        // Each press raises backClick and schedules a reset to 0 after 3000 ms on this thread's
        // looper. Example: one press gives 1 and the dialog; a second press within three seconds
        // gives 2 and leaves without asking.
        backClick = backClick + 1;
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        backClick = 0;
                    }
                },
                3000);
        goToBack();
    }

    /**
     * Called with backClick equal to 1, it asks before leaving; with any other value it opens
     * MainActivity and finishes this screen directly. The toolbar back button calls it without
     * changing backClick, so with no recent hardware press it leaves at once.
     */
    public void goToBack() {
        if (backClick == 1) {
            try {
                new MaterialDialog.Builder(this)
                        .iconRes(R.mipmap.ic_launcher)
                        .limitIconToDefaultSize()
                        .title(R.string.app_name)
                        .content("Are you sure you want to cancel editing?")
                        .positiveText("Yes")
                        .negativeText("No")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Yes returns to MainActivity and finishes this screen; No just
                                // closes the dialog and keeps editing.
                                Intent in = new Intent(EditPhotoActivity.this, MainActivity.class);
                                startActivity(in);
                                finish();
                            }
                        })
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent in = new Intent(this, MainActivity.class);
            startActivity(in);
            finish();
        }
    }

    /**
     * Keeps the four toolbar icons in step with the panels. The tapped button shows its pressed
     * icon and becomes last_open_main_cat; tapping it again while it is last_open_main_cat shows
     * it unpressed and clears the field; the other buttons are set unpressed. Example: filter,
     * filter, frame ends with only frame pressed and last_open_main_cat set to frame.
     */
    private void mainCatBgSet(View v) {
        try {
            // Sizes the text overlay to the photo view's current size by editing its params in
            // place; before the first layout both sizes are 0.
            findViewById(R.id.fml_add_text_parent).getLayoutParams().width = mImageView.getWidth();
            findViewById(R.id.fml_add_text_parent).getLayoutParams().height = mImageView.getHeight();
            boolean is_current_view_as_last_open = false;


            if (v == findViewById(R.id.img_btn_filter)) {
                if (last_open_main_cat != null && v == last_open_main_cat) {
                    is_current_view_as_last_open = true;
                    last_open_main_cat = null;
                    ((ImageView) findViewById(R.id.img_btn_filter)).setImageResource(R.drawable.filter_unpressed);
                } else {
                    ((ImageView) findViewById(R.id.img_btn_filter)).setImageResource(R.drawable.filter_pressed);
                }
            } else {
                ((ImageView) findViewById(R.id.img_btn_filter)).setImageResource(R.drawable.filter_unpressed);
            }

            if (v == findViewById(R.id.img_btn_frame)) {
                if (last_open_main_cat != null && v == last_open_main_cat) {
                    is_current_view_as_last_open = true;
                    last_open_main_cat = null;
                    ((ImageView) findViewById(R.id.img_btn_frame)).setImageResource(R.drawable.frame_unpressed);
                } else {
                    ((ImageView) findViewById(R.id.img_btn_frame)).setImageResource(R.drawable.frame_pressed);
                }
            } else {
                ((ImageView) findViewById(R.id.img_btn_frame)).setImageResource(R.drawable.frame_unpressed);
            }

            if (v == findViewById(R.id.img_btn_text)) {
                if (last_open_main_cat != null && v == last_open_main_cat) {
                    is_current_view_as_last_open = true;
                    last_open_main_cat = null;
                    ((ImageView) findViewById(R.id.img_btn_text)).setImageResource(R.drawable.text_unpressed);
                } else {
                    ((ImageView) findViewById(R.id.img_btn_text)).setImageResource(R.drawable.text_pressed);
                }
            } else {
                ((ImageView) findViewById(R.id.img_btn_text)).setImageResource(R.drawable.text_unpressed);
            }

            if (v == findViewById(R.id.img_btn_sticker)) {
                if (last_open_main_cat != null && v == last_open_main_cat) {
                    is_current_view_as_last_open = true;
                    last_open_main_cat = null;
                    ((ImageView) findViewById(R.id.img_btn_sticker)).setImageResource(R.drawable.sticker_unpressed);
                } else {
                    ((ImageView) findViewById(R.id.img_btn_sticker)).setImageResource(R.drawable.sticker_pressed);
                }
            } else {
                ((ImageView) findViewById(R.id.img_btn_sticker)).setImageResource(R.drawable.sticker_unpressed);
            }

            // When the same button was just unpressed above, last_open_main_cat stays null, so its
            // next tap counts as opening again.
            if (!is_current_view_as_last_open) {
                last_open_main_cat = v;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only a successful gallery pick, whose request code SELECT_FILE comes from
     * openGallery. The choice is passed to CropActivity through the Intent created in onCreate, so
     * its extras are overwritten on every pick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes fall through without any effect.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_FILE: // image picked from the gallery
                    selectedImageUri = data.getData();
                    if (null != selectedImageUri) {
                        try {
                            // getRealPathFromURI may throw; the catch then sends the raw Uri
                            // instead, and realPath false tells the receiver which form uri holds.
                            // A null Uri skips CropActivity entirely.
                            intent.putExtra("uri", getRealPathFromURI(selectedImageUri));
                            intent.putExtra("realPath", true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            intent.putExtra("uri", selectedImageUri);
                            intent.putExtra("realPath", false);
                        }

                        startActivity(intent);
                    }

                    break;
            }
        }
    }

    /**
     * Opens the filter panel with 23 thumbnails. A thumbnail's index is the case number
     * setFilterToView uses, so the list order and the switch must stay aligned.
     */
    private void filtersClick() {
        try {
            mainCatBgSet(findViewById(R.id.img_btn_filter));
            onClickBtn(findViewById(R.id.ll_main_filter), true);

            ArrayList<Integer> filterIdsList = new ArrayList<>();
            filterIdsList.add(R.drawable.filter_1);
            filterIdsList.add(R.drawable.filter_2);
            filterIdsList.add(R.drawable.filter_3);
            filterIdsList.add(R.drawable.filter_4);
            filterIdsList.add(R.drawable.filter_5);
            filterIdsList.add(R.drawable.filter_6);
            filterIdsList.add(R.drawable.filter_7);
            filterIdsList.add(R.drawable.filter_8);
            filterIdsList.add(R.drawable.filter_9);
            filterIdsList.add(R.drawable.filter_10);
            filterIdsList.add(R.drawable.filter_11);
            filterIdsList.add(R.drawable.filter_12);
            filterIdsList.add(R.drawable.filter_13);
            filterIdsList.add(R.drawable.filter_14);
            filterIdsList.add(R.drawable.filter_15);
            filterIdsList.add(R.drawable.filter_16);
            filterIdsList.add(R.drawable.filter_17);
            filterIdsList.add(R.drawable.filter_18);
            filterIdsList.add(R.drawable.filter_19);
            filterIdsList.add(R.drawable.filter_20);
            filterIdsList.add(R.drawable.filter_21);
            filterIdsList.add(R.drawable.filter_22);
            filterIdsList.add(R.drawable.filter_23);

            filtersAdapter = new FiltersAdapter(filterIdsList);
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
            recycler_view_filters.setLayoutManager(horizontalLayoutManager);
            recycler_view_filters.setAdapter(filtersAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the frame panel with a two-column grid of categories. A category's position later sets
     * frameTypeClick in MainFrameAdapter, 0 for the landscape shape and 1 for the portrait shape.
     */
    private void frameClick() {
        try {
            mainCatBgSet(findViewById(R.id.img_btn_frame));
            onClickBtn(findViewById(R.id.ll_main_frame), true);

            mainCategoryFrames = new ArrayList<>();

            // SubFrameAdapter builds asset paths from a category's folder name and file prefix and
            // lists getSubCatCount items, so these values must match the asset files present.
            mainCategoryFrames.add(new MainCategoryFrame(R.drawable.landscape_unpressed, 67, "f", "landscape"));
            mainCategoryFrames.add(new MainCategoryFrame(R.drawable.portrait_unpressed, 20, "p", "portrait"));

            mainFrameAdapter = new MainFrameAdapter(mainCategoryFrames);
            recycler_main_frame.setLayoutManager(new GridLayoutManager(this, 2));
            recycler_main_frame.setAdapter(mainFrameAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the sticker panel with 40 drawables; tapping one adds it to the StickerView through
     * StickerAdapter.
     */
    private void stickerClick() {
        try {
            mainCatBgSet(findViewById(R.id.img_btn_sticker));
            onClickBtn(findViewById(R.id.ll_main_stiker), true);

            ArrayList<Integer> sticker_list = new ArrayList<>();
            sticker_list.add(R.drawable.a1);
            sticker_list.add(R.drawable.a2);
            sticker_list.add(R.drawable.a3);
            sticker_list.add(R.drawable.a4);
            sticker_list.add(R.drawable.a5);

            sticker_list.add(R.drawable.a6);
            sticker_list.add(R.drawable.a7);
            sticker_list.add(R.drawable.a8);
            sticker_list.add(R.drawable.a9);
            sticker_list.add(R.drawable.a10);

            sticker_list.add(R.drawable.a11);
            sticker_list.add(R.drawable.a12);
            sticker_list.add(R.drawable.a13);
            sticker_list.add(R.drawable.a14);
            sticker_list.add(R.drawable.a15);

            sticker_list.add(R.drawable.a16);
            sticker_list.add(R.drawable.a17);
            sticker_list.add(R.drawable.a18);
            sticker_list.add(R.drawable.a19);
            sticker_list.add(R.drawable.a20);

            sticker_list.add(R.drawable.a21);
            sticker_list.add(R.drawable.a22);
            sticker_list.add(R.drawable.a23);
            sticker_list.add(R.drawable.a24);
            sticker_list.add(R.drawable.a25);

            sticker_list.add(R.drawable.a26);
            sticker_list.add(R.drawable.a27);
            sticker_list.add(R.drawable.a28);
            sticker_list.add(R.drawable.a29);
            sticker_list.add(R.drawable.a30);

            sticker_list.add(R.drawable.a31);
            sticker_list.add(R.drawable.a32);
            sticker_list.add(R.drawable.a33);
            sticker_list.add(R.drawable.a34);
            sticker_list.add(R.drawable.a35);

            sticker_list.add(R.drawable.a36);
            sticker_list.add(R.drawable.a37);
            sticker_list.add(R.drawable.a38);
            sticker_list.add(R.drawable.a39);
            sticker_list.add(R.drawable.a40);

            stickerAdapter = new StickerAdapter(sticker_list);
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
            recycler_main_stickers.setLayoutManager(horizontalLayoutManager);
            recycler_main_stickers.setAdapter(stickerAdapter);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Three cases: another panel is open, so the two swap through an animation; none is open, so
     * this one slides up and becomes current; otherwise this panel is the open one and slides
     * down, clearing the state. Example: with filters open, tapping frames swaps them, and tapping
     * frames again closes it.
     */
    private void onClickBtn(View layout, boolean open) {
        try {
            stickerView.handlingSticker = null;
            stickerView.invalidate();

            if (is_layout_open && currentLayout != null && currentLayout != layout) {
                closeCurrentLayoutAndOpenNewLayout(layout);
            } else if (is_layout_open == false) {
                is_layout_open = true;
                currentLayout = layout;
                Animation animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_top);
                layout.setVisibility(View.VISIBLE);
                layout.startAnimation(animSlideUp);
            } else {
                is_layout_open = false;
                currentLayout = null;
                Animation animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom);
                layout.setVisibility(View.INVISIBLE);
                layout.startAnimation(animSlideDown);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The old panel is hidden at once and animated out; only when that animation ends does the new
     * panel become current and slide up. Setting the listener right after startAnimation still
     * catches the end, because the animation runs on later frames.
     */
    private void closeCurrentLayoutAndOpenNewLayout(final View new_layout) {
        try {

            Animation animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom);
            currentLayout.setVisibility(View.INVISIBLE);
            currentLayout.startAnimation(animSlideDown);
            // During the slide-out, is_layout_open stays true while currentLayout is null, so
            // onClickBtn treats a tap in that window as a close.
            currentLayout = null;
            animSlideDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    is_layout_open = true;
                    currentLayout = new_layout;

                    Animation animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_top);
                    new_layout.setVisibility(View.VISIBLE);
                    new_layout.startAnimation(animSlideUp);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the content Uri with no projection and reads the DATA column of the first row. A
     * null or empty cursor or a missing column makes it throw, which onActivityResult catches
     * before falling back to the Uri. The try-with-resources closes the cursor.
     */
    public String getRealPathFromURI(Uri contentUri) {
        try (Cursor cursor = getContentResolver().query(contentUri, null, null, null, null)) {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the executor from taking new tasks; a decode already running still finishes and
        // posts to the view.
        mExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Goes through the hardware back path, so it also increments backClick before goToBack
        // runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * The target decode size is the longer screen side, capped at 2048. Example: 1080 by 1920
     * gives 1920, and 1440 by 3040 gives 2048. LoadScaledImageTask lowers it further when
     * Utils.getMaxSize is smaller.
     */
    private int calcImageSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int size = Math.max(metrics.widthPixels, metrics.heightPixels);
        return Math.min(size, 2048);
    }

    private void setFilterToView(int position) {
        try {
            // Each filter starts from the decoded original, not from what mImageView shows, so
            // successive picks never stack.
            Bitmap bmp = selected_image_bitmap;
            switch (position) {
                // Position 0 shows the original and clears mFilter, which makes the render step
                // below skip.
                case 0:
                    mImageView.setImageBitmap(bmp);
                    mFilter = null;

                    break;
                case 1:
                    GPUImageSaturationFilter gpuImageSaturationFilter = new GPUImageSaturationFilter();
                    gpuImageSaturationFilter.setSaturation(2f);
                    mFilter = gpuImageSaturationFilter;

                    break;
                case 2:
                    GPUImageRGBFilter gpuImageRGBFilter = new GPUImageRGBFilter();
                    gpuImageRGBFilter.setGreen(1.5f);
                    mFilter = gpuImageRGBFilter;

                    break;

                case 3:
                    mFilter = new GPUImageHueFilter(45f);

                    break;

                case 4:
                    GPUImageMonochromeFilter gpuImageMonochromeFilter = new GPUImageMonochromeFilter();
                    gpuImageMonochromeFilter.setIntensity(-0.40f);
                    mFilter = gpuImageMonochromeFilter;

                    break;

                case 5:
                    GPUImageSharpenFilter gpuImageSharpenFilter = new GPUImageSharpenFilter();
                    gpuImageSharpenFilter.setSharpness(3.5f);
                    mFilter = gpuImageSharpenFilter;

                    break;

                case 6:
                    mFilter = new GPUImageToneCurveFilter();

                    break;

                case 7:
                    GPUImageSepiaFilter gpuImageSepiaFilter = new GPUImageSepiaFilter();
                    gpuImageSepiaFilter.setIntensity(1.00f);
                    mFilter = gpuImageSepiaFilter;

                    break;

                case 8:

                    mFilter = new GPUImageHueFilter(320f);
                    break;

                case 9:
                    GPUImageBoxBlurFilter gpuImageBoxBlurFilter = new GPUImageBoxBlurFilter();
                    gpuImageBoxBlurFilter.setBlurSize(0.50f);
                    mFilter = gpuImageBoxBlurFilter;
                    break;

                case 10:
                    GPUImageContrastFilter gpuImageContrastFilter = new GPUImageContrastFilter();
                    gpuImageContrastFilter.setContrast(4f);
                    mFilter = gpuImageContrastFilter;

                    break;

                case 11:
                    GPUImageBrightnessFilter gpuImageBrightnessFilter = new GPUImageBrightnessFilter();
                    gpuImageBrightnessFilter.setBrightness(0.35f);
                    mFilter = gpuImageBrightnessFilter;

                    break;

                case 12:
                    mFilter = new GPUImageColorInvertFilter();

                    break;

                case 13:
                    GPUImageKuwaharaFilter gpuImageKuwaharaFilter = new GPUImageKuwaharaFilter();
                    gpuImageKuwaharaFilter.setRadius(5);
                    mFilter = gpuImageKuwaharaFilter;

                    break;

                case 14:

                    GPUImageWhiteBalanceFilter gpuImageWhiteBalanceFilter = new GPUImageWhiteBalanceFilter();
                    gpuImageWhiteBalanceFilter.setTemperature(2000f);
                    mFilter = gpuImageWhiteBalanceFilter;

                    break;

                case 15:

                    GPUImageWhiteBalanceFilter gpuImageWhiteBalanceFilter_2 = new GPUImageWhiteBalanceFilter();
                    gpuImageWhiteBalanceFilter_2.setTemperature(7000f);
                    mFilter = gpuImageWhiteBalanceFilter_2;

                    break;

                case 16:
                    mFilter = new GPUImageSoftLightBlendFilter();
                    break;
                case 17:
                    mFilter = new GPUImageHueFilter(340f);
                    break;

                case 18:
                    mFilter = new GPUImageGrayscaleFilter();

                    break;
                case 19:
                    GPUImageOpacityFilter gpuImageOpacityFilter = new GPUImageOpacityFilter();
                    gpuImageOpacityFilter.setOpacity(0.20f);
                    mFilter = gpuImageOpacityFilter;
                    break;

                case 20:
                    mFilter = new GPUImageSketchFilter();

                    break;

                case 21:
                    GPUImageEmbossFilter gpuImageEmbossFilter = new GPUImageEmbossFilter();
                    gpuImageEmbossFilter.setIntensity(0.5f);
                    mFilter = gpuImageEmbossFilter;

                    break;

                case 22:
                    mFilter = new GPUImageVignetteFilter();

                    break;
            }

            // The switch only builds and tunes the filter; this single GPUImage pass renders it
            // onto the original and replaces the view's bitmap, leaving the view's image matrix as
            // it was.
            if (mFilter != null) {
                GPUImage mGPUImage = new GPUImage(getApplicationContext());
                mGPUImage.setFilter(mFilter);
                mGPUImage.setImage(bmp);
                mImageView.setImageBitmap(mGPUImage.getBitmapWithFilterApplied());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the frame overlay and resizes the content box to its shape. frameType receives the
     * tapped sub-frame position, so position 0 removes the overlay and lets the box fill its
     * parent instead of loading an asset.
     */
    private void loadFrame(String assetFrameName, int frameType) {

        try {

            Log.e("Riya", assetFrameName);

            if (frameType == 0) {

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                rlContentView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                ((FrameLayout.LayoutParams) rlContentView.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
                rlContentView.setLayoutParams(lp);
                imgFrameImage.setImageDrawable(null);

            } else {

                // Uses flImage's measured size, which is 0 until it has been laid out.
                int imageWidth = flImage.getMeasuredWidth();
                int imageHeight = flImage.getMeasuredHeight();

                if (frameTypeClick == 0) // Landscape
                {
                    // Landscape keeps 720:480 across the full width. Example: width 1080 gives
                    // ratio 1.5 and height 720.
                    double width_ratio = (double) imageWidth / 720;
                    double frameHeight = width_ratio * 480;
                    Log.e("Riya", " " + imageWidth + " " + frameHeight + " " + width_ratio);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageWidth, (int) frameHeight);
                    rlContentView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                    ((FrameLayout.LayoutParams) rlContentView.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
                    lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
                    rlContentView.setLayoutParams(lp);

                } else if (frameTypeClick == 1) // For Portrait Max imageHeight and less imageWidth.
                {
                    // Portrait fills the height and scales the width by 480/700. Example: height
                    // 1400 gives ratio 2 and width 960.
                    double height_ratio = (double) imageHeight / 700;
                    double frameWidth = height_ratio * 480;

                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) frameWidth, imageHeight);
                    ((FrameLayout.LayoutParams) rlContentView.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
                    lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
                    rlContentView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                    rlContentView.setLayoutParams(lp);


                } else if (frameTypeClick == 2) // For Square
                {
                    // Square uses the measured width for both sides.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageWidth, imageWidth);
                    ((FrameLayout.LayoutParams) rlContentView.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
                    lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
                    rlContentView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                    rlContentView.setLayoutParams(lp);
                }

                // Opens the same path SubFrameAdapter used for the thumbnail, so the overlay
                // matches the item tapped.
                InputStream ims = getAssets().open(assetFrameName);
                Drawable d = Drawable.createFromStream(ims, null);
                ims.close();
                imgFrameImage.setImageDrawable(d);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void subFrameShowLayout(int size)
    {


    }

    /**
     * Pans, zooms and rotates the photo by editing matrix and applying it to the view after every
     * event. Returning true claims the whole gesture, so the later MOVE and UP events reach this
     * listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        ImageView view = (ImageView) v;

        // ACTION_MASK strips the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                lastEvent = null;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Zoom starts only if the two fingers are more than 10px apart, because a tiny
                // oldDist would turn small finger movements into large scale ratios. Below that
                // the mode stays DRAG, though lastEvent and startRotation are still recorded.
                oldDist = spacing(event);
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                startRotation = rotation(event);
                break;

            case MotionEvent.ACTION_MOVE:

                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    // The offset is measured from where the gesture began and applied to the
                    // snapshot. Example: a finger moving from (100,100) to (130,80) translates by
                    // (30,-20).
                    float dx = event.getX() - start.x;
                    float dy = event.getY() - start.y;
                    matrix.postTranslate(dx, dy);
                } else if (mode == ZOOM) {
                    float newDist = spacing(event);

                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // Example: fingers 100px apart at the start and 150px apart now give scale
                        // 1.5 around their starting midpoint.
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                    // Rotation applies only while three pointers are down. The angle uses pointers
                    // 0 and 1 relative to the angle at the second finger's landing, and the pivot
                    // is the matrix translation plus half the view size times the x scale.
                    if (lastEvent != null && event.getPointerCount() == 3) {
                        newRot = rotation(event);
                        float r = newRot - startRotation;
                        float[] values = new float[9];
                        matrix.getValues(values);
                        float tx = values[2];
                        float ty = values[5];
                        float sx = values[0];
                        // view.getWidth() / 2 is integer division, done before multiplying by sx.
                        float xc = (view.getWidth() / 2) * sx;
                        float yc = (view.getHeight() / 2) * sx;
                        matrix.postRotate(r, tx + xc, ty + yc);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture, so moving the remaining fingers does
                // nothing until a new ACTION_DOWN.
                mode = NONE;
                lastEvent = null;
                break;
        }

        // Every touch on the photo also deselects the current sticker.
        stickerView.handlingSticker = null;
        stickerView.invalidate();

        view.setImageMatrix(matrix);
        return true; // indicate event was handled

    }

    /**
     * Distance between pointers 0 and 1, so it needs at least two pointers. Example: (0,0) and
     * (30,40) give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the midpoint into the given PointF instead of creating one. Example: (0,0) and
     * (100,40) give (50,20).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, from atan2, in the range -180 to
     * 180. Example: dx 100 and dy 100 give 45.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Decodes the picked image at reduced size on the executor and hands it to the view on the
     * main thread. As a static class it holds only the fields passed to its constructor.
     */
    public static class LoadScaledImageTask implements Runnable {
        Context context;
        Uri uri;
        ImageView imageView;
        int width;

        /**
         * Bound to the main looper at construction, so posts reach the UI thread even though run
         * executes on the executor thread.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper());

        public LoadScaledImageTask(Context context, Uri uri, ImageView imageView, int width) {
            this.context = context;
            this.uri = uri;
            this.imageView = imageView;
            this.width = width;
        }

        @Override
        public void run() {
            // The EXIF orientation is read before decoding and applied as the view's image matrix
            // together with the bitmap.
            final int rotation = Utils.getExifOrientation(context, uri);
            int maxSize = Utils.getMaxSize();
            width = Math.min(width, maxSize);
            try {
                final Bitmap sampledBitmap = Utils.decodeSampledBitmapFromUri(context, uri, width);
                // Stored in the static field before the post, so filters can use the image as soon
                // as decoding ends.
                selected_image_bitmap = sampledBitmap;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageMatrix(Utils.getMatrixFromExifOrientation(rotation));
                        imageView.setImageBitmap(sampledBitmap);
                    }
                });
            } catch (OutOfMemoryError e) {
                // On OutOfMemoryError or any other failure the view stays empty and
                // selected_image_bitmap keeps its earlier value.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lists the frame categories. A tap records openType 7 and the position for onAdClosed, opens
     * the sub-frame panel, sets frameTypeClick, builds the sub-frame list and sets that list's
     * height for its thumbnail shape. It counts with the activity's clickCount, not
     * Constants.clickCount.
     */
    public class MainFrameAdapter extends RecyclerView.Adapter<MainFrameAdapter.MyViewHolder> {


        private ArrayList<MainCategoryFrame> mainCategoryFrames;

        public MainFrameAdapter(ArrayList<MainCategoryFrame> mainCategoryFramesList) {
            this.mainCategoryFrames = mainCategoryFramesList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inflate_main_frame, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            MainCategoryFrame mainCategoryFrame = mainCategoryFrames.get(position);

            // Glide loads the category icon from its drawable resource id.
            Glide.with(getApplicationContext()).load(mainCategoryFrame.getDrawable()).into(holder.imgFrame);

            holder.imgFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // openType and arrayItemClickPos are written before the ad check, so an ad
                    // shown here resumes with this category.
                    openType = 7;
                    onClickBtn(findViewById(R.id.ll_sub_frame), true);
                    arrayItemClickPos = position;

                    try {
                        if (interstitial.isLoaded()) {

                            if (clickCount >= Constants.clicksPerAd) {
                                interstitial.show();
                            } else if (position == 0) {
                                frameTypeClick = 0;
                            } else if (position == 1) {
                                frameTypeClick = 1;
                            } else if (position == 2) {
                                frameTypeClick = 2;
                            }
                            subFrameAdapter = new SubFrameAdapter(mainCategoryFrames.get(position));
                            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                            recycler_view_sub_frame.setLayoutManager(horizontalLayoutManager);
                            recycler_view_sub_frame.setAdapter(subFrameAdapter);

                        } else {
                            if (clickCount == Constants.clicksPerAd) {
                                clickCount = 0;
                            }

                            if (position == 0) {
                                frameTypeClick = 0;
                            } else if (position == 1) {
                                frameTypeClick = 1;
                            } else if (position == 2) {
                                frameTypeClick = 2;
                            }

                            subFrameAdapter = new SubFrameAdapter(mainCategoryFrames.get(position));


                            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                            recycler_view_sub_frame.setLayoutManager(horizontalLayoutManager);
                            recycler_view_sub_frame.setAdapter(subFrameAdapter);
                        }

                        // Row height in px converted from dp: 47dp for landscape thumbnails, 92dp
                        // otherwise. Example: density 3 gives 141px or 276px.
                        if (frameTypeClick == 0) {
                            int imageHeight = Math.round(47 * Constants.devicesDensityFloat);

                            ViewGroup.LayoutParams params = recycler_view_sub_frame.getLayoutParams();
                            // Changes the height to the specified *pixels*
                            params.height = imageHeight;
                            recycler_view_sub_frame.setLayoutParams(params);

                        } else {
                            int imageHeight = Math.round(92 * Constants.devicesDensityFloat);

                            ViewGroup.LayoutParams params = recycler_view_sub_frame.getLayoutParams();
                            // Changes the height to the specified *pixels*
                            params.height = imageHeight;
                            recycler_view_sub_frame.setLayoutParams(params);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


        }

        @Override
        public int getItemCount() {
            return mainCategoryFrames.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView imgFrame;

            public MyViewHolder(View view) {
                super(view);
                imgFrame = view.findViewById(R.id.imgFrame);
            }
        }
    }


    public class SubFrameAdapter extends RecyclerView.Adapter<SubFrameAdapter.MyViewHolder> {

        private MainCategoryFrame mainCategoryFrame;

        SubFrameAdapter(MainCategoryFrame mainCategoryFrame) {

            this.mainCategoryFrame = mainCategoryFrame;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inflate_sub_frame, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            FrameLayout.LayoutParams relativeParams;
            // The thumbnail box is 78 by 45dp with the landscape background when frameTypeClick is
            // 0, otherwise 58 by 90dp with the portrait one. Example: density 2 gives 156 by 90px
            // or 116 by 180px. frameTypeClick is read at bind time, so it must be set before the
            // adapter is attached.
            if (frameTypeClick == 0) {
                // Landscape
                int imageWidth = Math.round(78 * Constants.devicesDensityFloat);
                int imageHeight = Math.round(45 * Constants.devicesDensityFloat);

                holder.ll_bg_frame.setBackgroundResource(R.drawable.land_bg);
                relativeParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);

            } else {
                // portrait
                int imageWidth = Math.round(58 * Constants.devicesDensityFloat);
                int imageHeight = Math.round(90 * Constants.devicesDensityFloat);
                holder.ll_bg_frame.setBackgroundResource(R.drawable.port_bg);
                relativeParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
            }


            holder.ll_bg_frame.setLayoutParams(relativeParams);


            final String sub_cat_frame_image_assest_path = mainCategoryFrame.getMainCatAssetFolderName() + "/" + mainCategoryFrame.getSubCatImageNameStartsWith() + position + ".png";

            Glide.with(getApplicationContext()).load("file:///android_asset/" + sub_cat_frame_image_assest_path).into(holder.imgFrame);

            holder.imgFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadFrame(sub_cat_frame_image_assest_path, position);
                }
            });


        }

        @Override
        public int getItemCount() {
            // The count comes from the category, so positions run from 0 to count minus 1 and must
            // match asset files numbered the same way.
            return mainCategoryFrame.getSubCatCount();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView imgSticker_lock, imgFrame;
            public LinearLayout ll_bg_frame;

            public MyViewHolder(View view) {
                super(view);
                imgFrame = view.findViewById(R.id.imgSubFrame);
                ll_bg_frame = view.findViewById(R.id.ll_bg_frame);
            }
        }
    }

    /**
     * Reuses the filter item layout; a tap only moves the shared highlight in selected_filter_pos
     * and redraws every row.
     */
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.MyViewHolder> {

        ArrayList<Integer> frame_ids_list;

        FrameAdapter(ArrayList<Integer> frame_ids_list) {
            this.frame_ids_list = frame_ids_list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inflate_filters, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            try {
                // Highlight follows the shared selected_filter_pos.
                if (selected_filter_pos == position) {
                    holder.ll_inflate_frame.setBackgroundResource(R.drawable.select_option_bg);
                } else {
                    holder.ll_inflate_frame.setBackgroundResource(R.drawable.sticker_bg);
                }

                Glide.with(getApplicationContext()).load(frame_ids_list.get(position)).into(holder.imageView);

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            selected_filter_pos = position;
                            FrameAdapter.this.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return frame_ids_list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public LinearLayout ll_inflate_frame;

            public MyViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.inflate_gpuimage);
                ll_inflate_frame = view.findViewById(R.id.ll_inflate_filter);
            }
        }
    }

    /**
     * Filter thumbnails. A tap stores the position, applies setFilterToView with it, and redraws
     * all rows so the highlight moves.
     */
    public class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.MyViewHolder> {

        ArrayList<Integer> filter_ids_list;

        FiltersAdapter(ArrayList<Integer> filter_ids_list) {
            this.filter_ids_list = filter_ids_list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inflate_filters, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            try {
                if (selected_filter_pos == position) {
                    holder.ll_inflate_filter.setBackgroundResource(R.drawable.select_option_bg);
                } else {
                    holder.ll_inflate_filter.setBackgroundResource(R.drawable.sticker_bg);
                }

                Glide.with(getApplicationContext()).load(filter_ids_list.get(position)).into(holder.imageView);

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            selected_filter_pos = position;
                            setFilterToView(position);
                            FiltersAdapter.this.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return filter_ids_list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public LinearLayout ll_inflate_filter;

            public MyViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.inflate_gpuimage);
                ll_inflate_filter = view.findViewById(R.id.ll_inflate_filter);
            }
        }
    }

    /**
     * Sticker thumbnails. A tap adds the drawable as a new sticker and redraws the rows so the
     * shared highlight moves.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {
        ArrayList<Integer> stiker_ids_list;

        StickerAdapter(ArrayList<Integer> stiker_ids_list) {
            this.stiker_ids_list = stiker_ids_list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inflate_filters, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            try {
                if (selected_filter_pos == position) {
                    holder.ll_inflate_frame.setBackgroundResource(R.drawable.select_option_bg);
                } else {
                    holder.ll_inflate_frame.setBackgroundResource(R.drawable.sticker_bg);
                }

                Glide.with(getApplicationContext()).load(stiker_ids_list.get(position)).into(holder.imageView);

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            selected_filter_pos = position;

                            // Each tap adds a new sticker, so tapping the same thumbnail twice
                            // gives two stickers.
                            stickerView.addSticker(new DrawableSticker(getResources().getDrawable(stiker_ids_list.get(position))));
                            StickerAdapter.this.notifyDataSetChanged();

                            if (!isStikerAdded) {
                                isStikerAdded = true;
                                interstitial.show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return stiker_ids_list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public LinearLayout ll_inflate_frame;

            public MyViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.inflate_gpuimage);
                ll_inflate_frame = view.findViewById(R.id.ll_inflate_filter);
            }
        }
    }

    /**
     * Font rows show a preview in their own typeface. Position 0 uses the default typeface in
     * NORMAL style, and the others load by name through getFontFromAssets. A tap applies the same
     * typeface to edt_add_text, which TextTagDone later bakes into the sticker.
     */
    public class FontsAdapter extends RecyclerView.Adapter<FontsAdapter.MyViewHolder> {


        private ArrayList<String> fontList;

        public FontsAdapter(ArrayList<String> mFontList) {
            this.fontList = mFontList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inflate_font_style, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final String font_stle = fontList.get(position);

            if (position == 0) {
                holder.tv_font_style.setTypeface(null, Typeface.NORMAL);
            } else {
                holder.tv_font_style.setTypeface(CommonFunctions.getFontFromAssets(getApplicationContext(), font_stle));
            }
            holder.tv_font_style.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (position == 0) {
                            edt_add_text.setTypeface(null, Typeface.NORMAL);
                        } else {
                            edt_add_text.setTypeface(CommonFunctions.getFontFromAssets(getApplicationContext(), font_stle));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return fontList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_font_style;

            public MyViewHolder(View view) {
                super(view);
                tv_font_style = view.findViewById(R.id.tv_font_style);
            }
        }
    }

}
