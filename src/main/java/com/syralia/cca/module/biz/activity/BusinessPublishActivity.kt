/*
 * Screen for writing and publishing a business post: the user picks a visibility channel, a city,
 * a supply or demand type, an enterprise and a tag, types up to 500 characters, and attaches
 * either up to nine images or one video. Every choice is written into one shared request, and
 * after each one the publish button is enabled only while that request is complete. Publishing
 * runs in two steps: media is uploaded first, the upload observers copy the results into the
 * request and publish it, and the result observer then leaves the screen or offers a retry. Picker
 * and preview screens report back through onActivityResult, and all media changes go through
 * updateMedia.
 */
package com.syralia.cca.module.biz.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.syralia.cca.comp.base.bean.MediaBean
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract
import com.syralia.cca.comp.base.util.MiniModeState
import com.syralia.cca.comp.database.bean.Enterprise
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.base.g.PermissionChecker
import com.syralia.cca.module.base.manager.registerLocationPermission
import com.syralia.cca.module.base.manager.requestLocationPermission
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity
import com.syralia.cca.module.base.mvp.ui.component.PageLoadDialogs
import com.syralia.cca.module.base.repository.EnterpriseRepository
import com.syralia.cca.module.base.util.ConfirmDialogUtils
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.FullScreenKeyboardFix
import com.syralia.cca.module.base.util.MediaLoader
import com.syralia.cca.module.base.util.ServerClock
import com.syralia.cca.module.base.util.createRightButton
import com.syralia.cca.module.base.view.SettingItemView
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.base.view.ToolbarView
import com.syralia.cca.module.base.view.loadBusinessImage
import com.syralia.cca.module.base.view.pickview.generateCitySelector
import com.syralia.cca.module.base.view.pickview.generateSingleBottomSelector
import com.syralia.cca.module.base.view.pickview.generateSingleBottomSelectorDefaultIndex
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.adapter.BusinessPublishImageAdapter
import com.syralia.cca.module.biz.bean.PublishEntity
import com.syralia.cca.module.biz.viewmodel.PublishViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Route(path = "/Biz/PublishActivity")
class BusinessPublishActivity : BaseActivity<ListContract.BasePresenter2<*, *>>() {

    /**
     * Request codes for screens opened here; each must stay distinct so onActivityResult can route
     * its result: album, camera, image preview and video preview, in that order.
     */
    private val requestCodeCamera = 60011
    private val requestCodeSingle = 60012
    private val requestCodeVideo = 60013
    private val requestCodeReset = 60014

    private val viewModel by viewModels<PublishViewModel>()
    /**
     * Images shown in the grid; its data is exactly what submit uploads, in the user's drag order.
     */
    private val adapter: BusinessPublishImageAdapter by lazy { BusinessPublishImageAdapter(emptyList()) }

    /**
     * Business handed in under "commerces"; when present the screen edits it instead of creating a
     * new one.
     */
    private val oldBusiness by lazy { intent.getParcelableExtra<BusinessVO>("commerces") }

    // Height of one grid row: a third of the screen width minus margins, plus the item padding
    private val size by lazy { (DisplayAndTextHelper.instance.getScreenWidth() - DisplayAndTextHelper.instance.dpToPx(34)) / 3 + DisplayAndTextHelper.instance.dpToPx(15) }
    /**
     * The single request that selectors, the text watcher and the upload observers fill in and
     * that publish sends.
     */
    private var request: PublishEntity.Request = PublishEntity.Request()
    /**
     * Region code for the city selector; null until a location lookup finishes, then cached so
     * later taps skip the lookup.
     */
    private var region: String? = null
    /**
     * The chosen video; updateMedia keeps it and the image grid from being shown together.
     */
    private var video: MediaBean? = null

    override fun onCreate2(savedInstanceState: Bundle?) {
        // Publish starts disabled; refreshToolbar turns it on once isIncomplete is false.
        findViewById<ToolbarView>(R.id.toolbar)
                .setRightCustomView(createRightButton(R.string.base_publish))
                .setRightTextClickListener { submit() }
                .setRightEnabled(false)
        FullScreenKeyboardFix.assist(this)

        findViewById<RecyclerView>(R.id.imagesRv).run {
            // Three columns, matching the row height in size and the row count used in
            // updateMedia.
            layoutManager = GridLayoutManager(this@BusinessPublishActivity, 3)
            adapter = this@BusinessPublishActivity.adapter
        }

        // Lets users drag images to reorder them; enableDragItem ties the adapter to this helper.
        ItemDragAndSwipeCallback(adapter).also {
            ItemTouchHelper(it).run {
                attachToRecyclerView(findViewById(R.id.imagesRv))
                adapter.enableDragItem(this)
            }
        }

        listenerClick()
        // Second step of submit: when the image or video upload finishes, its result is stored in
        // the request and the post is published.
        viewModel.images.observe(this) {
            request.images = it
            viewModel.publish(request)
        }
        viewModel.video.observe(this) {
            request.video = it
            viewModel.publish(request)
        }
        // Code 0 means success; any other code opens a dialog whose confirm runs submit again,
        // uploading the media again.
        viewModel.result.observe(this) { result ->
            if (result.code == 0) {
                val businessVO = result.data
                ToastUtils.show(R.string.post_success_wait)
                RouteNavigator.openMyBusiness()
                finish()
            }

            if (result.code != 0) {
                ConfirmDialogUtils.showCustomDialog(
                        context = this@BusinessPublishActivity,
                        contentRes = R.string.post_fail_retry,
                        confirmRes = R.string.base_publish,
                        onConfirm = {
                            submit()
                        }
                )
            }
        }
        // Shows a blocking load dialog while the view model is busy and hides it afterwards.
        viewModel.loadingCallback = {
            if (it) PageLoadDialogs.showPageLoad(this, false) else PageLoadDialogs.hidePageLoad(this)
        }

        // Edit mode: the view model receives both the old business and the request, then the
        // labels are filled in; the city label falls back from city to region to country name.
        oldBusiness?.let {
            viewModel.fillRequest(it, request)
            findViewById<SettingItemView>(R.id.citySiv).setContentText(it.cityName
                    ?: it.regionName
                    ?: it.countryName, R.color.base_text_666666)
            findViewById<SettingItemView>(R.id.channelSiv).setContentText(PublishEntity.channelName(it.visibility ?: 0))
            findViewById<SettingItemView>(R.id.saleTypeSiv).setContentText(PublishEntity.salesName(it.supplyDemandType ?: 0), R.color.base_text_666666)
            findViewById<SettingItemView>(R.id.enterpriseSiv).setContentText(it.enterpriseInfo?.name, R.color.base_text_666666)
            findViewById<SettingItemView>(R.id.tagSiv).setContentText(it.tags?.get(0)?.name, R.color.base_text_666666)
            findViewById<EditText>(R.id.contentEt).setText(it.content)
            // Restores attached media from the request, the video first and then the images.
            request.video?.let { updateMedia(arrayListOf(it.toMediaBean())) }
            request.images?.let { images -> updateMedia(images.map { it.toMediaBean() }.toCollection(ArrayList())) }
            // Returning here keeps an edited post from receiving the new id below.
            return
        }

        // A new post gets a fresh id from the server clock.
        request.businessId = ServerClock.getInstance().getUniqueId().toString()
    }

    override fun getPageName(): String {
        return BusinessPublishActivity::class.java.simpleName
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    private fun listenerClick() {
        findViewById<SettingItemView>(R.id.channelSiv).setOnClickListener {
            // Only a non-null choice is stored; each selector then refreshes the publish button.
            generateSingleBottomSelectorDefaultIndex(this, {}, {
                if (it != null) {
                    request.visibility = it.visibility
                    findViewById<SettingItemView>(R.id.channelSiv).setContentText(it.name)
                    refreshToolbar()
                }
            }, PublishEntity.channels, { getString(it.name) })
        }

        // Location callback: a null result shows a toast and falls back to "TH", and the city
        // selector opens either way.
        val register = registerLocationPermission {
            if (it == null) ToastUtils.show(R.string.fail_gps_location)
            lifecycleScope.launch(Dispatchers.Main) {
                region = it?.region ?: "TH"
                selectCity()
            }
        }

        findViewById<SettingItemView>(R.id.citySiv).setOnClickListener {
            // With no cached region, a load dialog is shown and location is requested first;
            // otherwise the selector opens at once.
            if (region.isNullOrEmpty()) {
                PageLoadDialogs.showPageLoad(this, false)
                requestLocationPermission(register)
            } else {
                selectCity()
            }
        }

        findViewById<SettingItemView>(R.id.saleTypeSiv).setOnClickListener {
            generateSingleBottomSelectorDefaultIndex(this, {}, {
                if (it != null) {
                    request.supplyDemandType = it.type
                    findViewById<SettingItemView>(R.id.saleTypeSiv).setContentText(it.name, R.color.base_text_666666)
                    refreshToolbar()
                }
            }, PublishEntity.saleTypes, { getString(it.name) })
        }

        findViewById<SettingItemView>(R.id.enterpriseSiv).setOnClickListener {
            // With no enterprises the user is sent to their enterprise page; otherwise the current
            // enterprise is preselected, or index 0 when there is none.
            EnterpriseRepository.fetchEnterprises(lifecycle) {
                if (it.result.isNullOrEmpty()) {
                    RouteNavigator.openMyEnterprise()
                } else {
                    val id = viewModel.getCurrentEnterpriseId()
                    val index = if (id != null) it.result?.indexOfFirst { it.id == id.toLong() } ?: 0 else 0
                    generateSingleBottomSelector(this, index, {}, {
                        if (it != null) {
                            // A null id becomes 0, which isIncomplete still treats as not chosen.
                            request.enterpriseId = it.id ?: 0L
                            findViewById<SettingItemView>(R.id.enterpriseSiv).setContentText(it.name, R.color.base_text_666666)
                            refreshToolbar()
                        }
                    }, it.result ?: ArrayList<Enterprise>(), { it.name ?: "" })
                }
            }
        }

        findViewById<SettingItemView>(R.id.tagSiv).setOnClickListener {
            // Nothing opens when there are no tags; the tag flagged selected is preselected, and
            // only one tag is ever stored.
            viewModel.queryBusinessTags {
                if (it.isNullOrEmpty()) return@queryBusinessTags
                generateSingleBottomSelector(this, it.indexOfFirst { it.selected }, {}, {
                    if (it != null) {
                        request.tags = arrayListOf(it.id ?: 0L)
                        findViewById<SettingItemView>(R.id.tagSiv).setContentText(it.name, R.color.base_text_666666)
                        refreshToolbar()
                    }
                }, it, { it.name ?: "" })
            }
        }

        findViewById<EditText>(R.id.contentEt).let {
            // The 500-character cap matches the "n/500" counter below.
            it.filters = arrayOf(InputFilter.LengthFilter(500))
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    findViewById<TextView>(R.id.contentCountTv).text = "${s?.length ?: 0}/500"
                    request.content = s?.toString()
                    refreshToolbar()
                }

            })

            // Shared listener so the text field can scroll inside the scrolling page.
            it.setOnTouchListener(TouchInterceptListener)
        }

        findViewById<ImageView>(R.id.uploadIv).setOnClickListener {
            // Items with a uri came from the album; items without one are treated as fixed. For
            // example, two fixed and three album images give surplus 2, a limit of 7, and the
            // three are passed back preselected.
            val medias = adapter.data.filter { it.uri != null }.toCollection(ArrayList())
            val surplus = adapter.itemCount - medias.size
            val intent = bundleOf(
                    "count" to (9 - surplus),
                    "onlyPicture" to (surplus > 0),
                    "isMoment" to true,
                    "noOriginal" to true
            )
            if (medias.isNotEmpty()) {
                intent.putParcelableArrayList("medias", medias)
            }

            RouteNavigator.openAlbumWithOptions(this, requestCodeCamera, intent)
        }

        findViewById<ConstraintLayout>(R.id.videoWrap).setOnClickListener {
            // While mini mode is active the video preview is blocked and a toast is shown.
            if (MiniModeState.isActive) {
                ToastUtils.show(R.string.webrtc_mini_mode_working)
            } else {
                RouteNavigator.openVideoPreview(this, requestCodeReset, video)
            }
        }

        findViewById<TextView>(R.id.deleteVideoTv).setOnClickListener {
            // Calling with no list clears the video and the grid and shows the upload button
            // again.
            updateMedia()
        }

        // The preview gets every item plus the tapped index; what it returns replaces the whole
        // grid.
        adapter.setOnItemClickListener { _, _, position ->
            RouteNavigator.openImagePreview(
                    this,
                    requestCodeVideo,
                    bundleOf("medias" to arrayListOf(*adapter.data.toTypedArray()), "index" to position)
            )
        }

        adapter.setOnItemChildClickListener { _, _, position ->
            adapter.remove(position)
            // An empty list changes no data but reruns the layout steps, resizing the grid and
            // updating the upload button after the removal.
            updateMedia(ArrayList<MediaBean>())
        }
    }

    /**
     * Images win over the video; either upload ends in the observers that publish, and only a post
     * with no media is published at once.
     */
    private fun submit() {
        when {
            adapter.data.isNotEmpty() -> viewModel.uploadImages(adapter.data)
            video != null -> viewModel.uploadVideo(video!!)
            else -> viewModel.publish(request)
        }
    }

    private fun selectCity() {
        // Stores all three ids; the label set here is what isIncomplete checks for the city.
        generateCitySelector(this, {}, region, false) { countryId, regionId, cityId, content ->
            findViewById<SettingItemView>(R.id.citySiv).setContentText(content, R.color.base_text_666666)
            request.country = countryId
            request.region = regionId
            request.cityId = cityId
            refreshToolbar()
        }
    }

    /**
     * Three modes: no list clears all media (type 1), a single video shows the video cover (type
     * 3), and anything else updates the image grid (type 2). For images, append true replaces the
     * grid, false keeps the items without a uri and adds the new ones, and null appends.
     */
    private fun updateMedia(medias: ArrayList<MediaBean>? = null, append: Boolean? = null) {
        if (medias == null) {
            video = null
            adapter.setNewData(null)
            findViewById<LinearLayout>(R.id.uploadWrap).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.videoWrap).visibility = View.GONE
            request.type = 1
        } else if (medias.size == 1 && medias[0].isVideo()) {
            video = medias[0]
            adapter.setNewData(null)
            findViewById<LinearLayout>(R.id.uploadWrap).visibility = View.GONE
            // The cover uses the local path when it is non-empty, otherwise the thumbnail URL.
            findViewById<ImageView>(R.id.videoCoverIv).loadBusinessImage(video?.path?.takeIf { it.isNotEmpty() } ?: video?.thumbnailUrl, video?.uri)
            findViewById<ConstraintLayout>(R.id.videoWrap).visibility = View.VISIBLE
            request.type = 3
        } else {
            findViewById<ConstraintLayout>(R.id.videoWrap).visibility = View.GONE

            if (append == true || adapter.data.isEmpty()) {
                adapter.setNewData(medias)
            } else if (append == false) {
                // Keep the local items and replace the ones coming from the album
                val temp = adapter.data.filter { it.uri == null }.toMutableList()
                temp.addAll(medias)
                adapter.setNewData(temp)
            } else {
                adapter.addData(medias)
            }
            // The upload button is hidden only when the grid holds exactly nine items.
            findViewById<LinearLayout>(R.id.uploadWrap).visibility = if (adapter.itemCount != 9) View.VISIBLE else View.GONE
            request.type = 2
        }

        findViewById<RecyclerView>(R.id.imagesRv).run {
            layoutParams = layoutParams.apply {
                // The height is one row per three items, e.g. 4 items give 2 rows, that is size *
                // 2; above nine the current height is kept.
                height = when (this@BusinessPublishActivity.adapter.itemCount) {
                    0 -> 0
                    in 1..3 -> size
                    in 4..6 -> size * 2
                    in 7..9 -> size * 3
                    else -> height
                }
            }
        }
    }

    private fun refreshToolbar() {
        findViewById<ToolbarView>(R.id.toolbar).setRightEnabled(!isIncomplete())
    }

    /**
     * Values of -1 count as not chosen. The city is checked by its label, so a label filled in
     * edit mode also counts. Media is not required.
     */
    private fun isIncomplete(): Boolean {
        return request.content.isNullOrEmpty()
                || request.visibility == -1
                || request.supplyDemandType == -1
                || findViewById<SettingItemView>(R.id.citySiv).contentText.text.isNullOrEmpty()
                || request.enterpriseId == 0L
                || request.tags.isNullOrEmpty()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_business_publish
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so leaving the video preview without confirming keeps the
        // video.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == requestCodeCamera) {
            // The album asked for the camera: once permission is granted, the camera opens with
            // the remaining slots (9 minus the grid size) and a flag of 1 when the grid already
            // has items.
            if (data?.getBooleanExtra("camera", false) == true) {
                PermissionChecker.checkPermissionThen(this, object : PermissionChecker.PermissionCallback {
                    override fun callback() {
                        val allowVideo = (adapter.itemCount > 0)
                        val count = 9 - adapter.itemCount
                        RouteNavigator.openCameraWithBundle(this@BusinessPublishActivity, requestCodeSingle, if (allowVideo) 1 else 0, count)
                    }
                })
            }
            data?.getParcelableArrayListExtra<MediaBean>("medias")?.let {
                // Album picks replace earlier album picks and keep the items without a uri.
                updateMedia(it, false)
            }
        } else if (requestCode == requestCodeSingle) {
            data?.getStringExtra("path")?.takeIf { it.isNotEmpty() }?.let {
                // The camera returned one file path; it is loaded into a media bean and then shown
                // as a video or appended as an image.
                MediaLoader.loadFromPath(it).subscribe { updateMedia(arrayListOf(it)) }
            }
            data?.getParcelableArrayListExtra<MediaBean>("medias")?.let {
                updateMedia(it)
            }
        } else if (requestCode == requestCodeVideo) {
            data?.getParcelableArrayListExtra<MediaBean>("medias")?.let {
                updateMedia(it, true)
            }
        } else if (requestCode == requestCodeReset) {
            // Confirming the video preview clears the video.
            updateMedia()
        }
    }

    // Lets the content field scroll by keeping the parent from taking over the touch
    private object TouchInterceptListener : View.OnTouchListener {
        /**
         * ACTION_DOWN stops the parent from intercepting touches until ACTION_UP or ACTION_CANCEL;
         * returning false lets the field still handle the touch itself.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            return false
        }
    }
}
