package com.syralia.cca.module.base.listener;

/**
 * Outcome of an upload (an image, the user's profile).
 */
public interface UploadListener {

    void onSuccess();

    void onFailure();
}
