/*
 * Lets the user crop an image given by a Uri in the starting intent, then either uploads the crop
 * through UserProfilePresenter or hands its file path back to the caller. onCreate2 reads the
 * image type and Uri, creates the presenter and loads the picture into CutImageView. The complete
 * button takes the cropped bitmap, scales and saves it to a cache file on an IO thread, and acts
 * on the saved path on the main thread. close(), part of the view contract, ends the screen with
 * the stored user's avatar as the result.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.ImageSaver;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.components.CutImageView;
import com.syralia.cca.module.mine.core.contract.CommonContract;
import com.syralia.cca.module.mine.presenter.UserProfilePresenter;
import com.syralia.cca.module.mine.mvp.model.AvatarUploadModel;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * depressed : 该方法现已不用
 * 裁剪图片
 * 用以处理背景图片outData以及设置头像
 */
@Deprecated
@Route(path = "/Mine/TailorImageActivity")
public class TailorImageActivity extends BaseActivity<UserProfilePresenter> implements CommonContract.View2<UserProfilePresenter> {

    @BindView(R2.id.mine_change_hint_text)
    TextView mCutImageHitText;
    @BindView(R2.id.mine_change_mine_bg_rotate_button)
    ImageView mRotateButton;
    @BindView(R2.id.mine_change_mine_bg_cutimageview)
    CutImageView mCutImageView;

    //从相机选择图片，而不是从相册
    private static final String EXTRA_CAMERA_PHOTO_KEY = "extra_camera_photo_key";
    //裁剪完成后返回的图片的路径
    public static final String EXTRA_IMAGE_PATH = "image_path";
    //需要更换图片的类型，头像、MineBG


    private static final String EXTRA_CHANGE_IMAGE_TYPE_KEY = "extra_change_image_type_key";
    /**
     * The caller passes one of these under EXTRA_CHANGE_IMAGE_TYPE_KEY; it picks the output size,
     * the cache file name and whether the crop is uploaded or returned as a path.
     */
    public static final int TYPE_AVATAR = 1;
    public static final int TYPE_BACKGROUND = 2;
    public static final int TYPE_RETURN_PATH = 3;
    private int imageType;

    /**
     * Source of the image shown for cropping, read from EXTRA_CAMERA_PHOTO_KEY.
     */
    private Uri cameraPhotoUri;

    /**
     * One fixed name per type, so every crop of the same type is written to the same path in the
     * image cache directory.
     */
    private static final String CACHE_FILE_NAME = "cache.jpg";
    private static final String CACHE_AVATAR_FILE_NAME = "cache_avatar.jpg";
    private static final String CACHE_BG_IMAGE_FILE_NAME = "cache_bgimage.jpg";

    private static final String TAG = TailorImageActivity.class.getSimpleName();

    @OnClick(R2.id.mine_change_mine_bg_complete)
    public void clickComplete() {
        Bitmap bitmap = mCutImageView.getCroppedBitmap();
        // With no cropped bitmap the button does nothing: no result is set and the screen stays
        // open.
        if (bitmap != null) {
            processCroppedBitmap(bitmap);
        }
    }

    @OnClick(R2.id.mine_change_mine_bg_cancel)
    public void clickCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R2.id.mine_change_mine_bg_reback)
    public void clickReBack() {
        mCutImageView.restore();
    }

    @OnClick(R2.id.mine_change_mine_bg_rotate_button)
    public void clickRotateButton() {
        mCutImageView.rotate(90);
    }

    @SuppressLint("CheckResult")
    private void processCroppedBitmap(final Bitmap bitmap) {
        // Scaling and writing the file happen inside the Observable so they run on the IO
        // scheduler and not on the UI thread.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            String imagePath;
            // For example, an avatar is saved within 320 by 320 and a background within 1080 by
            // 1080; any other type value also gets the larger bound.
            if (imageType == TYPE_AVATAR || imageType == TYPE_RETURN_PATH) {
                imagePath = saveBitmapToCache(bitmap, 320, 320);
            } else {
                imagePath = saveBitmapToCache(bitmap, 1080, 1080);
            }
            emitter.onNext(imagePath);
        })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imagePath -> {
                    if (imageType != TYPE_RETURN_PATH) {
                        // The same imageType value is passed as both type arguments of the upload.
                        presenter.uploadPicture(new File(imagePath), imageType, imageType);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                });
    }

    private String saveBitmapToCache(Bitmap bitmap, int maxWidth, int maxHeight) {
        File file;
        File cacheDir = StorageManager.getImageCacheDir();
        // TYPE_RETURN_PATH and any unrecognised type value share the generic cache.jpg.
        if (imageType == TYPE_AVATAR) {
            file = new File(cacheDir, CACHE_AVATAR_FILE_NAME);
        } else if (imageType == TYPE_BACKGROUND) {
            file = new File(cacheDir, CACHE_BG_IMAGE_FILE_NAME);
        } else {
            file = new File(cacheDir, CACHE_FILE_NAME);
        }
        ImageSaver.saveScaled(bitmap, file, maxWidth, maxHeight);
        return file.getPath();
    }

    @Override
    public String getPageName() {
        return TailorImageActivity.class.getSimpleName();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_change_mine_bg;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(int resourceId) {

    }

    @Override
    public void close() {
        // The avatar returned to the caller is read back from the local database for the current
        // account's user, not taken from the upload itself.
        Account account = AppDatabase.accountDao().getCurrentAccount();
        User user = AppDatabase.userDao().getUser(account.getUserId());

        Intent intent = new Intent();
        intent.putExtra("avatar", user.getAvatar());
        setResult(RESULT_OK, intent);

        finish();
    }


    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // The presenter must exist before any button press, because clickComplete leads to
        // presenter.uploadPicture.
        presenter = new UserProfilePresenter(new AvatarUploadModel(), this);

        // A missing type extra defaults to 1, which is TYPE_AVATAR.
        imageType = getIntent().getIntExtra(EXTRA_CHANGE_IMAGE_TYPE_KEY, 1);
        cameraPhotoUri = getIntent().getParcelableExtra(EXTRA_CAMERA_PHOTO_KEY);

        // Only background crops are marked as a real image; avatar and return-path crops are not.
        mCutImageView.setIsRealImage(TYPE_BACKGROUND == imageType);

        // The override sizes the decoded image to the screen's width and height, and
        // DiskCacheStrategy.DATA keeps the loaded source data in Glide's disk cache.
        Glide.with(this).load(cameraPhotoUri)
                .apply(new RequestOptions().
                        diskCacheStrategy(DiskCacheStrategy.DATA).
                        override(DensityUtils.getScreenWidth(activity), DensityUtils.getScreenHeight(activity))
                )
                .into(mCutImageView);
    }
}
