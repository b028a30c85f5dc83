/*
 * Builds a fixed list of four preset styles, in this order: plain white, background one, two and
 * three. Each preset is first run through StyleApplier, which fills its Style, and then that Style
 * is added to the list. Callers read styles by index, ask for the size, look up a position by key,
 * or get a wrapping StyleListIterator over the list.
 */
package com.syralia.cca.module.qrcode.style.iterator;

import com.syralia.cca.module.qrcode.bean.Style;
import com.syralia.cca.module.qrcode.style.preset.BackgroundOneStyle;
import com.syralia.cca.module.qrcode.style.preset.BackgroundThreeStyle;
import com.syralia.cca.module.qrcode.style.preset.BackgroundTwoStyle;
import com.syralia.cca.module.qrcode.style.preset.PlainWhiteStyle;
import com.syralia.cca.module.qrcode.style.preset.StyleApplier;

import java.util.ArrayList;
import java.util.List;

public class StyleList extends StyleProvider {
    /**
     * The order of the adds fixes the positions 0 to 3 that moveTo and indexOfKey work with.
     */
    private List<Style> styles = new ArrayList<>();

    public StyleList() {
        PlainWhiteStyle plainWhiteStyle = new PlainWhiteStyle();
        BackgroundOneStyle backgroundOneStyle = new BackgroundOneStyle();
        BackgroundTwoStyle backgroundTwoStyle = new BackgroundTwoStyle();
        BackgroundThreeStyle backgroundThreeStyle = new BackgroundThreeStyle();

        // apply fills each preset's own Style object, and getStyle later returns that same object
        // for the list.
        StyleApplier styleApplier = new StyleApplier();
        styleApplier.apply(plainWhiteStyle);
        styleApplier.apply(backgroundOneStyle);
        styleApplier.apply(backgroundTwoStyle);
        styleApplier.apply(backgroundThreeStyle);

        styles.add(plainWhiteStyle.getStyle());
        styles.add(backgroundOneStyle.getStyle());
        styles.add(backgroundTwoStyle.getStyle());
        styles.add(backgroundThreeStyle.getStyle());
    }

    /**
     * An index outside 0 to size minus 1 makes List.get throw IndexOutOfBoundsException.
     */
    public Style getStyleAt(int index) {
        return styles.get(index);
    }

    public int size() {
        return styles.size();
    }

    @Override
    public StyleIterator iterator() {
        return new StyleListIterator(this);
    }

    /**
     * This is a linear search, and the first match wins. For example, "BackgroundTwoStyle" fails
     * at 0 and 1 and returns 2. A null key or an unknown name matches nothing and gives -1.
     */
    public int indexOfKey(String key) {
        for (int i = 0; i < styles.size(); i++) {
            if (getStyleAt(i).getKey().equals(key)) {
                return i;
            }
        }
        return -1;
    }
}
