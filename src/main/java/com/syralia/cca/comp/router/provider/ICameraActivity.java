package com.syralia.cca.comp.router.provider;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * An ARouter provider that opens the private camera for a result.
 */
public interface ICameraActivity extends IProvider {

    void openCameraFromActivity(Activity activity, boolean style, int requestCode, int cameraType);

    void openCameraFromFragment(Fragment fragment, boolean style, int requestCode);
}
