/*
 * Shows a person's card header from the activity-scoped PeopleViewModel. Each emission of
 * peopleCard rewrites every view, from name and avatar down to the profession fields. Missing
 * company, commerce and profession values fall back to "unknown" string resources.
 */
package com.syralia.cca.module.people.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.syralia.cca.comp.database.constants.Gender
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.viewmodel.PeopleViewModel

class PeopleCardFragment : Fragment(R.layout.people_header_for_card) {
    /**
     * Scoped to the host activity, so this card reads the same PeopleViewModel instance as any
     * other fragment in that activity that asks for it.
     */
    private val viewModel by activityViewModels<PeopleViewModel>()

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed. A null emission
        // clears the name and area, and the other fields show their fallbacks.
        viewModel.peopleCard.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.nameTv).text = it?.name
            requireView().findViewById<ImageView>(R.id.avatarIv).loadAvatar(it?.avatar)
            requireView().findViewById<TextView>(R.id.areaTv).text = it?.area
            // Any value other than MALE, null included, shows the female icon.
            requireView().findViewById<ImageView>(R.id.genderIv).setImageResource(if (it?.gender == Gender.MALE) R.drawable.cca_ic_man else R.drawable.cca_ic_female)
            requireView().findViewById<TextView>(R.id.idTv).text =
                    "ID:${it?.userName ?: ""}"
            requireView().findViewById<TextView>(R.id.compNameTv).text =
                    it?.enterpriseName ?: this.getString(R.string.unknown_company)
            requireView().findViewById<TextView>(R.id.compJobTv).text =
                    it?.enterpriseRole ?: this.getString(R.string.unknown_job)
            requireView().findViewById<TextView>(R.id.commerceNameTv).text =
                    it?.ccaName ?: this.getString(R.string.unknown_commerce)
            requireView().findViewById<TextView>(R.id.commerceJobTv).text =
                    it?.ccaRole ?: this.getString(R.string.unknown_job)

            // This label uses isNullOrEmpty, so an empty name picks the unknown-type label. The
            // name line below falls back only on null, so an empty name there shows as blank.
            requireView().findViewById<TextView>(R.id.vocationTypeTv).setText(
                    if (it?.professionName.isNullOrEmpty()) R.string.unknown_vocation_type else R.string.cca_vocation
            )
            requireView().findViewById<TextView>(R.id.vocationNameTv).text =
                    it?.professionName ?: this.getString(R.string.unknown_vocation)
        }
    }
}
