/*
 * Shows picked media as a draggable grid of square thumbnails, each with a delete button. The cell
 * side is computed once on first use, set on each new holder's image before binding, and convert
 * then picks the image source.
 */
package com.syralia.cca.module.biz.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.base.bean.MediaBean
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.view.loadBusinessImage
import com.syralia.cca.module.biz.R

class BusinessPublishImageAdapter(list: List<MediaBean>
) : BaseItemDraggableAdapter<MediaBean, BaseViewHolder>(R.layout.biz_item_business_publish_image, list) {
    val mediaList: List<MediaBean> = list
    /**
     * Three cells per row after 34 dp of spacing, using integer division; if dpToPx(34) returns
     * 102, a 1080 px screen gives (1080 − 102) / 3 = 326 px.
     */
    private val sizeLazy = lazy {
        (DisplayAndTextHelper.instance.getScreenWidth() - DisplayAndTextHelper.instance.dpToPx(34)) / 3
    }


    override fun convert(helper: BaseViewHolder, bean: MediaBean) {
        val imageIv = helper.getView<ImageView>(R.id.imageIv)

        // A non-empty local path wins, then thumbnailUrl, then url; the uri is passed along in
        // every case.
        imageIv.loadBusinessImage(bean.path?.takeIf { it.isNotEmpty() } ?: bean.thumbnailUrl
        ?: bean.url, bean.uri)
        helper.addOnClickListener(R.id.deleteIv)
    }

    override fun createBaseViewHolder(view: View?): BaseViewHolder {
        view?.findViewById<View>(R.id.imageIv)?.apply {
            val params = layoutParams
            params.width = calcItemSize()
            params.height = calcItemSize()
            layoutParams = params
        }
        return BaseViewHolder(view)
    }


    private fun calcItemSize(): Int = sizeLazy.value
}
