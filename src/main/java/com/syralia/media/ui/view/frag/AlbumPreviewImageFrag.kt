/*
 * Shows one image from a Uri argument, using one of two views from the same layout: a PhotoView
 * filled by the configured image loader, or a SubsamplingScaleImageView given a fetched bitmap.
 * loadSource turns the Uri into a path and asks ImageSpecs which route to take. The standard route
 * calls configureScaleForType first. That method sets the subsampling view's scales for wide,
 * small or ordinary images, then hands them to loadScaledImage anyway, so only long images reach
 * fetchBitmap. Taps finish the host activity, and onDestroyView releases both views and clears the
 * view cache.
 */
package com.syralia.media.ui.view.frag

import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.syralia.ext.hide
import com.syralia.ext.setGone
import com.syralia.ext.setOnClick
import com.syralia.ext.show
import com.syralia.media.core.MediaConfig2
import com.syralia.media.ui.R
import com.syralia.media.ui.TitleState
import com.syralia.media.ui.widget.photoview.PhotoView
import com.syralia.utils.BitmapUtil
import com.syralia.utils.ImageSpecs
import com.syralia.utils.LogUtil
import com.syralia.utils.ResourceUtils
import com.syralia.utils.UriUtils

/**
 * 图片预览页
 */
class AlbumPreviewImageFrag : BaseFrag() {

    /**
     * Read lazily from the arguments set by newInstance; it is null when none was given, and
     * loadSource reports that case as unsupported.
     */
    private val source: Uri? by lazy { arguments?.getParcelable(PARAM_SOURCE) }

    /**
     * The lazy findView goes through view!!, so first access must come after onCreateView, as it
     * does from initView.
     */
    private val photoView: PhotoView by lazy { findView<PhotoView>(R.id.media_ui_album_image) }

    private val typeText: TextView by lazy { findView<TextView>(R.id.media_ui_album_type) }

    /**
     * Nullable because onDestroyView recycles and clears it; every later use goes through ?. so
     * calls after destruction do nothing.
     */
    private var subScaleImage: SubsamplingScaleImageView ? = null


    private val minScale = 1.0f

    private val doubleTapScale = 2.0f

    private val maxScale = 3.0f

    /**
     * Long-edge limits for loadScaledImage: landscape or square images are fitted to 720, portrait
     * images to 1280.
     */
    private val maxWidth = 720

    private val maxHeight = 1280

    override fun initView(savedInstanceState: Bundle?) {
        setGone(navBar)
        subScaleImage = findView<SubsamplingScaleImageView>(R.id.media_ui_album_sub_scale_image).apply {
            setDoubleTapZoomStyle(1)
            setMinScale(this@AlbumPreviewImageFrag.minScale)
            setMaxScale(this@AlbumPreviewImageFrag.maxScale)
            setDoubleTapZoomScale(doubleTapScale)

            // A single click on the subsampling view closes the host activity, the same as a
            // confirmed single tap on the PhotoView.
            setOnClick(this) {
                hostActivity.finish()
            }
        }
        photoView.apply {
            minimumScale = this@AlbumPreviewImageFrag.minScale
            maximumScale = this@AlbumPreviewImageFrag.maxScale
            scaleType = ImageView.ScaleType.FIT_CENTER

            // Double tap toggles between the extremes: at or above 3.0 it animates back to 1.0,
            // otherwise straight to 3.0. For example, at 1.5 it goes to 3.0, not 2.0, because
            // doubleTapScale is used only by the subsampling view.
            setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                override fun onDoubleTap(event: MotionEvent?): Boolean {
                    if (photoView.scale >= this@AlbumPreviewImageFrag.maxScale) {
                        photoView.setScale(this@AlbumPreviewImageFrag.minScale, true)
                    } else {
                        photoView.setScale(this@AlbumPreviewImageFrag.maxScale, true)
                    }
                    return true
                }
                override fun onSingleTapConfirmed(event: MotionEvent?): Boolean {
                    hostActivity.finish()
                    return false
                }
                override fun onDoubleTapEvent(event: MotionEvent?): Boolean {
                    return false
                }
            })
        }
        // Loading runs last so both views already carry their scale settings before any image
        // arrives.
        loadSource()
    }

    private fun loadSource() {
        // The same path is passed as both arguments to shouldLoadStandard.
        val p = UriUtils.toPath(source)
        if(p != null) {
            val shouldLoadStandard = ImageSpecs.shouldLoadStandard(p, p)
            if(shouldLoadStandard) {
                loadStandardImage(p)
            } else {
                loadScaledImage(p)
            }
        } else {
            LogUtil.warn("不支持数据源")
            MediaConfig2.instance.callback?.showMessageRes(R.string.media_ui_failure_retry)
        }
    }

    private fun loadScaledImage(path: String) {
        show(photoView)
        subScaleImage?.let { hide(it) }

        LogUtil.info("load type: scale default")
        val bounds = ResourceUtils.getImageBounds(path)
        val scaledWidth: Int
        val scaledHeight: Int
        // Images that fit inside 720x1280 on both axes send width and height 0 to the loader; for
        // example, 600x1000 gives 0,0.
        if(bounds.outWidth <= maxWidth && bounds.outHeight <= maxHeight) {
            scaledWidth = 0
            scaledHeight = 0
        } else {
            // For example, 3000x2000 is landscape and uses 720, while 1000x4000 is portrait and
            // uses 1280; calculateScaledSize derives the final size from that dimension.
            val dimen = if(bounds.outWidth >= bounds.outHeight) {
                maxWidth
            } else maxHeight
            val result = BitmapUtil.calculateScaledSize(bounds.outWidth, bounds.outHeight, dimen)
            scaledWidth = result.width
            scaledHeight = result.height
        }
        // If no listener is configured, nothing is loaded and no message is shown.
        MediaConfig2.instance.listener?.loadImageBlurred(hostActivity, scaledWidth, scaledHeight, R.drawable.media_ui_ic_album_default_video, photoView, path)
    }

    private fun loadStandardImage(path: String) {
        hide(photoView)
        subScaleImage?.let { show(it) }
        // A true result means the image has already been sent to loadScaledImage; only long images
        // go on to fetchBitmap.
        if(configureScaleForType(path)) {
            return
        }
        MediaConfig2.instance.listener?.fetchBitmap(path) { bitmap ->
                subScaleImage?.let {

                    it.setMinimumScaleType(4)
                    // Scales derived from the bitmap's width replace the ones set in initView.
                    val minScale = ImageSpecs.getStandardMinScale(activity, bitmap.width)
                    it.setMinScale(minScale)

                    val maxScale = ImageSpecs.getStandardMaxScale(activity, bitmap.width)
                    it.setMaxScale(maxScale)
                    it.setDoubleTapZoomScale(maxScale)

                    it.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF)
                    it.setImage(ImageSource.cachedBitmap(bitmap))
                }
            }
    }

    /**
     * type of image
     * @return executed scaled image
     */
    private fun configureScaleForType(path: String): Boolean {
        // Checks run in a fixed order: long, then wide, then small, then ordinary. The first match
        // decides the branch.
        if(ImageSpecs.isLongImage(activity, path)) {
            subScaleImage?.setMinimumScaleType(4)
            subScaleImage?.setMinScale(ImageSpecs.getLongImageMinScale(activity, path))
            subScaleImage?.setMaxScale(ImageSpecs.getLongImageMaxScale(activity, path))
            subScaleImage?.setDoubleTapZoomScale(ImageSpecs.getLongImageMaxScale(activity, path))

            typeText.text = "isLongImage"

            LogUtil.info("load type: isLongImage")
        } else {
            val wideImage = ImageSpecs.isWideImage(activity, path)
            val smallImage = ImageSpecs.isSmallImage(activity, path)
            if(wideImage) {
                subScaleImage?.setMinimumScaleType(1)
                subScaleImage?.setMinScale(minScale)
                subScaleImage?.setMaxScale(maxScale)
                subScaleImage?.setDoubleTapZoomScale(ImageSpecs.getWideImageDoubleTapScale(activity, path))

                // loadScaledImage shows the PhotoView and hides the subsampling view, so wide
                // images end up in the PhotoView despite the settings above.
                loadScaledImage(path)
                typeText.text = "isWideImage"

                return true
            } else {
                if(smallImage) {
                    subScaleImage?.setMinimumScaleType(3)
                    val smallImageMinScale = ImageSpecs.getSmallImageMinScale(activity, path)
                    val smallImageMaxScale = ImageSpecs.getSmallImageMaxScale(activity, path)
                    subScaleImage?.setMinScale(smallImageMinScale)
                    subScaleImage?.setMaxScale(smallImageMaxScale)
                    subScaleImage?.setDoubleTapZoomScale(ImageSpecs.getSmallImageMaxScale(activity, path))

                    loadScaledImage(path)
                    typeText.text = "isSmallImage"

                    return true
                } else {
                    subScaleImage?.setMinimumScaleType(1)
                    subScaleImage?.setMinScale(minScale)
                    subScaleImage?.setMaxScale(maxScale)
                    subScaleImage?.setDoubleTapZoomScale(doubleTapScale)

                    loadScaledImage(path)
                    typeText.text = "subScale default"

                    return true
                }
            }
        }
        // Only the long-image branch reaches here, so loadStandardImage goes on to fetch the
        // bitmap.
        return false
    }

    /**
     * Puts the PhotoView back to scale 1 without animation and re-applies EXIF orientation on the
     * subsampling view; it is public for outside callers.
     */
    fun resetScale() {
        photoView.setScale(1f, false)
        subScaleImage?.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each release step sits in its own try, so a failure in the subsampling view still lets
        // the PhotoView be released.
        try {
            subScaleImage?.resetScaleAndCenter()
            subScaleImage?.destroyDrawingCache()
            subScaleImage?.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Nulling the field makes pending fetchBitmap callbacks and later resetScale calls skip
        // the subsampling view.
        subScaleImage = null
        try {
            photoView.destroyDrawingCache()
            photoView.setImageBitmap(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        clearViewCache()
    }

    override fun getLayoutId(): Int = R.layout.media_ui_frag_album_preview_image

    override fun getTitleState(): TitleState = TitleState.FLOATING

    companion object {
        private const val PARAM_SOURCE = "param_source"

        /**
         * The Uri is stored even when null; loadSource then handles it.
         */
        fun newInstance(uri: Uri?) : AlbumPreviewImageFrag {
            return AlbumPreviewImageFrag().apply {
                arguments = Bundle().apply {
                    putParcelable(PARAM_SOURCE, uri)
                }
            }
        }
    }

    /**
     * This map is separate from BaseFrag's private cache; the overrides below apply the same logic
     * to this field.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun findCachedView(id: Int): View? {
        // The map is created on first lookup; an id that finds no view returns null and is not
        // stored.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return cache[id] ?: run {
            val newView = view?.findViewById<View?>(id) ?: return null
            cache[id] = newView
            newView
        }
    }
}
