package com.syralia.cca.comp.router;

/** Told when a dialog is shown (true) and dismissed (false). */
public interface DialogStateCallback {
    void onStateChanged(boolean showing);
}
