/*
 * Fills a card layout with one user's business-card data: avatar, name, ID, area, gender icon, and
 * the company, commerce and profession rows. The constructor inflates and binds the layout once
 * and sizes a status-bar spacer. setData reads a BusinessCardVO and wires the click handlers.
 * Those handlers send the QR icon, the commerce name and the avatar to RouteNavigator routes.
 * setData must run after construction and may run again, in which case each listener it sets
 * replaces the previous one on that view.
 */
package com.syralia.cca.module.mine.mvvm.ui.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.syralia.cca.comp.base.bean.MediaBean
import com.syralia.cca.comp.base.util.DensityUtils
import com.syralia.cca.comp.database.constants.Gender
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.bean.vo.BusinessCardVO
import com.syralia.cca.module.base.manager.ImageLoader
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.databinding.MineViewBusinessCardBinding

class BusinessCardView : ConstraintLayout {

    /**
     * Set in the three-argument constructor, which the other two constructors delegate to, so it
     * is initialised before any public method can run.
     */
    private lateinit var binding: MineViewBusinessCardBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val root = inflate(context, R.layout.mine_view_business_card, this)
        binding = MineViewBusinessCardBinding.bind(root)

        // ConstraintLayout.LayoutParams with full width and a height equal to the system status
        // bar height, so the spacer view pushes the card content below the status bar.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(context))
        binding.statusBarViewholder.layoutParams = params
    }

    /**
     * The avatar is drawn with 4dp rounded corners and falls back to default_avatar. isOtherDetail
     * decides whether the commerce name gets the highlight colour and becomes clickable.
     */
    fun setData(activity: Activity, vo: BusinessCardVO, isOtherDetail: Boolean = false) {
        ImageLoader.loadRoundImage(context, binding.avatarIv, vo.avatar, R.drawable.default_avatar, DisplayAndTextHelper.dpToPx(4))
        binding.nameTv.text = vo.name
        binding.idTv.text = "ID:" + vo.id
        binding.areaTv.text = vo.location

        // Only Gender.MALE gets the male icon; any other value, including null, shows the female
        // icon.
        if(vo.gender == Gender.MALE) {
            binding.genderIv.setImageResource(R.drawable.cca_ic_man)
        } else {
            binding.genderIv.setImageResource(R.drawable.cca_ic_female)
        }

        // If either field is null or empty, unKnownCompany runs before the text is read back from
        // vo. Anything it changes in vo is therefore what the views display.
        if (vo.company.isNullOrEmpty() || vo.companyJob.isNullOrEmpty()) {
            vo.unKnownCompany()
        }
        binding.compNameTv.text = vo.company
        binding.compJobTv.text = vo.companyJob

        // Missing commerce data always gets the plain 333333 colour. The teal colour is used only
        // on another user's card, and only when the name differs from the unknown_commerce string.
        if (vo.commerce.isNullOrEmpty() || vo.commerceJob.isNullOrEmpty()) {
            vo.unKnownCommerce()
            binding.commerceNameTv.setTextColor(ResourceUtils.getColor(R.color.base_text_333333))
        } else {
            if (isOtherDetail && ResourceUtils.getString(R.string.unknown_commerce) != vo.commerce) {
                binding.commerceNameTv.setTextColor(ResourceUtils.getColor(R.color.color_01bfbf))
            } else {
                binding.commerceNameTv.setTextColor(ResourceUtils.getColor(R.color.base_text_333333))
            }
        }
        binding.commerceNameTv.text = vo.commerce
        binding.commerceJobTv.text = vo.commerceJob

        if (vo.professionJob.isNullOrEmpty() || vo.profession.isNullOrEmpty()) {
            vo.unKnownVocation()
        }
        binding.vocationNameTv.text = vo.professionJob
        binding.vocationTypeTv.text = vo.profession

        binding.qrCodeIv.setOnClickListener(QrCodeClickListener)

        // The commerce name is clickable only in the other-detail mode. The handler captures this
        // vo, so it opens the commerce that was current when setData was called.
        if (isOtherDetail) binding.commerceNameTv.setOnClickListener(CommerceClickListener(vo))

        binding.avatarIv.setOnClickListener(AvatarClickListener(vo, activity))
    }

    fun setQRcodeVisible(show : Boolean){
        binding.qrCodeIv.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    fun setPreviewImageListener(activity: Activity, avatar: String?) {

    }

    /**
     * Stateless, so a single shared instance serves every card; it always opens the current user's
     * QR code screen.
     */
    private object QrCodeClickListener : OnClickListener {
        override fun onClick(view: View?) {
            RouteNavigator.openMyQrCode()
        }
    }

    /**
     * Does nothing when commerceId is null; otherwise opens that sub-chamber of commerce by its
     * id.
     */
    private class CommerceClickListener(private val vo: BusinessCardVO) : OnClickListener {
        override fun onClick(view: View?) {
            vo.commerceId?.also {
                RouteNavigator.openSubChamberOfCommerce(it)
            }
        }
    }

    /**
     * Does nothing when the avatar is null. Otherwise it opens the image preview with a one-item
     * media list built from the avatar URL, starting at index 0, with the toast and delete button
     * turned off.
     */
    private class AvatarClickListener(private val vo: BusinessCardVO, private val activity: Activity) : OnClickListener {
        override fun onClick(view: View?) {
            vo.avatar?.also {
                RouteNavigator.openImagePreview(
                    activity,
                    0,
                    bundleOf(
                        "medias" to arrayListOf(MediaBean().apply {
                            url = it
                        }),
                        "index" to 0,
                        "showToast" to false,
                        "showDeleteBtn" to false
                    )
                )
            }
        }
    }

}
