/*
 * An abstract source of styles that hands out a StyleIterator over them.
 */
package com.syralia.cca.module.qrcode.style.iterator;

public abstract class StyleProvider {
    public abstract StyleIterator iterator();
}
