/*
 * A screen for writing a new news item or editing an existing one, then sending it through the
 * view model. setupView picks the mode from the "ID" extra: zero builds a fresh NewsDTO carrying
 * "CCID" and the current user, and any other value loads the item, whose newsResult replaces
 * `news` and refills the form. Text watchers and the photo editor result call updatePublishButton,
 * which enables the toolbar button only when there is a title, a body and a cover or local image
 * path. Tapping the button copies the three text fields into `news` and publishes it. statusResult
 * then either closes the screen and posts events, or offers a resend that reuses the same `news`
 * and `editing`.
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
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.base.bean.MediaBean
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.database.DatabaseHelper
import com.syralia.cca.comp.router.navigation.RouteNavigator as RouterHelper
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.lib.base.logging.ClickUtils
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.manager.ImageLoader
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmActivity
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.FullScreenKeyboardFix
import com.syralia.cca.module.base.util.KeyboardUtil
import com.syralia.cca.module.base.util.createRightButton
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.bean.NewsDTO
import com.syralia.cca.module.biz.databinding.ActivityCreateNewsBinding
import com.syralia.cca.module.biz.viewmodel.CreateNewsViewModel

/**
 * 发表和修改新闻页面
 */
@Route(path = "/Biz/CreateNewsActivity")
class CreateNewsActivity : BaseMvvmActivity<ActivityCreateNewsBinding, CreateNewsViewModel>(), View.OnTouchListener {
    /**
     * Replaced as a whole in setupView (create mode) or when newsResult arrives, so the form
     * always reads and writes whichever instance is current.
     */
    private var news: NewsDTO = NewsDTO()
    /**
     * A missing extra gives 0.
     */
    private val ccId by lazy { intent.getLongExtra("CCID", 0) }
    private val currentUserId: Long by lazy {
        // Evaluated on first access only, which is in setupView for new items or in the newsResult
        // observer for edits.
        DatabaseHelper.getUserDao().getUser(AppConfigManager.getInstance().nowUserID).userId.toLong()
    }
    /**
     * 0 means create mode; any other value switches to edit mode and calls loadNews.
     */
    private val newsId by lazy { intent.getLongExtra("ID", 0) }

    /**
     * When false, tapping the title rows no longer reveals their hidden inputs.
     */
    var fieldsEditable: Boolean = true//控制标题和副标题能否展开编辑

    lateinit var mRightTextView: TextView
    /**
     * True in edit mode; passed to publishNews, and on success it adds the extra event 103.
     */
    var editing = false

    override fun getBindingClass(): Class<ActivityCreateNewsBinding> {
        return ActivityCreateNewsBinding::class.java
    }

    override fun getViewModelClass(): Class<CreateNewsViewModel>? {
        return CreateNewsViewModel::class.java
    }


    companion object {
        private const val REQUEST_CODE_EDIT_PHOTO = 1
        private const val REQUEST_CODE_PICK_IMAGE = 10
    }


    override fun setupView(savedInstanceState: Bundle?) {
        FullScreenKeyboardFix.assist(this)
        mRightTextView = createRightButton(R.string.base_publish)
        // The button starts disabled; updatePublishButton further down sets its real state.
        binding.toolbar.setRightCustomView(mRightTextView)
            .setRightTextClickListener(View.OnClickListener {
                // Repeated taps within the fast-click window are dropped, so a burst sends one
                // publish request.
                if (ClickUtils.isFastClick()) {
                    return@OnClickListener
                }
                // The text fields are copied into `news` only here; the watchers below update the
                // button but not the DTO.
                news.run {
                    title = binding.titleEdt.text.toString()
                    subtitle = binding.viceTitleEdt.text.toString()
                    content = binding.bodyEdt.text.toString()
                }
                if (news.isComplete()) {
                    viewModel.publishNews(news, editing)
                } else {
                    ToastUtils.show(R.string.operation_failed)
                }
            })
            .setRightEnabled(false)
        // Create mode uses a new DTO instead of the field default so that ccId and editorUserId
        // are set before the form is filled.
        if (newsId == 0L) {
            val dto = NewsDTO()
            dto.ccId = ccId
            dto.editorUserId = currentUserId
            news = dto
            editing = false
            fillForm()
        } else {
            editing = true
            // The form stays empty until newsResult delivers the loaded item.
            viewModel.loadNews(newsId)
        }
        observeViewModel()

        binding.titleCl.setOnClickListener {
            // The title input starts hidden behind a required-field tip; the first tap shows the
            // input, hides the tip, focuses it and opens the keyboard, and later taps do nothing.
            if (binding.titleEdt.visibility == View.GONE && fieldsEditable) {
                binding.titleEdt.visibility = View.VISIBLE
                binding.titleMustFillTipsTv.visibility = View.GONE
                binding.titleEdt.requestFocus()
                KeyboardUtil.showSoftInput(binding.titleEdt)
            }
        }
        binding.viceTitleCl.setOnClickListener {
            if (binding.viceTitleEdt.visibility == View.GONE && fieldsEditable) {
                binding.viceTitleEdt.visibility = View.VISIBLE
                binding.viceTitleMustFillTipsTv.visibility = View.GONE
                binding.viceTitleEdt.requestFocus()
                KeyboardUtil.showSoftInput(binding.viceTitleEdt)
            }
        }
        // Title is capped at 100 characters and subtitle at 200; the body has no filter.
        binding.titleEdt.filters = arrayOf(InputFilter.LengthFilter(100))
        binding.viceTitleEdt.filters = arrayOf(InputFilter.LengthFilter(200))
        // Body touches go to onTouch so that scrolling inside the body takes priority over the
        // page.
        binding.bodyEdt.setOnTouchListener(this)
        binding.coverIv.setOnClickListener {
            openImagePicker()
        }
        binding.checkIv.setOnClickListener {
            // Flips the sync flag on `news` and mirrors it in the checkbox selected state.
            val allowSync = !news.allowSyncToPlatform
            binding.checkIv.isSelected = allowSync
            news.allowSyncToPlatform = allowSync
        }
        updatePublishButton()
        // Each watcher recomputes the button on every change, including the setText calls made by
        // fillForm.
        binding.viceTitleEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updatePublishButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.titleEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updatePublishButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.bodyEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updatePublishButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }


    private fun openImagePicker() {
        val bundle = Bundle()
        bundle.putBoolean("isOne", true)
        bundle.putBoolean("onlyPicture", true)
        bundle.putBoolean("withCamera", true)
        bundle.putBoolean("noPreview", true)
        bundle.putBoolean("noOriginal", true)
        // The picked or captured image returns to onActivityResult under REQUEST_CODE_PICK_IMAGE.
        RouterHelper.openAlbumWithOptions(this, REQUEST_CODE_PICK_IMAGE, bundle)
    }

    /**
     * Only non-null fields are applied, so a null title or subtitle leaves its input hidden and
     * its tip visible.
     */
    private fun fillForm() {
        binding.apply {
            checkIv.isSelected = news.allowSyncToPlatform
            news.cover?.let {
                ImageLoader.load(
                    this@CreateNewsActivity,
                    binding.coverIv,
                    it,
                    R.drawable.default_avatar,
                    DisplayAndTextHelper.instance.dpToPx(6)
                )
                binding.avatarMustFillTipsTv.visibility = View.GONE
            }
            news.title?.let {
                binding.titleEdt.visibility = View.VISIBLE
                binding.titleEdt.setText(it)
                binding.titleMustFillTipsTv.visibility = View.GONE
            }
            news.subtitle?.let {
                binding.viceTitleEdt.visibility = View.VISIBLE
                binding.viceTitleEdt.setText(it)
                binding.viceTitleMustFillTipsTv.visibility = View.GONE
            }
            news.content?.let {
                binding.bodyEdt.setText(it)
            }
        }
    }

    private fun observeViewModel() {
        viewModel.statusResult.observe(
            this
        ) {
            // On success: toast, post event 200002, close the screen, and in edit mode also post
            // 103.
            if (it.type == ResultType.SUCCESS) {
                ToastUtils.show(R.string.publish_success_and_wait_to_be_verified)
                EventCenter.post(200002)
                finish()
                if (editing) {
                    EventCenter.post(103)
                }
            } else {
                // On failure a dialog offers to resend; the positive button publishes the current
                // `news` again with the same mode.
                CommonDialog(this@CreateNewsActivity).hideTitleBar()
                    .setContentRes(R.string.send_failed_and_resend)
                    .setNegativeButtonRes(R.string.base_cancel)
                    .setPositiveButtonTextColor(ResourceUtils.getColor(R.color.color_01bfbf))
                    .setPositiveButtonResAndListener(R.string.base_send,
                        View.OnClickListener {
                            viewModel.publishNews(news, editing)
                        })
                    .show()

            }
        }
        viewModel.newsResult.observe(this) {
            // Both a success type and a non-null result are required; otherwise only a toast is
            // shown.
            if (it.type == ResultType.SUCCESS && it.result != null) {
                news = it.result!!
                // The loaded item is re-attributed to the current user, so the edit is sent under
                // that editor.
                news.editorUserId = currentUserId
                fillForm()
                updatePublishButton()
            } else {
                ToastUtils.show(R.string.operation_failed)
            }
        }
    }

    /**
     * 判断editText是否可滚动
     *
     * @param editText editText
     * @return true:可以滚动   false:不可以滚动
     */
    private fun isScrollable(editText: EditText) =
        editText.run {
            val offset = scrollY
            // Range is the text layout height minus the visible content height. Example: layout
            // 900, view 500, paddings 20 and 20 give visible 460 and range 440; at scrollY 0 the
            // check 0 < 439 is true, so it can scroll. With a layout of 200 the range is -260,
            // both checks fail, and the result is false.
            val range =
                layout.height - (height - compoundPaddingTop - compoundPaddingBottom)
            range != 0 && (offset > 0 || offset < range - 1)
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            // A camera capture is sent to the album screen under REQUEST_CODE_EDIT_PHOTO; a picked
            // gallery image goes to the photo editor instead.
            val isCamera = data!!.getBooleanExtra("camera", false)
            if (isCamera) {
                RouterHelper.openAlbumNoOriginal(this, REQUEST_CODE_EDIT_PHOTO, 1)
            } else {
                val parcelableArrayListExtra: ArrayList<MediaBean>? =
                    data.getParcelableArrayListExtra("medias")
                // Only the first entry is used, matching the single-selection option sent in
                // openImagePicker.
                val mediaBean = parcelableArrayListExtra!![0]
                RouterHelper.openPhotoEditorWithTime(
                    3,
                    null,
                    mediaBean.uri, null,
                    this@CreateNewsActivity, 1, true, 2, 0,
                    0L
                )
            }
        } else if (REQUEST_CODE_EDIT_PHOTO == requestCode) {
            // The edited image is stored as a local path rather than as the cover;
            // updatePublishButton accepts either one.
            val path = data!!.getStringExtra("path")
            news.path = path
            binding.avatarMustFillTipsTv.visibility = View.GONE
            updatePublishButton()
            ImageLoader.load(
                this, binding.coverIv, path,
                R.drawable.default_avatar, DisplayAndTextHelper.instance.dpToPx(6)
            )
        }

    }


    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // While the body can scroll, the parent is told not to intercept, so a drag moves the text
        // and not the page; the block is released on ACTION_UP.
        when (view.id) {
            R.id.bodyEdt -> {
                if (isScrollable(binding.bodyEdt)) {//判断是否可以滚动
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    when (motionEvent.action) {
                        MotionEvent.ACTION_UP -> {
                            view.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
        // Returning false lets the EditText still handle the event itself, for example cursor
        // placement and its own scrolling.
        return false
    }

    private fun updatePublishButton() {
        val hasTitle = !binding.titleEdt.text.isNullOrEmpty()
        val hasContent = !binding.bodyEdt.text.isNullOrEmpty()
        // A cover from the loaded item or a newly edited local path both count as a cover.
        val hasCover = !news.cover.isNullOrEmpty() || !news.path.isNullOrEmpty()
        val canPublish = hasTitle && hasContent && hasCover
        binding.toolbar.setRightEnabled(canPublish)
    }

}
