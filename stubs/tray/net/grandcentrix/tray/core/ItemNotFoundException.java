// Stand-in for Tray (net.grandcentrix.tray:tray), which no registry serves.
package net.grandcentrix.tray.core;

/** Thrown when a key read without a default has no stored value. */
public class ItemNotFoundException extends Exception {
    public ItemNotFoundException(String detailMessage, Object... args) {
        super(String.format(detailMessage, args));
    }
}
