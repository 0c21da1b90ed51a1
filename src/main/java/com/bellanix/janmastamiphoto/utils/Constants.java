package com.bellanix.janmastamiphoto.utils;

/**
 * Values shared across the screens: the ad unit and tap counter, the screen size that
 * MainActivity reads from the display, and the font assets offered for text.
 */
public class Constants {

    public static final String ADMOB_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    /** Taps counted toward the next interstitial; shown when it reaches clicksPerAd. */
    public static int clickCount = 0;
    public static int clicksPerAd = 3;

    /** Set by MainActivity from the display: its width in pixels and its density. */
    public static int devicesWidthInt;
    public static float devicesDensityFloat;

    public static final String FONT1 = "fonts/DejaVuSans.ttf";
    public static final String FONT2 = "fonts/DejaVuSans-Bold.ttf";
    public static final String FONT3 = "fonts/DejaVuSans-Oblique.ttf";
    public static final String FONT4 = "fonts/DejaVuSans-BoldOblique.ttf";
    public static final String FONT5 = "fonts/DejaVuSansCondensed.ttf";
    public static final String FONT6 = "fonts/DejaVuSansCondensed-Bold.ttf";
    public static final String FONT7 = "fonts/DejaVuSansCondensed-Oblique.ttf";
    public static final String FONT8 = "fonts/DejaVuSansCondensed-BoldOblique.ttf";
    public static final String FONT9 = "fonts/DejaVuSansMono.ttf";
    public static final String FONT10 = "fonts/DejaVuSansMono-Bold.ttf";
    public static final String FONT11 = "fonts/DejaVuSansMono-Oblique.ttf";
    public static final String FONT12 = "fonts/DejaVuSansMono-BoldOblique.ttf";
    public static final String FONT13 = "fonts/DejaVuSerif.ttf";
    public static final String FONT14 = "fonts/DejaVuSerif-Bold.ttf";
    public static final String FONT15 = "fonts/DejaVuSerif-Italic.ttf";
    public static final String FONT16 = "fonts/DejaVuSerif-BoldItalic.ttf";
    public static final String FONT17 = "fonts/DejaVuSerifCondensed.ttf";
    public static final String FONT18 = "fonts/DejaVuSerifCondensed-Bold.ttf";
    public static final String FONT19 = "fonts/DejaVuSerifCondensed-Italic.ttf";
    public static final String FONT20 = "fonts/DejaVuSerifCondensed-BoldItalic.ttf";
}
