/*
 * Launches the media screens for a result. Each start method fills an Intent with its screen's
 * extras and passes it to launchActivity. launchActivity first lets every registered interceptor
 * see the intent, then merges an optional extra bundle, warning on keys that clash, and starts the
 * activity with the given request code. Interceptors live in a shared insertion-ordered map keyed
 * by the lambda's hash code, so the same lambda instance registers and unregisters under one id.
 */
package com.syralia.media.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import com.syralia.media.core.bean.Album
import com.syralia.media.core.bean.Media
import com.syralia.media.ui.bean.VideoAlbum
import com.syralia.media.ui.view.activity.AlbumActivity
import com.syralia.media.ui.view.activity.AlbumPreviewActivity
import com.syralia.media.ui.view.activity.CutAudioActivity
import com.syralia.media.ui.view.activity.MediaActivity
import com.syralia.media.ui.view.activity.VideoAlbumActivity
import com.syralia.media.ui.view.activity.VideoAlbumPreviewActivity
import com.syralia.utils.LogUtil

/**
 * 展示页面导航类
 */
object MediaNavigator {

    const val COMMON_BUNDLE_KEY = "common_bundle"

    /**
     * Insertion order is kept, so interceptors run in the order they were added.
     */
    private val interceptors = linkedMapOf<Int, ((intent: Intent) -> Boolean)>()

    /**
     * The id is the lambda's hashCode; registering an interceptor with the same hash again
     * replaces the earlier entry instead of adding a second.
     */
    fun addInterceptor(interceptor: (intent: Intent) -> Boolean): Int {
        val id = interceptor.hashCode()
        interceptors[id] = interceptor
        return id
    }

    fun removeInterceptorById(id: Int) {
        interceptors.remove(id)
    }

    /**
     * Works only with the same instance, or one with an equal hashCode, as was added, since
     * removal looks up that hash.
     */
    fun removeInterceptor(interceptor: (intent: Intent) -> Boolean) {
        removeInterceptorById(interceptor.hashCode())
    }

    /**
     * @param context Activity
     *
     * @param maxSelectCount 最大可选数量
     */
    fun startAlbumActivity(context: Context, maxSelectCount: Int = 9, defaultSelectData: ArrayList<String>? = null, tag: Parcelable? = null, requestCode: Int = 0, bundle: Bundle? = null) {
        val intent = Intent(context, AlbumActivity::class.java)
        intent.putExtra("param_tag", tag)
        intent.putExtra("param_max_select_count", maxSelectCount)
        intent.putStringArrayListExtra("param_default_select_data", defaultSelectData)
        launchActivity(context, requestCode, intent, bundle)
    }

    /**
     * @param list 图片数据
     * @param position 当前预览第一个
     * @param bucketId 默认桶Id
     * @param maxSelectCount 最大可选值
     */
    fun startAlbumPreview(
        context: Context,
        list: List<Album>?,
        position: Int = 0,
        bucketId: String? = null,
        operate: Int = 0,
        maxSelectCount: Int = 9,
        requestCode: Int = 0) {

        // A null list yields an empty list; copying into an ArrayList is needed because
        // putParcelableArrayListExtra takes an ArrayList.
        val data = ArrayList<Album>()
        list?.let {
            data.addAll(it)
        }

        val intent = Intent(context, AlbumPreviewActivity::class.java)
        intent.putParcelableArrayListExtra("param_data", data)
        intent.putExtra("param_position", position)
        intent.putExtra("params_bucket_Id", bucketId)
        intent.putExtra("param_operate", operate)
        intent.putExtra("param_max_select_count", maxSelectCount)
        launchActivity(context, requestCode, intent)
    }

    fun startCutAudio(context: Context, requestCode: Int = 0, media: Media? = null) {
        val intent = Intent(context, CutAudioActivity::class.java)
        intent.putExtra("param_media", media)
        launchActivity(context, requestCode, intent)
    }

    fun startMediaActivity(context: Context, requestCode: Int = 0, media: Media? = null, categoryId: String? = null, categoryName: String? = null) {
        // The preview listener, if any, is prepared before the screen opens.
        ServiceLocator.previewListener()?.prepare()

        val intent = Intent(context, MediaActivity::class.java)
        intent.putExtra("param_media", media)
        intent.putExtra("param_category_id", categoryId)
        intent.putExtra("param_category_name", categoryName)
        launchActivity(context, requestCode, intent)
    }

    fun startVideoAlbumActivity(context: Context, requestCode: Int = 0, bundle: Bundle? = null) {
        launchActivity(context, requestCode, Intent(context, VideoAlbumActivity::class.java), bundle)
    }

    fun startVideoAlbumPreview(context: Context, requestCode: Int = 0, album: VideoAlbum?, albumData: List<Album>, imageCount: Int = 0, confirmText: String? = null) {
        val data = ArrayList<Album>()
        data.addAll(albumData)

        val intent = Intent(context, VideoAlbumPreviewActivity::class.java)
        intent.putExtra("param_image_data", data)
        intent.putExtra("param_svga_source", album)
        intent.putExtra("param_svga_image_count", imageCount)
        intent.putExtra("param_confirm_text", confirmText)
        launchActivity(context, requestCode, intent)
    }

    /**
     * Interceptors are invoked in order and their Boolean results are not consulted, so none of
     * them can cancel the launch. A key in bundle that already exists in the intent is logged and
     * then overwritten by putExtras; for example, a bundle carrying param_tag replaces the tag
     * startAlbumActivity set. context must be an Activity, otherwise the cast throws
     * ClassCastException.
     */
    private fun launchActivity(context: Context, requestCode: Int = 0, intent: Intent, bundle: Bundle? = null) {
        // 拦截器
        interceptors.entries.forEach { entry ->
            entry.value.invoke(intent)
        }

        bundle?.keySet()?.forEach { key ->
            if (intent?.extras?.containsKey(key) == true) {
                LogUtil.warn("附加信息key：$key 与主流程参数重复，覆盖该值")
            }
        }

        bundle?.let { bundle ->
            intent?.putExtras(bundle)
        }
        (context as Activity).startActivityForResult(intent, requestCode)
    }

}
