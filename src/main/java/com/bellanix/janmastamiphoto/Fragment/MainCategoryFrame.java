package com.bellanix.janmastamiphoto.Fragment;

/**
 * One frame category: its tile drawable, how many frames it has, and where they are: frame i is
 * the asset mainCatAssetFolderName + "/" + subCatImageNameStartsWith + i + ".png".
 */
public class MainCategoryFrame {

    private int drawable;
    private int subCatCount;
    private String subCatImageNameStartsWith;
    private String mainCatAssetFolderName;

    public MainCategoryFrame(int drawable, int subCatCount, String subCatImageNameStartsWith, String mainCatAssetFolderName) {
        this.drawable = drawable;
        this.subCatCount = subCatCount;
        this.subCatImageNameStartsWith = subCatImageNameStartsWith;
        this.mainCatAssetFolderName = mainCatAssetFolderName;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getSubCatCount() {
        return subCatCount;
    }

    public String getSubCatImageNameStartsWith() {
        return subCatImageNameStartsWith;
    }

    public String getMainCatAssetFolderName() {
        return mainCatAssetFolderName;
    }
}
