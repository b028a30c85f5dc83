/*
 * Runs the screen that creates a new event or edits an existing one, and publishes it through
 * CreateActivityViewModel. When the "ID" extra is 0 it starts from a fresh EventDTO; otherwise it
 * asks the view model for the event and fills the views once eventResult delivers it. Each picker,
 * text watcher and result handler writes into the shared `event` or into the image adapter, then
 * calls updatePublishEnabled to gate the toolbar button. Publishing goes through submitEvent,
 * which first uploads any grid images that have no url yet; the imageUrls observer then merges the
 * returned urls and calls submit. Results from the album, editor, camera and preview screens come
 * back through onActivityResult, where the request code decides whether they set the cover or
 * change the image grid.
 */
package com.syralia.cca.module.biz.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.syralia.cca.comp.base.bean.MediaBean
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.database.DatabaseHelper
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.lib.base.logging.ClickUtils
import com.syralia.cca.module.base.g.PermissionChecker
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.manager.ImageLoader
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmActivity
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.FullScreenKeyboardFix
import com.syralia.cca.module.base.util.KeyboardUtil
import com.syralia.cca.module.base.util.MediaLoader
import com.syralia.cca.module.base.util.TimeUtils
import com.syralia.cca.module.base.util.createRightButton
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.base.view.pickview.generateDateSelector
import com.syralia.cca.module.base.view.pickview.generateSingleBottomSelector
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.adapter.BusinessPublishImageAdapter
import com.syralia.cca.module.biz.bean.EventDTO
import com.syralia.cca.module.biz.bean.EventType
import com.syralia.cca.module.biz.bean.ParticipantsType
import com.syralia.cca.module.biz.bean.generateEventTypeList
import com.syralia.cca.module.biz.bean.generateParticipantsTypeList
import com.syralia.cca.module.biz.databinding.ActivityCreateActivityBinding
import com.syralia.cca.module.biz.viewmodel.CreateActivityViewModel
import kotlinx.android.synthetic.main.activity_create_activity.imagesRv

/**
 * Registered with ARouter under this path, so other modules open the screen by route string rather
 * than by class.
 */
@Route(path = "/Biz/CreateEventActivity")
class CreateEventActivity : BaseMvvmActivity<ActivityCreateActivityBinding, CreateActivityViewModel>(), View.OnTouchListener {

    /**
     * fillViewsFromEvent looks up event.participantsType in this list with `!!`, so the list must
     * hold an entry for every participantsType an event can carry, including the default of a new
     * EventDTO.
     */
    private val participantsTypes = generateParticipantsTypeList()
    private val eventTypes = generateEventTypeList()
    /**
     * Set by fillViewsFromEvent and by the participants selector; it must be initialised before
     * the participants row is tapped, because the click handler reads its position.
     */
    lateinit var mCurrentParticipantsType: ParticipantsType
    /**
     * Stays null until a type is picked or matched from a loaded event; the type selector then
     * opens at position 0.
     */
    var eventType: EventType? = null

    /**
     * Request codes that onActivityResult uses to route results: pick and cover drive the single
     * cover image, while camera, crop and gallery drive the image grid.
     */
    private val coverRequestCode = 1
    private val pickRequestCode = 10
    private val cameraRequestCode = 60011
    private val cropRequestCode = 60012
    private val galleryRequestCode = 60013
    /**
     * Holds the grid images in submit order. Items with a url count as already uploaded; items
     * with a uri and no url still have to be uploaded by submitEvent.
     */
    private val adapter by lazy { BusinessPublishImageAdapter(emptyList()) }
    lateinit var mRightTextView: TextView

    override fun getBindingClass(): Class<ActivityCreateActivityBinding> {
        return ActivityCreateActivityBinding::class.java
    }

    private var event = EventDTO()
    /**
     * Community id taken from the "CCID" extra; it is 0 when the extra is absent and is only
     * copied into a new event.
     */
    private val mCcId by lazy { intent.getLongExtra("CCID", 0L) }
    /**
     * Resolved on first use by reading the current user from the local user DAO; both a new event
     * and a loaded event get this id as editorUserId.
     */
    private val mCurrentUserId by lazy {
        DatabaseHelper.getUserDao().getUser(
            AppConfigManager.getInstance().nowUserID
        ).userId.toLong()
    }


    /**
     * A value of 0, which is also the result when the extra is missing, selects create mode in
     * setupView.
     */
    private val mActivityId by lazy { intent.getLongExtra("ID", 0L) }
    /**
     * Passed to every submit call, and on success it adds the extra EventCenter post of 103.
     */
    var editing: Boolean = false

    override fun getViewModelClass(): Class<CreateActivityViewModel>? {
        return CreateActivityViewModel::class.java
    }

    /**
     * When false, tapping the title row never reveals the title field.
     */
    var titleEditable: Boolean = true

    /**
     * The publish button starts disabled. Listeners are wired after the mode branch, and
     * observeViewModel runs before the first updatePublishEnabled, so a load started here still
     * reaches its observer.
     */
    override fun setupView(savedInstanceState: Bundle?) {
        FullScreenKeyboardFix.assist(this)

        mRightTextView = createRightButton(R.string.base_publish)
        vb.toolbar.setRightCustomView(mRightTextView)
                .setRightTextClickListener(View.OnClickListener {
                    // Drops taps that ClickUtils judges too close together, so one press does not
                    // start two submissions.
                    if (ClickUtils.isFastClick()) return@OnClickListener
                    event.apply {
                        // Title and body are copied into the event only at this point; the text
                        // watchers just refresh the button state.
                        title = vb.titleEdt.text.toString()
                        content = vb.bodyEdt.text.toString()
                        // isComplete is EventDTO's own check; when it fails, the user gets only
                        // the generic failure toast.
                        if (isComplete()) {
                            submitEvent()
                            return@OnClickListener
                        }
                        ToastUtils.showToast(R.string.operation_failed)
                    }
                }).setRightEnabled(false)

        if (mActivityId == 0L) {
            // Creating a new event: the community and editor ids are filled in here, and
            // fillViewsFromEvent shows the defaults, including the participants type.
            event = EventDTO().apply {
                ccId = this@CreateEventActivity.mCcId
                editorUserId = mCurrentUserId
            }
            editing = false
            fillViewsFromEvent()
        } else {
            editing = true
            // Editing: the form stays empty until the eventResult observer replaces `event` and
            // fills the views.
            viewModel.loadEvent(mActivityId)
        }

        // The title field starts GONE behind a must-fill tip. The first tap reveals it, focuses it
        // and opens the keyboard; after that the GONE check fails, so later taps do nothing.
        vb.titleCl.setOnClickListener {
            if (vb.titleEdt.visibility == View.GONE && titleEditable) {
                vb.titleEdt.visibility = View.VISIBLE
                vb.titleMustFillTipsTv.visibility = View.GONE
                vb.titleEdt.requestFocus()
                KeyboardUtil.showKeyboard(vb.titleEdt)
            }
        }

        // A start time must not be in the past, must be strictly before the end time and strictly
        // after the registration deadline. For example, with an end time of 10:00, picking 10:00
        // is rejected because of the `>=` check.
        vb.startTimeFmv.setOnClickListener {
            generateDateSelector(event.startTime, true) {
                if (it < System.currentTimeMillis()) {
                    ToastUtils.showToast(R.string.event_starttime_less_than_current)
                } else if (event.endTime != null && it >= event.endTime!!) {
                    ToastUtils.showToast(R.string.event_starttime_larger_than_endtime)
                } else if (event.registDeadlineTime != null && it <= event.registDeadlineTime!!) {
                    ToastUtils.showToast(R.string.toast_deadline_can_not_later_than_start_time)
                } else {
                    vb.startTimeFmv.setContent(TimeUtils.formatTime(it))
                    event.startTime = it
                    updatePublishEnabled()
                }
            }
        }

        // An end time must not be in the past and must be strictly after the start time. The
        // deadline is not compared here, because the start-time rules already keep it before the
        // start.
        vb.endTimeFmv.setOnClickListener {
            generateDateSelector(event.endTime, true) {
                if (it < System.currentTimeMillis()) {
                    ToastUtils.showToast(R.string.event_endtime_less_than_current)
                } else if (event.startTime != null && it <= event.startTime!!) {
                    ToastUtils.showToast(R.string.event_endtime_less_than_start_time)
                } else {
                    vb.endTimeFmv.setContent(TimeUtils.formatTime(it))
                    event.endTime = it
                    updatePublishEnabled()
                }
            }
        }

        // A deadline can be chosen only after a start time exists, and it must fall strictly
        // before that start time. Together with the start-time rule this keeps deadline < start <
        // end.
        vb.deadlineTimeFmv.setOnClickListener {
            generateDateSelector(event.registDeadlineTime, true) {
                if (event.startTime == null) {
                    ToastUtils.showToast(R.string.toast_start_time_cannot_null)
                } else if (event.startTime != null && it >= event.startTime!!) {
                    ToastUtils.showToast(R.string.toast_deadline_can_not_later_than_start_time)
                } else {
                    vb.deadlineTimeFmv.setContent(TimeUtils.formatTime(it))
                    event.registDeadlineTime = it
                    updatePublishEnabled()
                }
            }
        }

        // Participants type 2 is refused, with a five-second toast, while the sync checkbox is
        // unselected. Any other choice is stored in the event and in mCurrentParticipantsType and
        // shown on the row.
        vb.availableParticipantsSiv.setOnClickListener {
            generateSingleBottomSelector(mCurrentParticipantsType.position, {}, { data ->
                if (data != null && data.type == 2 && !vb.checkIv.isSelected) {
                    ToastUtils.showToastDuration(this@CreateEventActivity, R.string.select_participants_type_tips, 5000)
                } else {
                    event.participantsType = data?.type!!
                    mCurrentParticipantsType = data
                    updatePublishEnabled()
                    vb.availableParticipantsSiv.setContentText(data.des)
                }
            }, participantsTypes, { data ->
                data.des
            })
        }

        // The selector opens at the current type's position, or at 0 when no type is set yet. The
        // chosen type is written to both event.type and eventType.
        vb.eventTypeSiv.setOnClickListener {
            generateSingleBottomSelector(eventType?.position ?: 0, {}, { data ->
                event.type = data?.type!!
                eventType = data
                updatePublishEnabled()
                vb.eventTypeSiv.setContentText(data.des)
            }, eventTypes, { data ->
                data.des
            })
        }

        vb.coverIv.setOnClickListener {
            openMediaPicker()
        }

        // The new state is derived from the event field, not from the view, so the checkbox and
        // allowSyncToPlatform always flip together.
        vb.checkIv.setOnClickListener {
            val selected = !event.allowSyncToPlatform
            vb.checkIv.isSelected = selected
            event.allowSyncToPlatform = selected
        }

        // Limits the title to 100 characters while it is being typed.
        vb.titleEdt.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(100))
        vb.bodyEdt.also {
            it.setOnTouchListener(this)
        }

        vb.imagesRv.apply {
            // Shows the images three to a row.
            layoutManager = GridLayoutManager(this@CreateEventActivity, 3)
            adapter = this@CreateEventActivity.adapter
        }

        // Drag-to-reorder comes from the adapter library's drag callback. Moving an item reorders
        // adapter.data, which is the order that submitEvent sends.
        val touchCallback = ItemDragAndSwipeCallback(adapter)
        val helper = ItemTouchHelper(touchCallback)
        helper.attachToRecyclerView(imagesRv)
        adapter.enableDragItem(helper)

        // Local items (those with a uri) go back to the album as its preselection, and the limit
        // counts only the other items. For example, with 2 remote and 3 local items, max = 9 - (5
        // - 3) = 7. The result returns under cameraRequestCode.
        vb.uploadIv.setOnClickListener {
            val medias = adapter.data.filter { it.uri != null }.toCollection(ArrayList())
            val max = 9 - (adapter.itemCount - medias.size)

            val bundle = bundleOf(
                    "count" to max,
                    "onlyPicture" to true,
                    "isMoment" to true,
                    "noOriginal" to true,
            ).apply {
                if (medias.isNotEmpty()) {
                    putParcelableArrayList("medias", medias)
                }
            }
            RouteNavigator.openAlbumWithOptions(this, cameraRequestCode, bundle)
        }

        // Opens the preview with every grid item and the tapped index. The list that comes back
        // under galleryRequestCode replaces the whole grid.
        adapter.setOnItemClickListener { _, _, position ->
            RouteNavigator.openImagePreview(
                    this,
                    galleryRequestCode,
                    bundleOf(
                            "medias" to arrayListOf(*adapter.data.toTypedArray()),
                            "index" to position
                    )
            )
        }

        // Any child-view click on an item removes that item, and the add tile is shown again
        // unless the grid still holds 9.
        adapter.setOnItemChildClickListener { _, _, position ->
            adapter.remove(position)
            vb.uploadWrap.visibility = if (adapter.itemCount == 9) View.GONE else View.VISIBLE
        }

        observeViewModel()
        updatePublishEnabled()

        // Each keystroke in the title or the body re-runs the publish gate.
        vb.titleEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updatePublishEnabled()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        vb.bodyEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updatePublishEnabled()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * maxHeight is the text's scroll range: the layout height minus the visible text area. For
     * example, a layout of 800 in a 500 view with 20 + 20 padding gives 800 - 460 = 340, and
     * scrollY 0 gives true. With a layout of 300 the range is -160, and scrollY 0 gives false. A
     * range of exactly 0 also returns false.
     */
    private fun isTextScrollable(editText: EditText): Boolean {
        return editText.scrollY.let {
            val maxHeight = editText.layout.height - (editText.height - editText.compoundPaddingTop - editText.compoundPaddingBottom)
            maxHeight != 0 && (it > 0 || it < maxHeight - 1)
        }
    }

    /**
     * Publishing needs a title, a body, an event type, all three times and a cover. The cover can
     * be a remote one (cover) or a newly picked local file (path). Neither the grid images nor the
     * participants type are checked here.
     */
    private fun updatePublishEnabled() {
        if (vb.titleEdt.text.isNullOrEmpty()
                || vb.bodyEdt.text.isNullOrEmpty()
                || event.type == null
                || event.startTime == null
                || event.endTime == null
                || event.registDeadlineTime == null
                || (event.cover.isNullOrEmpty() && event.path.isNullOrEmpty())
        ) {
            vb.toolbar.setRightEnabled(false)
        } else {
            vb.toolbar.setRightEnabled(true)
        }
    }

    private fun observeViewModel() {
        // On success the screen shows the pending-review toast, posts 200003, finishes and, when
        // editing, also posts 103. On failure a dialog offers a resend of the current event,
        // passing true as the third argument.
        viewModel.submitResult.observe(this) {
            if (it.type == ResultType.SUCCESS) {
                ToastUtils.showToast(R.string.publish_success_and_wait_to_be_verified)
                EventCenter.post(200003)
                finish()
                if (editing) {
                    EventCenter.post(103)
                }
            } else {
                CommonDialog(this)
                        .hideTitleBar()
                        .setContentRes(R.string.send_failed_and_resend)
                        .setNegativeButtonRes(R.string.base_cancel)
                        .setPositiveButtonTextColor(ResourceUtils.getColor(R.color.color_01bfbf))
                        .setPositiveButtonResAndListener(R.string.base_send, {
                            viewModel.submit(event, editing, true)
                        })
                        .show()
            }
        }

        // The loaded event replaces the local one wholesale. editorUserId is then reset to the
        // current user, and the views and button state are rebuilt from it.
        viewModel.eventResult
                .observe(this) {
                    if (it.type == ResultType.SUCCESS && it.result != null) {
                        event = it.result!!
                        event.editorUserId = mCurrentUserId
                        fillViewsFromEvent()
                        updatePublishEnabled()
                    } else {
                        ToastUtils.showToast(R.string.operation_failed)
                    }
                }

        // A null or empty list is treated as a failed upload. The dialog then reruns submitEvent,
        // which uploads again every grid item that still has no url.
        viewModel.imageUrls.observe(this) {
            if (it.isNullOrEmpty()) {
                CommonDialog(this)
                        .hideTitleBar()
                        .setContentRes(R.string.send_failed_and_resend)
                        .setNegativeButtonRes(R.string.base_cancel)
                        .setPositiveButtonTextColor(ResourceUtils.getColor(R.color.color_01bfbf))
                        .setPositiveButtonResAndListener(R.string.base_send, {
                            submitEvent()
                        })
                        .show()
                return@observe
            }

            // When the event has no images yet, the uploaded urls are used as they are. Otherwise
            // the grid's existing urls come first and the new ones follow. For example, a grid of
            // [remote A, local B, remote C] becomes [A, C, B'].
            if (event.images.isNullOrEmpty()) {
                event.images = it
            } else {
                // Keep the already uploaded images and append the new ones
                val current = adapter.data.takeIf { data -> data.isNotEmpty() }
                        ?.filter { media -> media.url != null }
                        ?.map { media -> media.url }
                        ?.toMutableList()
                if (current != null) {
                    current.addAll(it)
                    event.images = current
                } else {
                    event.images = it
                }
            }
            // The merged list goes to submit with false as the third argument, unlike the resend
            // dialog above.
            viewModel.submit(event, editing, false)
        }
    }

    private fun fillViewsFromEvent() {
        // `!!` requires the event's participantsType to match one entry of participantsTypes; a
        // lookup that finds nothing stops here with an exception.
        mCurrentParticipantsType = participantsTypes.find { it.type == event.participantsType }!!
        vb.availableParticipantsSiv.setContentText(mCurrentParticipantsType.des)

        // A missing or unknown type shows the must-fill text and leaves eventType unchanged.
        if (event.type != null) {
            val type = eventTypes.find { it.type == event.type }
            if (type != null) {
                eventType = type
                vb.eventTypeSiv.setContentText(type.des)
            } else {
                vb.eventTypeSiv.setContentText(ResourceUtils.getString(R.string.must_fill))
            }
        } else {
            vb.eventTypeSiv.setContentText(ResourceUtils.getString(R.string.must_fill))
        }

        // Remote image urls are wrapped as url-only MediaBeans and replace the grid, so they count
        // as uploaded and are kept when new local picks arrive.
        if (!event.images.isNullOrEmpty()) {
            val medias = event.images!!.mapTo(ArrayList()) {
                MediaBean().apply {
                    url = it
                }
            }
            updateImageList(false, medias, true)
        }
        vb.checkIv.isSelected = event.allowSyncToPlatform


        // A remote cover hides the cover must-fill tip, which also satisfies the cover part of
        // updatePublishEnabled.
        event.cover?.let {
            ImageLoader.loadImage(this, vb.coverIv, it, R.drawable.default_avatar, DisplayAndTextHelper.dpToPx(6))
            vb.avatarMustFillTipsTv.visibility = View.GONE
        }
        // A loaded title makes the title field visible at once, just as tapping the title row
        // would.
        event.title?.let {
            vb.apply {
                titleEdt.visibility = View.VISIBLE
                titleEdt.setText(it)
                titleMustFillTipsTv.visibility = View.GONE
            }
        }
        event.startTime?.let {
            vb.startTimeFmv.setContent(TimeUtils.formatTime(it))
        }
        event.endTime?.let {
            vb.endTimeFmv.setContent(TimeUtils.formatTime(it))
        }
        event.registDeadlineTime?.let {
            vb.deadlineTimeFmv.setContent(TimeUtils.formatTime(it))
        }
        // Setting the body here fires the body watcher once the watchers are attached, as happens
        // in edit mode.
        event.content?.let {
            vb.bodyEdt.setText(it)
        }
    }

    /**
     * Opens the album for exactly one picture, with a camera option. The result comes back under
     * pickRequestCode.
     */
    private fun openMediaPicker() {
        RouteNavigator.openAlbumWithOptions(this, pickRequestCode, Bundle().apply {
            putBoolean("isOne", true)
            putBoolean("onlyPicture", true)
            putBoolean("withCamera", true)
            putBoolean("noPreview", true)
            putBoolean("noOriginal", true)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return
        // Step one of the cover flow. If the camera was chosen, the user is sent back through
        // another album call; otherwise the first picked item opens the photo editor. Both routes
        // return under coverRequestCode.
        if (requestCode == pickRequestCode) {
            if (data!!.getBooleanExtra("camera", false)) {
                RouteNavigator.openAlbumNoOriginal(
                    this@CreateEventActivity,
                    coverRequestCode,
                    1
                )
            } else {
                val medias: ArrayList<MediaBean> = data.getParcelableArrayListExtra("medias")
                RouteNavigator.openPhotoEditorWithTime(
                    3,
                    null,
                    medias[0].uri,
                    null,
                    this@CreateEventActivity,
                    coverRequestCode,
                    true,
                    2,
                    0,
                    0
                )
            }
        } else if (requestCode == coverRequestCode) {
            // The cover is kept as a local path in event.path, while event.cover keeps any remote
            // value. That path alone satisfies the cover check in updatePublishEnabled.
            val path = data!!.getStringExtra("path")
            event.path = path
            vb.avatarMustFillTipsTv.visibility = View.GONE
            updatePublishEnabled()
            ImageLoader.loadImage(this, vb.coverIv, path, R.drawable.default_avatar, DisplayAndTextHelper.dpToPx(6))
        } else if (requestCode == cameraRequestCode) {
            // When the album reports that the camera was chosen, the camera opens after the
            // permission check. When the grid is empty the limit is 9; with 4 items it is 9 - 4 =
            // 5 and the mode argument is 1.
            if (data != null
                    && data.getBooleanExtra("camera", false)) {
                PermissionChecker.checkPermissionThen(this, object : PermissionChecker.PermissionCallback {
                    override fun callback() {
                        val isMoment = adapter.itemCount > 0
                        val max = 9 - if (isMoment) adapter.itemCount else 0
                        RouteNavigator.openCameraWithBundle(this@CreateEventActivity, cropRequestCode, if (isMoment) 1 else 0, max)
                    }
                })
            }
            // Album picks keep the remote items and replace the local ones, and this runs even
            // after the camera branch above.
            val medias = data?.getParcelableArrayListExtra<MediaBean>("medias")
            medias?.run {
                if (isNotEmpty()) {
                    updateImageList(true, this, false)
                }
            }
        } else if (requestCode == cropRequestCode) {
            // A single captured file is loaded asynchronously and then appended. Any returned
            // media list is appended as well.
            data?.getStringExtra("path")?.let {
                if (it.isNotEmpty()) {
                    MediaLoader.loadFromPath(it).subscribe { media ->
                        val medias = arrayListOf(media)
                        updateImageList(true, medias)
                    }
                }
            }

            data?.getParcelableArrayListExtra<MediaBean>("medias")?.run {
                if (this.isNotEmpty()) {
                    updateImageList(true, this)
                }
            }
        } else if (requestCode == galleryRequestCode) {
            // Preview results replace the whole grid.
            data?.getParcelableArrayListExtra<MediaBean>("medias")?.run {
                if (this.isNotEmpty()) {
                    updateImageList(true, this, true)
                }
            }
        }
    }

    // override: true replaces the list, false keeps only the remote images before the new ones, null appends
    private fun updateImageList(scrollToBottom: Boolean, medias: ArrayList<MediaBean>?, override: Boolean? = null) {
        // A null list clears the grid. When the grid is empty, every mode just sets the new list.
        // For example, [R1, L1] with override false and [L2, L3] becomes [R1, L2, L3]. The add
        // tile is hidden only at exactly 9 items.
        if (medias == null) {
            adapter.setNewData(null)
            vb.uploadWrap.visibility = View.VISIBLE
        } else {
            if (override != true && adapter.data.isNotEmpty()) {
                if (override == false) {
                    val remaining = adapter.data.filter { it.uri == null }.toMutableList()
                    remaining.addAll(medias)
                    adapter.setNewData(remaining)
                } else {
                    adapter.addData(medias)
                }
            } else {
                adapter.setNewData(medias)
            }
            vb.uploadWrap.visibility = if (adapter.itemCount == 9) View.GONE else View.VISIBLE
        }
        if (scrollToBottom) {
            vb.scrollContainer.fullScroll(View.FOCUS_DOWN)
        }
    }

    private fun submitEvent() {
        // Any item without a url sends the whole upload batch to the view model, and submitting
        // continues in the imageUrls observer.
        adapter.data.filter { it.url == null }.toMutableList().let {
            if (it.isNotEmpty()) {
                viewModel.uploadImages(it)
            } else {
                // Every item has a url here, so the grid maps straight to the submitted list.
                event.images = adapter.data.map { media -> media.url }
                // Called with two arguments, unlike the calls in the observers, which pass a third
                // flag.
                viewModel.submit(event, editing)
            }
        }
    }

    // Keeps the parent from intercepting touches while the body text can still scroll
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // While the body can scroll, the parent is kept from taking the gesture until the finger
        // lifts. Returning false lets the EditText handle the touch normally.
        if (view.id == R.id.bodyEdt) {
            if (isTextScrollable(vb.bodyEdt)) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return false
    }
}
