package com.bellanix.janmastamiphoto.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontUtils {

    /**
     * Gives every TextView under the view (the view itself included) the app font,
     * Constants.FONT1.
     */
    public static void setFont(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(CommonFunctions.getFontFromAssets(view.getContext(), Constants.FONT1));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setFont(group.getChildAt(i));
            }
        }
    }
}
