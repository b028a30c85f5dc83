/*
 * Opens AlbumActivity for a result on behalf of callers that reach it through the ARouter path.
 * init stores a Context, and both start methods build the same Intent from it. So init must run
 * before either start method. Only eight known keys from the caller's Bundle are copied into the
 * Intent.
 */
package com.syralia.cca.comp.album.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.album.ui.AlbumActivity;
import com.syralia.cca.comp.router.provider.IAlbumActivity;

/**
 * ARouter resolves this provider by the path string, so callers using a different path will not
 * find it.
 */
@Route(path = "/Album/AlbumActivityProvide")
public class AlbumActivityProvider implements IAlbumActivity {
    /**
     * Set only by init. It is the package context used to build the Intent's component.
     */
    private Context context;


    /**
     * Copies each flag under its own name, defaulting to false when absent, and count defaulting
     * to 9. Any other Bundle keys are dropped. bundle must be non-null because it is read with no
     * check.
     */
    private Intent createIntent(Bundle bundle) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("noPreview", bundle.getBoolean("noPreview", false));
        intent.putExtra("isOriginal", bundle.getBoolean("isOriginal", false));
        intent.putExtra("noOriginal", bundle.getBoolean("noOriginal", false));
        intent.putExtra("noRight", bundle.getBoolean("noRight", false));
        intent.putExtra("isOne", bundle.getBoolean("isOne", false));
        intent.putExtra("isMoment", bundle.getBoolean("isMoment", false));
        intent.putExtra("onlyPicture", bundle.getBoolean("onlyPicture", false));
        intent.putExtra("count", bundle.getInt("count", 9));
        return intent;
    }

    @Override
    public void startForActivity(Activity activity, int requestCode, Bundle bundle) {
        // The result comes back to activity's onActivityResult with requestCode.
        activity.startActivityForResult(createIntent(bundle), requestCode);
    }

    @Override
    public void startForFragment(Fragment fragment, int requestCode, Bundle bundle) {
        // Starting through the fragment sends the result to that fragment's onActivityResult
        // rather than its host activity's.
        fragment.startActivityForResult(createIntent(bundle), requestCode);
    }

    @Override
    public void init(Context context) {
        // The stored Context is used by every later createIntent call and is replaced on each
        // init.
        this.context = context;
    }
}
