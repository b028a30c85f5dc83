/*
 * Collects a nickname, a gender and an avatar and submits them through LoginProfileModel, then
 * opens the main tab. setupView seeds the three fields from intent extras, and listeners then
 * update them. Every change calls checkSubmitAvailable, which enables the submit button only when
 * all three are present. The avatar is chained through album picker, crop and photo editor results
 * in onActivityResult; the editor's result sets avatarPath. Back and swipe are blocked, so the
 * toolbar's exit dialog, which logs out, is the only way out besides a successful submit.
 */
package com.syralia.cca.module.login.mvvm.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.base.bean.MediaBean
import com.syralia.cca.comp.database.constants.Gender
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.remote.manager.PushServiceManager
import com.syralia.cca.comp.remote.service.MessagePushService
import com.syralia.cca.comp.ringtone.util.VibrationHelper
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter
import com.syralia.cca.lib.base.logging.ServiceUtil
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.listener.ActionListener
import com.syralia.cca.module.base.manager.ImageLoader
import com.syralia.cca.module.base.manager.LogoutController
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmActivity
import com.syralia.cca.module.base.text.filter.CamLengthFilter
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.KeyboardHeightHelper
import com.syralia.cca.module.base.view.BottomMenuDialog
import com.syralia.cca.module.base.view.LoadingDialog
import com.syralia.cca.module.login.R
import com.syralia.cca.module.login.databinding.LoginActivityLoginProfileBinding
import com.syralia.cca.module.login.mvvm.viewmodel.LoginProfileModel

/**
 * Callers may pass the extras "nick_name", "gender" (an int from Gender) and "avatar" (a path),
 * which setupView reads.
 */
@Route(path = "/Login/ProfileActivity")
class LoginProfileActivity : BaseMvvmActivity<LoginActivityLoginProfileBinding, LoginProfileModel>() {

    companion object {
        /**
         * Despite its name, this request code is used for the photo editor, whose result carries
         * the final avatar path under "path".
         */
        private const val REQUEST_CAMERA = 0x0001
        /**
         * Request code for the album picker, the first step of the avatar chain.
         */
        private const val REQUEST_PICK_MEDIA = 0x000A
        /**
         * Request code for the crop screen, whose result is forwarded to the photo editor.
         */
        private const val REQUEST_CROP = 0x0014
    }


    /**
     * Null whenever the text field is empty, so the submit check treats a cleared field the same
     * as a missing name.
     */
    private var nickName: String? = null

    /**
     * UNKNOW means no choice has been made yet, and it keeps submit disabled.
     */
    private var gender = Gender.UNKNOW

    /**
     * Comes from the "avatar" extra or from the editor's "path" result, and is passed as-is to
     * setupProfile.
     */
    private var avatarPath: String? = null

    /**
     * Kept in sync by the KeyboardHeightHelper callbacks and read by the text watcher to decide
     * whether an empty field shows its hint.
     */
    private var keyboardVisible: Boolean = false

    /**
     * True when the intent already supplied a known gender; the gender buttons then ignore taps,
     * so that gender cannot be changed here.
     */
    private var genderSelected: Boolean = false

    //昵称超长时的震动提示
    private val vibratorManager: VibrationHelper by lazy { VibrationHelper(this) }

    /**
     * Performs the logout when the exit dialog is confirmed.
     */
    private val accountManager = LogoutController()

    override fun getBindingClass(): Class<LoginActivityLoginProfileBinding> {
        return LoginActivityLoginProfileBinding::class.java
    }

    override fun getViewModelClass(): Class<LoginProfileModel>? {
        return LoginProfileModel::class.java
    }

    /**
     * Fields are read before the views are filled, so the submit check and gender highlight
     * reflect the intent's values.
     */
    override fun setupView(savedInstanceState: Bundle?) {
        nickName = intent.getStringExtra("nick_name")
        gender = intent.getIntExtra("gender", Gender.UNKNOW)
        genderSelected = gender != Gender.UNKNOW
        avatarPath = intent.getStringExtra("avatar")

        binding.apply {
            toolbar.setLeftClickListener { showExitConfirmDialog() }
            checkSubmitAvailable()
            nickName?.run {
                // The text watcher is only attached later in initListeners, so this setText does
                // not pass through onTextChanged; nickName already holds the same value.
                edtName.setText(this)
            }

            // Also writes the gender back to the field, here with the same value.
            updateGenderViews(gender)
            avatarPath?.run {
                uploadTips.visibility = View.GONE
                ImageLoader.loadRoundImage(this@LoginProfileActivity, ivAddAvatar, this, 0, DisplayAndTextHelper.dpToPx(6))
            } ?: let {
                ivAddAvatar.setImageResource(R.drawable.icon_cca_avatar_add)
            }
        }

        initListeners()
        observeViewModel()
    }


    /**
     * The empty override swallows the system back press, leaving the toolbar's exit confirmation
     * as the way out.
     */
    override fun onBackPressed() {
    }

    override fun isSwipeEnabled(): Boolean {
        return false
    }

    /**
     *  检测提交状态
     * @return true 可用 false 否
     */
    private fun checkSubmitAvailable(): Boolean {
        //检查条件
        if (nickName.isNullOrEmpty() || avatarPath == null || gender == Gender.UNKNOW) {
            // Every caller in this file ignores the returned Boolean; only the button's enabled
            // state matters. For example, with nick "A", gender MALE and avatar "/x.jpg", the
            // button is enabled, while an empty nick disables it.
            binding.tvGoToCCA.isEnabled = false
            return false
        }

        binding.tvGoToCCA.isEnabled = true

        return true
    }

    private fun initListeners() {

        // updateGenderViews also stores the chosen gender, so the check that follows sees it.
        binding.clBoy.setOnClickListener {
            if (genderSelected) {
                return@setOnClickListener
            }
            updateGenderViews(Gender.MALE)
            checkSubmitAvailable()
        }
        binding.clGirl.setOnClickListener {
            if (genderSelected) {
                return@setOnClickListener
            }
            updateGenderViews(Gender.FEMALE)
            checkSubmitAvailable()
        }
        binding.ivAddAvatar.setOnClickListener {
            openAvatarPickerDialog()
        }

        // The button is clickable only after the submit check passes; the model's success arrives
        // through successLiveData.
        binding.tvGoToCCA.setOnClickListener {
            viewModel.setupProfile(avatarPath, nickName, gender, genderSelected)
        }


        // The limit given to the filter is 8; when input hits it, the field shakes and the device
        // vibrates through startHintAnimation.
        binding.edtName.filters = arrayOf(CamLengthFilter(8).addLengthListener(object :
            CamLengthFilter.OnLimitListener {
            override fun onLimitReached() {
                startHintAnimation()
            }
        }))
        binding.edtName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // While the keyboard is up an empty field shows no hint; otherwise the input
                // prompt is restored.
                if (s.toString().isEmpty()) {
                    //键盘弹出时不显示hint
                    if (keyboardVisible) {
                        binding.edtName.setHint("")
                    } else {
                        binding.edtName.setHint(R.string.cca_input_your_name)
                    }
                    // Resetting to null makes clearing the field disable submit again.
                    nickName = null
                } else {
                    nickName = s.toString()
                }

                checkSubmitAvailable()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })


        // When the keyboard hides with no name, the hint returns and focus is cleared; when it
        // shows, the hint is blanked.
        KeyboardHeightHelper.attach(this, object : KeyboardHeightHelper.KeyboardHeightListener {
            override fun onKeyboardHidden(oldHeight: Int) {
                keyboardVisible = false
                if (nickName.isNullOrEmpty()) {
                    binding.edtName.setHint(R.string.cca_input_your_name)
                    binding.edtName.clearFocus()
                }
            }

            override fun onKeyboardShown(height: Int) {
                keyboardVisible = true
                if (nickName.isNullOrEmpty()) {
                    binding.edtName.setHint("")
                }
            }

        })
    }

    private fun observeViewModel() {
        // A successful submit leaves this screen through completeProfile.
        viewModel.successLiveData.observe(this, { completeProfile() })
        // The illicit-name event is observed, but the observer takes no action.
        viewModel.nameIllicitLiveData.observe(this, {

        })
    }

    /**
     * Only triggers a vibration with the argument 200; the shake itself is started by the caller.
     */
    private fun scheduleHintAnimation() {
        vibratorManager.vibrate(200)
    }

    /**
     * Highlights the selected gender's button and resets the other; a value outside the three
     * cases leaves the views as they are but is still stored below.
     */
    private fun updateGenderViews(gender: Int) {
        when (gender) {
            Gender.UNKNOW -> {
                binding.tvBoy.setText(R.string.cca_boy)
                binding.tvBoy.setTextColor(ResourceUtils.getColor(R.color.base_text_666666))
                binding.tvBoy.setBackgroundResource(R.drawable.shape_f0f0f0_stroke_6dp)

                binding.tvGirl.setText(R.string.cca_girl)
                binding.tvGirl.setTextColor(ResourceUtils.getColor(R.color.base_text_666666))
                binding.tvGirl.setBackgroundResource(R.drawable.shape_f0f0f0_stroke_6dp)
            }
            Gender.MALE -> {
                binding.tvBoy.setText(R.string.cca_boy)
                binding.tvBoy.setTextColor(ResourceUtils.getColor(R.color.white))
                binding.tvBoy.setBackgroundResource(R.drawable.shape_01bfbf_solid_6dp)

                binding.tvGirl.setText(R.string.cca_girl)
                binding.tvGirl.setTextColor(ResourceUtils.getColor(R.color.base_text_666666))
                binding.tvGirl.setBackgroundResource(R.drawable.shape_f0f0f0_stroke_6dp)
            }
            Gender.FEMALE -> {
                binding.tvBoy.setText(R.string.cca_boy)
                binding.tvBoy.setTextColor(ResourceUtils.getColor(R.color.base_text_666666))
                binding.tvBoy.setBackgroundResource(R.drawable.shape_f0f0f0_stroke_6dp)

                binding.tvGirl.setText(R.string.cca_girl)
                binding.tvGirl.setTextColor(ResourceUtils.getColor(R.color.white))
                binding.tvGirl.setBackgroundResource(R.drawable.shape_01bfbf_solid_6dp)
            }
        }

        this.gender = gender

    }

    private fun openAvatarPickerDialog() {

        // Asks the picker for a single picture only, with the camera allowed, no preview and no
        // original option.
        val avatarParams = Bundle()
        avatarParams.putBoolean("isOne", true)
        avatarParams.putBoolean("onlyPicture", true)
        avatarParams.putBoolean("withCamera", true)
        avatarParams.putBoolean("noPreview", true)
        avatarParams.putBoolean("noOriginal", true)

        RouteNavigator.openAlbumWithOptions(this, REQUEST_PICK_MEDIA, avatarParams)
    }


    private fun showExitConfirmDialog() {
        // The confirm button starts the logout, and a loading dialog is shown until the controller
        // reports completion.
        BottomMenuDialog(this).setTitleText(R.string.mine_setting_tip_exit)
                .hideList()
                .setDeleteButton(R.string.base_sure) {
                    showLoading()
                    accountManager.exit(object : ActionListener {
                        override fun onComplete() {
                            LoadingDialog.dismissLoading()
                        }

                        override fun onStart() {
                            // Stops the push service first; if the service is already not running,
                            // the controller is told at once.
                            PushServiceManager.getInstance().shutdownService()
                            if (!ServiceUtil.isServiceRunning(BaseApplication.getAppContext(), MessagePushService::class.java.name)) {
                                accountManager.onPushServiceStopped()
                            }
                        }
                    })
                }
                .show()
    }

    private fun startHintAnimation() {
        // Moves from 20 to -20 px horizontally over 100 ms; repeatCount 2 with REVERSE gives three
        // passes (20→-20, -20→20, 20→-20), about 300 ms in all.
        val shake = TranslateAnimation(20.0f, -20.0f, 0.0f, 0.0f)
        shake.interpolator = OvershootInterpolator()
        shake.duration = 100
        shake.repeatCount = 2
        shake.repeatMode = Animation.REVERSE
        binding.edtName.startAnimation(shake)

        scheduleHintAnimation()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //cancel back
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_PICK_MEDIA) {

            // A missing result intent throws instead of being ignored, and the same holds in the
            // two branches below.
            if (data == null) {
                throw NullPointerException()
            }

            //来源为拍照
            val isCamera = data.getBooleanExtra("camera", false)
            // A picture taken with the camera is sent back through openAlbumPick instead of going
            // straight to cropping.
            if (isCamera) {
                RouteNavigator.openAlbumPick(this, 1, 0)
            } else {

                // Only the first chosen item is used; `!!` throws if the "medias" extra is absent.
                val medias = data.getParcelableArrayListExtra<MediaBean>("medias")!!
                val uri = medias[0].getUri()

                RouteNavigator.openCropPhotoFull(this, REQUEST_CROP, uri, null, false)
            }

        } else if (REQUEST_CAMERA == requestCode) {
            //拍照或编辑返回
            if (data == null) {
                throw NullPointerException()
            }

            // May be null if the extra is missing, which keeps submit disabled.
            avatarPath = data.getStringExtra("path")

            binding.uploadTips.visibility = View.GONE

            checkSubmitAvailable()

            ImageLoader.loadRoundImage(this, binding.ivAddAvatar, avatarPath, R.drawable.default_avatar, DisplayAndTextHelper.dpToPx(6))

        } else if (requestCode == REQUEST_CROP) {
            //剪裁返回
            if (data == null) {
                throw NullPointerException()
            }
            val path = data.getStringExtra("cropPath")
            // The editor's result returns under REQUEST_CAMERA, completing the chain album → crop
            // → editor.
            RouteNavigator.openPhotoEditorWithTime(3, path, null, null, this, REQUEST_CAMERA, true, 2, 0, 0)
        }
    }

    /**
     * Opens the main tab at index 0 and clears the people work before closing this screen.
     */
    fun completeProfile() {
        RouteNavigator.openMainTab(0)
        AgencyWorkerRouter.clearPeopleWork()
        finish()
    }

    /**
     * Every finish, including the one after a successful submit, uses the slide-out transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_none, R.anim.slide_left_out)
    }
}
