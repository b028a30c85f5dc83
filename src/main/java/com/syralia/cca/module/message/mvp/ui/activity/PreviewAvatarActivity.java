/*
 * Shows a tapped avatar full screen in a zoomable PhotoView, taking the avatar value from the
 * launch intent, and closes on a single tap. When the caller sets noMe and the avatar is
 * non-empty, a long press opens a one-item menu. Choosing its save item downloads the image and
 * adds it to the gallery, with a toast for success or failure.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.network.FileDownloader;
import com.syralia.cca.module.base.network.ServerConfig;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.PhotoView;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;
import com.syralia.cca.module.message.utils.MessageUtils;

import java.io.File;
import java.io.IOException;

@Route(path = "/Message/PreviewActivity")
public class PreviewAvatarActivity extends BaseActivity {

    @BindView(R2.id.image_iv)
    PhotoView imageIv;

    private void downloadAvatar(String avatar) {
        // Values that start with "http", https included, are used as full URLs; anything else is
        // appended to the API base as an attachment id, for example "abc" becomes
        // <api>/v1/attachments/avatar/abc.
        String url = avatar.startsWith("http") ? avatar : ServerConfig.instance.getApiUrl() + "/v1/attachments/avatar/" + avatar;
        // Start and progress are ignored; only completion and failure reach the user, through a
        // toast.
        new FileDownloader(url, new FileDownloader.DownloadListener2() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onComplete(File file) {
                // Adds the downloaded file to the gallery as a jpg.
                MessageUtils.scanToGallery(file, "jpg");
                ToastUtils.show(R.string.base_save_success);
            }

            @Override
            public void onFailure(IOException e) {
                ToastUtils.show(R.string.save_failed);
            }
        }).startDownload("image/jpeg");
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // noMe defaults to false, so the save menu appears only when the caller sets it.
        boolean noMe = getIntent().getBooleanExtra("noMe", false);
        getIntent().getIntExtra("userType", 1);
        String avatar = getIntent().getStringExtra("avatar");
        ImageLoader.loadImage(this, avatar, R.drawable.default_avatar, imageIv);

        imageIv.setOnClickListener(v -> finish());

        imageIv.enable();
        imageIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageIv.setMaxScale(2);

        // Without noMe or without an avatar, no long-press handler is set and the image offers no
        // save option.
        if (noMe && !TextUtils.isEmpty(avatar)) {
            imageIv.setOnLongClickListener(v -> {
                String itemSaveImg = getString(R.string.base_save_pic);
                new BottomMenuDialog(this)
                        .setItemsFromTexts(new String[]{itemSaveImg})
                        .setOnItemSelect(selectItem -> {
                            // The chosen item is matched by its text, using the same localized
                            // string that built the menu.
                            if (itemSaveImg.equals(selectItem)) {
                                downloadAvatar(avatar);
                            }
                        })
                        .show();
                // Returning true consumes the long press, so it does not also count as the click
                // that would finish the screen.
                return true;
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_activity_preview_avatar;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
