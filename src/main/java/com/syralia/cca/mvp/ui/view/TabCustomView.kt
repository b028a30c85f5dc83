/*
 * A tab item that shows a label, an icon area and red-dot badges, where the icon is either an
 * animation from files or assets or a selected/unselected drawable. The setters only store paths,
 * drawables and flags. The icon changes only when selection is applied through setSelected, which
 * calls setTabResource to choose a looping breath animation, a selected-state animation or a
 * static image. When a skin drawable and an animation path are both set, the view's own selected
 * state is committed later through setSuperSelected.
 */
package com.syralia.cca.mvp.ui.view

import android.animation.Animator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.syralia.cca.R
import com.syralia.cca.lib.base.logging.LottieUtils
import com.syralia.cca.module.base.util.ImageUtils
import kotlinx.android.synthetic.main.layout_tab_custom_view.view.*
import java.io.File

/**
 * A null context throws here, before any inflation.
 */
class TabCustomView(context: Context?) : FrameLayout(context!!) {

    init {
        // Inflates into this frame, which provides icon, text1, numberRedDot, smallRedDot and
        // item_layout to the methods below.
        inflate(context, R.layout.layout_tab_custom_view, this)
    }

    private var animJsonPath: String? = null
    private var animImgDirPath: String? = null
    private var iconSkinDrawable: StateListDrawable? = null
    /**
     * Stays 0 until setDefaultIcon is called; it is the fallback image whenever no skin drawable
     * is set.
     */
    private var defaultIconRes = 0
    private var animDefaultJsonFileName: String? = null
    private var useBreath = false
    private var hasIconSkin = false
    private var hasUnusedState = false
    /**
     * Affects only one static-image application, because setTabResource clears it right after
     * applyIconImage.
     */
    private var forceUseImgRes = false

    // 呼吸的默认res icon
    private var defaultBreathSelectedRes: String? = null
    private var defaultBreathUnSelectedRes: String? = null
    private var breathSelectedJsonPath: String? = null
    private var breathSelectedImgDirPath: String? = null
    private var breathUnSelectedJsonPath: String? = null
    private var breathUnSelectedImgDirPath: String? = null


    private var textColor: ColorStateList? = null
    private var redDotNumber: Int = 0

    /**
     * Clears the skin and the animation paths, then reapplies the current selection so the icon
     * reflects the cleared state; useBreath, the default breath names and defaultIconRes are kept.
     */
    fun reset(){
        animJsonPath = null
        animImgDirPath = null
        iconSkinDrawable = null
        textColor = null

        breathSelectedJsonPath = null
        breathSelectedImgDirPath = null
        breathUnSelectedJsonPath = null
        breathUnSelectedImgDirPath = null

        hasIconSkin = false
        // Detaching the asset delegate and cancelling first keeps an earlier animation from
        // running on after the refresh below.
        icon.setImageAssetDelegate(null)
        icon.cancelAnimation()
        setTextColor(getDefaultTextColor())
        refreshSelection()
    }

    /**
     * 设置是否使用tab呼吸
     */
    fun setUseBreath(value: Boolean) {
        useBreath = value
        refreshSelection()
    }

    fun refreshSelection() {
        // Assigning the same value still calls the setSelected override, which reapplies the icon
        // resources for the current state.
        isSelected = isSelected
    }

    /**
     * 设置默认动画的name
     */
    fun setAnimDefaultJsonFileName(name: String?) {
        animDefaultJsonFileName = name
    }
    fun setAnimationResource(jsonPath: String?, imgDirPath: String?) {
        animJsonPath = jsonPath
        animImgDirPath = imgDirPath
    }


    /**
     * Example: selectedRes "/a/sel" gives "/a/sel/data.json" and "/a/sel/images/". If that json
     * file is missing, both paths are cleared, so applyBreathAnimation falls back to the default
     * breath resource.
     */
    fun setBreathResources(selectedRes: String, unSelectedRes: String) {
        val selectedDataJsonPath = selectedRes + File.separator + "data.json"
        val selectedImgDirPath = selectedRes + File.separator + "images" + File.separator

        if (File(selectedDataJsonPath).exists()) {
            setBreathSelectedAnimResource(selectedDataJsonPath, selectedImgDirPath)
        }else{
            setBreathSelectedAnimResource(null,null)
        }


        val unselectedDataJsonPath = unSelectedRes + File.separator + "data.json"
        val unselectedImgDirPath = unSelectedRes + File.separator + "images" + File.separator

        if (File(unselectedDataJsonPath).exists()) {
            setBreathUnSelectedAnimResource(unselectedDataJsonPath, unselectedImgDirPath)
        }else{
            setBreathUnSelectedAnimResource(null,null)
        }
    }

    fun setBreathSelectedAnimResource(jsonPath: String?, imgDirPath: String?) {
        breathSelectedJsonPath = jsonPath
        breathSelectedImgDirPath = imgDirPath
    }

    fun setBreathUnSelectedAnimResource(jsonPath: String?, imgDirPath: String?) {
        breathUnSelectedJsonPath = jsonPath
        breathUnSelectedImgDirPath = imgDirPath
    }


    fun setDefaultBreathRes(resSelected: String?, resUnSelected: String?) {
        this.defaultBreathSelectedRes = resSelected
        this.defaultBreathUnSelectedRes = resUnSelected
    }

    fun setDefaultIcon(resId: Int) {
        icon.setImageResource(resId)
        defaultIconRes = resId
    }

    fun setForceUseImgRes() {
        forceUseImgRes = true
    }

    fun setIconSkinRes(res: StateListDrawable) {
        iconSkinDrawable = res
        hasIconSkin = true
    }

    fun setRedDotNumber(number: Int) {
        redDotNumber = number
        // Example: 5 gives "5", 120 gives "...", and 0 or -3 give an empty text, which hides the
        // number badge.
        val numberText = if (number > 99) "..." else if (number <= 0) "" else "$number"

        numberRedDot.text = numberText
        if (!TextUtils.isEmpty(numberText)) {
            numberRedDot.visibility = View.VISIBLE
            // The number badge replaces the small dot; hiding the number does not bring the small
            // dot back, which is left to setSmallRedDotVisibility.
            smallRedDot.visibility = View.INVISIBLE
        } else {
            numberRedDot.visibility = View.INVISIBLE
        }
    }

    override fun setSelected(selected: Boolean) {
        text1.isSelected = selected
        // The label follows the new state at once. With a skin and an animation path, the view's
        // own selected state is left unchanged here and committed later by the animation-end
        // listener or by applyIconImage.
        if (hasIconSkin && animJsonPath != null) {
            setTabResource(selected)
        } else {
            super.setSelected(selected)
            setTabResource(selected)
        }
    }

    fun setSmallRedDotVisibility(visible: Boolean) {
        // The small dot shows only while no positive count is stored.
        smallRedDot.visibility = if (visible && redDotNumber <= 0) View.VISIBLE else View.GONE

    }

    fun setSuperSelected(selected: Boolean) {
        super.setSelected(selected)
    }

    /**
     * Loads the animation from animRes when its data.json exists, builds a drawable keyed on
     * state_selected, and sets hasIconSkin to true.
     */
    fun setTabTotalResources(
        context: Context,
        animRes: String,
        selectedRes: String,
        unSelectedRes: String,
        textColor: ColorStateList
    ) {
        val dataJsonPath = animRes + File.separator + "data.json"
        val imgDirPath = animRes + File.separator + "images" + File.separator

        if (File(dataJsonPath).exists()) {
            setAnimationResource(dataJsonPath, imgDirPath)
        } else {
            setAnimationResource(null, null)
        }

        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(intArrayOf(android.R.attr.state_selected),
            ImageUtils.loadDrawable(context, selectedRes)
        )
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_selected),
            ImageUtils.loadDrawable(context, unSelectedRes)
        )
        setIconSkinRes(stateListDrawable)

        setTextColor(textColor)
    }

    fun setText(textResId: Int) {
        text1.setText(textResId)
    }

    fun setTextColor(color: ColorStateList) {
        text1.setTextColor(color)
        textColor = color
    }

    fun setWidth(width: Int) {
        item_layout.layoutParams.width = width
    }


    /**
     * Breath mode takes priority. Otherwise, selecting plays the animation unless an image is
     * forced, and deselecting always shows the static image.
     */
    private fun setTabResource(selected: Boolean) {
        if (useBreath) {
            applyBreathAnimation(selected)
        }else{
            if (selected && !forceUseImgRes) {
                playIconAnimation(selected)
            } else {
                applyIconImage(selected)
                forceUseImgRes = false
            }
        }
    }

    //动画播放，一般用于选中状态
    private fun playIconAnimation(selected: Boolean) {
        // With a skin, the static image is used only when both paths are empty. Otherwise the file
        // animation plays, and selection is committed when it ends but not when it is cancelled.
        // Without a skin, the default animation plays only if a name was set.
        if (hasIconSkin) {
            if (TextUtils.isEmpty(animJsonPath) && TextUtils.isEmpty(animImgDirPath)) {
                applyIconImage(selected)
            } else {
                LottieUtils.playAnimationFromFile(icon, animJsonPath, animImgDirPath)
                icon.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        icon.removeAnimatorListener(this)
                        setSuperSelected(selected)
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        icon.removeAnimatorListener(this)
                    }

                    override fun onAnimationRepeat(animation: Animator?) {

                    }
                })
            }
        } else {
            animDefaultJsonFileName?.let {
                LottieUtils.playAnimation(icon, it, false)
            }
        }
    }



    private fun applyIconImage(selected: Boolean) {
        // The local copy lets the mutable property be smart-cast to non-null.
        val iconSkinDrawable = iconSkinDrawable
        if (iconSkinDrawable != null) {
            icon.setImageDrawable(iconSkinDrawable)
            if (iconSkinDrawable == null) {
                icon.setImageResource(defaultIconRes)
            }
        } else {
            icon.setImageResource(defaultIconRes)
        }

        // Commits the selected state that setSelected skipped for this combination.
        if (hasIconSkin && animJsonPath != null) {
            setSuperSelected(selected)
        }
    }

    private fun applyBreathAnimation(selected: Boolean) {
        if (selected) {
            // If either breath path is empty, the default breath resource for that state is used
            // instead of files.
            if (TextUtils.isEmpty(breathSelectedJsonPath) || TextUtils.isEmpty(breathSelectedImgDirPath)) {
                LottieUtils.playAnimation(icon, defaultBreathSelectedRes, true)
            } else {
                LottieUtils.playRepeatedAnimationFromFile(icon, breathSelectedJsonPath, breathSelectedImgDirPath, Int.MAX_VALUE)
            }
        } else {
            if (TextUtils.isEmpty(breathUnSelectedJsonPath) || TextUtils.isEmpty(breathUnSelectedImgDirPath)) {
                LottieUtils.playAnimation(icon, defaultBreathUnSelectedRes, true)
            } else {
                LottieUtils.playRepeatedAnimationFromFile(icon, breathUnSelectedJsonPath, breathUnSelectedImgDirPath, Int.MAX_VALUE)
            }
        }
    }

    private fun getDefaultTextColor(): ColorStateList {
        return defaultTextColorLazy.value
    }

    /**
     * Resolved once, on first use by reset; the cast throws if the resources lookup gives null.
     */
    private val defaultTextColorLazy = lazy {
        context?.resources?.getColorStateList(R.color.base_selector_tab_custom_view_text) as ColorStateList
    }
}
