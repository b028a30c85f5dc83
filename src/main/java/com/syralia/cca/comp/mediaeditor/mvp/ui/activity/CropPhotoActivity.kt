/*
 * Shows an image in a CropImageView under a mask, lets the user scale it, and on confirm saves the
 * crop through CropPhotoPresent. It returns the saved path and the updated MediaData as the
 * activity result. Intent extras choose the source image, the crop ratio, the mask shape, bounce
 * and the save location. Views and extras are resolved lazily on first access, so the layout from
 * getLayoutId must be inflated before onCreate2 runs. onCreate2 wires the buttons, sizes the masks
 * on the first draw, configures the crop view and then loads the image: network URLs through
 * Glide, local files through a downsized decode on a worker thread.
 */
package com.syralia.cca.comp.mediaeditor.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.syralia.cca.activity.features.ActivityWhitelist
import com.syralia.cca.comp.base.util.DensityUtils
import com.syralia.cca.comp.mediaeditor.mvp.presenter.CropPhotoPresent
import com.syralia.cca.lib.umeng.channel.UmengAnalytics
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity
import com.syralia.ext.isNetUrl
import com.syralia.ext.runOnSubThread
import com.syralia.media.core.bean.MediaData
import com.syralia.mediaeditor.R
import com.syralia.utils.ResourceUtils
import com.ypx.imagepicker.widget.cropimage.CropImageView
import com.ypx.imagepicker.widget.cropimage.MaskView
import java.io.File

@Suppress("DEPRECATION")
@Route(path = "/PhotoEditor/CropPhotoActivity")
class CropPhotoActivity : BaseActivity<CropPhotoPresent>() {

    companion object {
        /**
         * This is the key for the incoming MediaData. The same object is sent back under
         * CALLBACK_MEDIA_DATA, with its photoFilePath replaced by the crop path.
         */
        const val PARAM_MEDIA_DATA: String = "param_media_data"

        const val CALLBACK_MEDIA_DATA: String = "callback_media_data"

        const val CROP_PATH = "cropPath"
    }

    private val cropViewLazy = lazy { findViewById<CropImageView>(R.id.cropView) }
    private val cancelLazy = lazy { findViewById<View>(R.id.cancel) }
    private val confirmLazy = lazy { findViewById<View>(R.id.confirm) }
    private val maskViewLazy = lazy { findViewById<MaskView>(R.id.mask_view) }
    private val rootViewLazy = lazy { findViewById<RelativeLayout>(R.id.mRoot) }
    private val topMaskLazy = lazy { findViewById<View>(R.id.top_mask) }
    private val bottomMaskLazy = lazy { findViewById<View>(R.id.bottom_mask) }

    private val mediaDataLazy = lazy { intent?.getParcelableExtra<MediaData>(PARAM_MEDIA_DATA) }

    private val imageSourceLazy = lazy {
        // The imageSource extra wins when it is non-empty; otherwise the MediaData photo path is
        // used.
        var source = intent?.getStringExtra("imageSource").orEmpty()
        if (source.isEmpty()) {
            source = mediaData?.photoFilePath ?: return@lazy ""
        }
        source
    }

    private val isGapLazy = lazy { intent?.getBooleanExtra("gap", false) ?: false }
    /**
     * Both ratio values default to -1 when the extra is absent and are passed unchanged to
     * setCropRatio.
     */
    private val cropRatioXLazy = lazy { intent?.getIntExtra("cropRatioX", -1) ?: -1 }
    private val cropRatioYLazy = lazy { intent?.getIntExtra("cropRatioY", -1) ?: -1 }
    private val isCircleMaskLazy = lazy { intent?.getBooleanExtra("isCircleMask", false) ?: false }
    private val isSaveDCIMLazy = lazy { intent?.getBooleanExtra("isSaveDCIM", false) ?: false }

    private val cropView: CropImageView by cropViewLazy
    private val maskView: MaskView by maskViewLazy
    private val mediaData: MediaData? by mediaDataLazy
    private val rootView: RelativeLayout by rootViewLazy
    private val topMaskView: View by topMaskLazy
    private val bottomMaskView: View by bottomMaskLazy
    private val cancelView: View by cancelLazy
    private val confirmView: View by confirmLazy
    private val imageSource: String by imageSourceLazy
    private val isGap: Boolean by isGapLazy
    private val cropRatioX: Int by cropRatioXLazy
    private val cropRatioY: Int by cropRatioYLazy
    private val isCircleMask: Boolean by isCircleMaskLazy
    private val isSaveDCIM: Boolean by isSaveDCIMLazy

    /**
     * This is written on the worker thread in loadScaledBitmap and read on the UI thread when
     * handed to the crop view.
     */
    private var cropBitmap: Bitmap? = null

    override fun isImmersiveMode(): Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.media_editor_activity_crop_photo
    }

    override fun onCreate2(savedInstanceState: Bundle?) {
        presenter = CropPhotoPresent(this)

        setupClickListeners()
        adjustMasksOnPreDraw()
        configureCropView(cropView)
        loadImage()
    }

    private fun setupClickListeners() {
        cancelView.setOnClickListener {
            // At most one analytics event is sent per tap; the profile-crop check takes precedence
            // when both whitelist checks pass.
            if(ActivityWhitelist.allowsProfileCrop()) {
                UmengAnalytics.trackEvent(BaseApplication.getContext(), "Avatar_SelectPhoto_Cancel")
            } else if(ActivityWhitelist.allowsProfileCameraCrop()) {
                UmengAnalytics.trackEvent(BaseApplication.getContext(), "Avatar_TakePhoto_Cancel")
            }
            finish()
        }

        confirmView.setOnClickListener {
            if(ActivityWhitelist.allowsProfileCrop()) {
                UmengAnalytics.trackEvent(BaseApplication.getContext(), "Avatar_SelectPhoto_Done")
            } else if(ActivityWhitelist.allowsProfileCameraCrop()) {
                UmengAnalytics.trackEvent(BaseApplication.getContext(), "Avatar_TakePhoto_Done")
            }
            // Rendering and saving run synchronously on the UI thread. The path goes out under
            // CROP_PATH and inside MediaData, which stays null when no MediaData extra was passed.
            val bitmap = cropView.generateCropBitmapFromView(Color.BLACK)
            val path = presenter.saveBitmap(bitmap, isSaveDCIM)

            Intent().apply {
                mediaData?.photoFilePath = path
                putExtra(CROP_PATH, path)
                putExtra(CALLBACK_MEDIA_DATA, mediaData)
                setResult(Activity.RESULT_OK, this)
            }
            finish()
        }
    }

    private fun adjustMasksOnPreDraw() {
        rootView.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                var rect = RectF()
                rect.left = 0f
                rect.right = DensityUtils.getScreenWidth(BaseApplication.getContext())
                    .toFloat()
                // The crop area is full screen width at a 2:3 width-to-height ratio, centred
                // vertically. For example, a 1080 px wide screen in a 2340 px tall root gives
                // cropHeight 1620 and top (2340 - 1620) / 2 = 360, so each mask bar becomes 360 px
                // tall.
                val cropHeight = DensityUtils.getScreenWidth(BaseApplication.getContext()) * 3 / 2
                rect.top = (rootView.height - cropHeight) / 2f
                rect.bottom = (rootView.height - rect.top)
                val topLayoutParams = topMaskView.layoutParams
                topLayoutParams.height = rect.top.toInt()
                topMaskView.layoutParams = topLayoutParams
                topMaskView.visibility = View.VISIBLE
                val bottomLayoutParams = bottomMaskView.layoutParams
                bottomLayoutParams.height = rect.top.toInt()
                bottomMaskView.layoutParams = bottomLayoutParams
                bottomMaskView.visibility = View.VISIBLE

                // Removing the listener makes the mask sizing run once, and returning true lets
                // that first frame draw.
                rootView.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })
    }

    private fun loadImage() {
        if (imageSource.isNetUrl()) {
            Glide.with(this).load(imageSource).into(cropView)
        } else {
            loadScaledBitmap(File(imageSource))
        }
    }

    private fun loadScaledBitmap(file: File) {
        if (this@CropPhotoActivity.isDestroyed) return

        runOnSubThread {
            var weightMax = DensityUtils.getScreenWidth(BaseApplication.getContext())
            var heightMax = DensityUtils.getScreenHeight(BaseApplication.getContext())
            // A screen wider than 1080 or taller than 1920 halves both limits; for example,
            // 1440x3200 becomes 720x1600.
            if (weightMax > 1080 || heightMax > 1920) {
                weightMax /= 2
                heightMax /= 2
            }

            val options: BitmapFactory.Options = ResourceUtils.getFileBounds(file)

            // Images up to 1080x1920 are decoded at their own size, larger ones at the screen bounds
            cropBitmap = if (options.outWidth <= 1080 && options.outHeight <= 1920) {
                ResourceUtils.decodeFileWithConfig(file.absolutePath, options.outWidth, options.outHeight)
            } else {
                // Larger images use the screen-derived limits. For example, a 4000x3000 photo on a
                // 1080x2340 screen is decoded with 540x1170, because the height exceeds 1920 and
                // both limits are halved.
                ResourceUtils.decodeFileWithConfig(file.absolutePath, weightMax, heightMax)
            }

            // The bitmap is handed over on the UI thread because views may only be changed there.
            runOnUiThread { cropView.setImageBitmap(cropBitmap) }
        }
    }

    private fun configureCropView(cropView: CropImageView) {
        // Scaling up to 7x stays on, while rotation, double scaling and touch lines are turned
        // off.
        cropView.setMaxScale(7f)
        cropView.enable()
        cropView.setRotateEnable(false)
        cropView.setScaleEnable(true)
        cropView.setCanShowTouchLine(false)
        cropView.setDoubleScaleEnable(false)
        cropView.setBounceEnable(isGap)
        cropView.setCropRatio(cropRatioX, cropRatioY)

        // Only the non-circle branch sets a mask colour on the crop view; the circle case leaves
        // the crop view's own mask colour in place.
        if (isCircleMask) {
            maskView.setType(0)
        } else {
            cropView.setMaskColor(resources.getColor(R.color.mask_bg))
            maskView.setType(1)
        }
    }

    override fun getPageName(): String = CropPhotoActivity::class.java.simpleName
}
