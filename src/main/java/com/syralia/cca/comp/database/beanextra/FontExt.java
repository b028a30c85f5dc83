package com.syralia.cca.comp.database.beanextra;

/**
 * The chat font sizes offered in the font setting, in list order: default, smaller, larger.
 */
public class FontExt {

    public static final int SIZE_DEFAULT = 16;
    public static final int SIZE_SMALL = 14;
    public static final int SIZE_LARGE = 20;

    /**
     * The font size for a position in the list; a position outside it gives the default size.
     */
    public static int getFontSize(int position) {
        switch (position) {
            case 1:
                return SIZE_SMALL;
            case 2:
                return SIZE_LARGE;
            default:
                return SIZE_DEFAULT;
        }
    }
}
