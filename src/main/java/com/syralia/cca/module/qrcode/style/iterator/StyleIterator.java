/*
 * Declares a cursor over styles: rewind, step, test for done, read the current style, jump to a
 * position, and find a position by key.
 */
package com.syralia.cca.module.qrcode.style.iterator;

import com.syralia.cca.module.qrcode.bean.Style;

public abstract class StyleIterator {
    public abstract Style first();
    public abstract Style next();
    public abstract boolean isDone();
    public abstract Style current();
    public abstract Style moveTo(int position);
    public abstract int indexOfKey(String key);
}
