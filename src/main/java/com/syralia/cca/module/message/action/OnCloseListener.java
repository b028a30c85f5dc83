/*
 * Single callback for a close event; it carries no data.
 */
package com.syralia.cca.module.message.action;

public interface OnCloseListener {

    void onClose();
}
