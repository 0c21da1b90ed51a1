package com.bellanix.janmastamiphoto.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.ads.AdRequest;

import java.net.URLConnection;

public class CommonFunctions {

    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * True when the file name's extension is that of an image type, for example .jpg or .png.
     */
    public static boolean isImageFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }

    public static void HideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the message briefly at the bottom of the screen that holds the view.
     */
    public static void Snackbar(String message, View view) {
        android.support.design.widget.Snackbar.make(view, message, android.support.design.widget.Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The typeface in the asset file at fontPath, for example Constants.FONT1.
     */
    public static Typeface getFontFromAssets(Context context, String fontPath) {
        return Typeface.createFromAsset(context.getAssets(), fontPath);
    }
}
