/*
 * Adds long-press handling for images in a WebView. A long press on an image or image link
 * downloads the image through Glide on an IO thread, then on the main thread opens a bottom menu
 * for the local file and scans it for a QR code. The menu is built once from
 * web_long_click_pic_menus; a successful decode stores the text in qrResult and appends an extra
 * entry, which the dismiss listener removes again. Position 0 goes to the ClickTransferListener, 1
 * saves the bitmap and 2 handles the QR text. setComponent must run first, since it installs the
 * long-click listener.
 */
package com.syralia.cca.module.web.ui.decorator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.Result;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.browser.ui.decorator.WebViewDecorator;
import com.syralia.cca.comp.qrcode.decode.DecodeResultHelper;
import com.syralia.cca.comp.qrcode.image.DecodeListener;
import com.syralia.cca.comp.qrcode.image.ImageDecodeTask;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.util.ScannerUtils;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.web.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class HitTestResultWebViewDecorator extends WebViewDecorator {

    private static final String TAG = "HitTestResultWebViewDec";

    /**
     * Created on the first showImageMenu call and reused afterwards, so its dismiss listener is
     * installed only once.
     */
    private BottomMenuDialog imageMenuDialog;

    /**
     * Set only when a decode succeeds; read by menu position 2.
     */
    private String qrResult;

    /**
     * Receives the image action from menu position 0; may be null, and then that entry does
     * nothing.
     */
    ClickTransferListener clickTransfListener;

    public HitTestResultWebViewDecorator(Activity activity) {
        super(activity);
    }

    @Override
    public void setComponent(WebView webView) {
        super.setComponent(webView);
        attachLongClickListener();
    }

    private void attachLongClickListener() {
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The hit test describes the element under the last touch; returning false lets
                // the WebView handle presses on anything that is not an image.
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult == null) {
                    return false;
                }

                switch (hitTestResult.getType()) {
                    case WebView.HitTestResult.IMAGE_TYPE:
                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                        // Show picture download
                        String path = hitTestResult.getExtra();
                        Logger.info("addHitTestResultListener: IMAGE_TYPE ==> " + path);
                        // Returns true even when the path is empty, which consumes the press
                        // without showing a menu.
                        if (!TextUtils.isEmpty(path)) {
                            downloadImage(path);
                        }
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Calls run() directly on the calling thread, which is the main thread when reached from
     * downloadImage. On success it stores the text and appends the decode entry to the dialog
     * already shown; failures are ignored, so the menu keeps only its base entries.
     */
    private void decodeQrCode(String path) {
        ImageDecodeTask imageDecodeTask = new ImageDecodeTask(path, new DecodeListener() {
            @Override
            public void onDecodeSuccess(Result result) {
                qrResult = result.getText();
                imageMenuDialog.addItem(ResourceUtils.getString(getContext(), R.string.web_decode_img_qrcode));
            }

            @Override
            public void onDecodeFailed(int code, String result) {

            }
        });
        imageDecodeTask.run();
    }

    /**
     * The dialog is reused, but the click listener is set again on each call so it captures this
     * image's localPath and imgUrl.
     */
    private void showImageMenu(final String localPath, final String imgUrl) {
        if (imageMenuDialog == null) {
            createImageMenu();
        }

        imageMenuDialog.setOnItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        if (clickTransfListener != null) {
                            clickTransfListener.onImageAction(localPath, imgUrl);
                        }
                        break;
                    case 1:
                        // Decodes the downloaded file from disk into a bitmap before passing it to
                        // ScannerUtils.
                        Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                        ScannerUtils.saveImage(activity, bitmap, ScannerUtils.ScannerType.RECEIVER);
                        break;
                    case 2:
                        // Position 2 acts only when a QR text has been stored.
                        if (!TextUtils.isEmpty(qrResult)) {
                            DecodeResultHelper.handleResult(qrResult);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        imageMenuDialog.show();
    }

    /**
     * Builds the dialog from the string array with its title hidden; the entries come straight
     * from the resource.
     */
    private void createImageMenu() {

        String[] contents = ResourceUtils.getStringArray(getContext(), R.array.web_long_click_pic_menus);
        imageMenuDialog = new BottomMenuDialog(activity).hideTitle().setItemsFromTexts(contents);
        imageMenuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // With a two-entry base list, a count of 3 means decodeQrCode appended its entry;
                // removing index 2 resets the list for the next image.
                if (imageMenuDialog.getItemCount() == 3) {
                    imageMenuDialog.removeItem(2);
                }
            }
        });

    }


    /**
     * Glide's downloadOnly(...).get() blocks, so it runs on Schedulers.io() and the path is
     * delivered on the main thread. If the file is null, nothing is emitted and the stream does
     * not complete, so timeout turns it into an error after 5 seconds, as it does for a slow
     * download. Errors are only logged. The subscription is not kept, which is why CheckResult is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    public void downloadImage(String url) {
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        File file = Glide
                                .with(HitTestResultWebViewDecorator.this.getContext())
                                .load(url)
                                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        if (file != null) {
                            emitter.onNext(file.getAbsolutePath());
                            emitter.onComplete();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(5, TimeUnit.SECONDS)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Logger.info("WebView长按图片下载成功，本地路径为: " + s);
                        // Skips the menu and the scan when the decorator holds no activity.
                        if (activity != null) {
                            // showImageMenu runs first so imageMenuDialog exists before a
                            // successful decode appends to it.
                            showImageMenu(s, url);
                            decodeQrCode(s);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error("WebView长按图片下载失败: ", throwable);
                    }
                });

    }

    /**
     * onBackClick is fired from UrlBarLayout's menu (group 1, index 0), and onImageAction from
     * position 0 of the image menu here.
     */
    public interface ClickTransferListener {
        void onBackClick();

        void onImageAction(String localPath, String imgUrl);
    }

    public void setClickTransfListener(ClickTransferListener clickTransfListener) {
        this.clickTransfListener = clickTransfListener;
    }
}
