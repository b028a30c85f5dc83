package com.syralia.cca.module.base.listener;

/**
 * Told when a long action (sign-out, a settings change) starts and when it has completed.
 */
public interface ActionListener {

    void onStart();

    void onComplete();
}
