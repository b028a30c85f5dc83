/*
 * Shows a group picker whose list lives entirely in a PeopleForGroupFragment, so this activity's
 * own adapter is null and queryData does nothing. The optional "share" bundle from the intent is
 * handed to both the fragment and the search screen. When search returns RESULT_OK, the picked
 * room id either receives the shared content (non-empty bundle) or has its conversation opened.
 * loadData must run before onSearchTransition, because it assigns the launcher that the search
 * uses.
 */
package com.syralia.cca.module.people.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearch2KtActivity
import com.syralia.cca.module.base.util.FragmentArgsUtils
import com.syralia.cca.module.base.util.launchWithSelection
import com.syralia.cca.module.base.util.parseUserSelection
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.PeopleForGroup
import com.syralia.cca.module.people.ui.fragment.PeopleForGroupFragment

/**
 * 选择群组；携带 share 参数时将分享内容发送到所选群
 */
class SelectGroupActivity  : BaseListWithSearch2KtActivity<PeopleForGroup>(){
    /**
     * Assigned only in loadData; launching before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchRegister: ActivityResultLauncher<Intent>

    override val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null

    override val isListPageEnabled = false

    private val shareBundle by FragmentArgsUtils.newExtraValue<Bundle>("share")

    /**
     * True only for a bundle with at least one key; a missing or empty bundle gives false, the
     * same test the search callback uses to choose sharing over opening.
     */
    override val isForwardResult: Boolean by lazy { shareBundle?.isEmpty == false }

    override val searchHint = R.string.search_group_hint

    override val fragment: PeopleForGroupFragment by lazy {
        // The share bundle is passed on even when null, so the fragment sees the same value as
        // this activity.
        val args = bundleOf("share" to shareBundle)
        // Built through the no-arg constructor, then given arguments; the bundle's class loader is
        // set to the fragment's so parcelled values inside it can be read.
        val created = FragmentFactory.loadFragmentClass(classLoader, PeopleForGroupFragment::class.java.name)
            .getConstructor().newInstance()
        args.classLoader = created.javaClass.classLoader
        created.arguments = args
        created as PeopleForGroupFragment
    }

    override fun queryData(isRefresh: Boolean) {}

    override fun loadData() {
        toolbar.setTitleRes(R.string.contact_select_room)
        searchRegister = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // Of the parsed selection, only the third value, the room id, is used.
                it.data?.parseUserSelection {_, _, roomId, _, _ ->
                    if (shareBundle?.isEmpty == false) {
                        launchWithSelection(roomId = roomId, additionalData = shareBundle)
                    } else {
                        RouteNavigator.openConversationRoom(roomId)
                    }
                }
            }
        }
    }

    override fun onSearchTransition(options: ActivityOptionsCompat?) {
        // The transition options are ignored; only the share bundle travels with the search
        // request.
        searchRegister.launch(Intent(this, SearchGroupActivity::class.java)
            .putExtra("share", shareBundle))
    }

}
