/*
 * A cursor over a StyleList that wraps around: stepping past the last style returns to the first.
 * It starts at position 0, and moveTo repositions it directly. Key lookup is passed straight to
 * the list.
 */
package com.syralia.cca.module.qrcode.style.iterator;

import com.syralia.cca.module.qrcode.bean.Style;

public class StyleListIterator extends StyleIterator {
    private int index;
    private StyleList styles;

    public StyleListIterator(StyleList styleList) {
        this.styles = styleList;
        this.index = 0;
    }

    @Override
    public Style first() {
        this.index = 0;
        return current();
    }

    @Override
    public Style next() {
        // Wrap example with four styles: from index 3 the index becomes 4, isDone is true, and
        // first resets it to 0 and returns style 0.
        this.index++;
        if (!this.isDone()) {
            return current();
        } else {
            return first();
        }
    }

    @Override
    public int indexOfKey(String key) {
        return styles.indexOfKey(key);
    }

    @Override
    public Style moveTo(int position) {
        // The index is assigned before the lookup, and the position is not checked against the
        // list size.
        this.index = position;
        return styles.getStyleAt(position);
    }

    @Override
    public boolean isDone() {
        // Done means the index has passed the last valid position, size minus 1.
        return this.index > styles.size() - 1;
    }

    @Override
    public Style current() {
        return styles.getStyleAt(this.index);
    }
}
