package com.syralia.cca.comp.router.provider;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * An ARouter provider that opens the album for a result, with its options in the bundle.
 */
public interface IAlbumActivity extends IProvider {

    void startForActivity(Activity activity, int requestCode, Bundle options);

    void startForFragment(Fragment fragment, int requestCode, Bundle options);
}
