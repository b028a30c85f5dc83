/*
 * Shows a recent-contacts pick list by hosting a PeopleForRecentlyFragment, which gets the share
 * bundle, a user id to filter and a friends-only flag taken from the share type. The toolbar send
 * button passes the fragment's selected keys, together with the share bundle, to
 * launchWithSelection. Search opens SearchRecentlyActivity with the current selection. Its result
 * either replaces the fragment's selection and refreshes the avatars, or, when no users come back,
 * launches at once with the returned groups. searchRegister is assigned only in loadData, so
 * onSearchTransition depends on loadData having run first.
 */
package com.syralia.cca.module.people.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.database.constants.MsgType
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearch2KtActivity
import com.syralia.cca.module.base.util.createRightButton
import com.syralia.cca.module.base.util.launchWithSelection
import com.syralia.cca.module.base.util.parseUserSelection
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.ui.fragment.PeopleForRecentlyFragment

@Route(
    path = "/People/SelectRecentlyActivity"
)
class SelectRecentlyActivity :
    BaseListWithSearch2KtActivity<Any>() {

    private val shareBundle: Bundle by lazy {
        // Falls back to Bundle.EMPTY when there is no "share" extra, so the bundle is never null
        // downstream.
        intent.getBundleExtra("share") ?: Bundle.EMPTY
    }

    private val filterUserId: String? by lazy {
        intent.getStringExtra("filterUserId")
    }

    private val onlyFriend: Boolean by lazy {
        // A bundle without "type" yields getInt's default of 0, which still goes to
        // MsgType.isDisableStrange.
        shareBundle?.let { MsgType.isDisableStrange(it.getInt("type")) } ?: false
    }

    /**
     * Built once, on the first access through fragment, with the three arguments below.
     */
    private val fragmentLazy: PeopleForRecentlyFragment by lazy {
        val args = bundleOf(
            "filterUserId" to filterUserId,
            "share" to shareBundle,
            "onlyFriend" to onlyFriend
        )
        // instantiated through the FragmentFactory class loader, with the arguments attached
        val instance = FragmentFactory.loadFragmentClass(classLoader, PeopleForRecentlyFragment::class.java.name)
            .getConstructor().newInstance()
        // Gives the arguments the fragment's class loader so custom parcelable values inside them
        // can be unmarshalled.
        args.classLoader = instance.javaClass.classLoader
        instance.arguments = args
        instance as PeopleForRecentlyFragment
    }

    private var hasMore = false

    /**
     * Reading this before loadData assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var searchRegister: ActivityResultLauncher<Intent>

    override val isAvatarEnabled: Boolean = true
    override val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null

    override fun loadData() {
        toolbar.setTitleRes(R.string.contact_select_contact)
            .setRightCustomView(this@SelectRecentlyActivity.createRightButton(R.string.base_send))
            .setRightTextClickListener {
                // Sends whatever is selected at tap time; a null key list is passed through as is.
                launchWithSelection(fragment.adapterSearchKeys as ArrayList<String>?, additionalData = shareBundle)
            }

        // The avatar helper is set up before any updateAvatars call from a search result.
        initAvatarHelper()
        queryData()

        searchRegister = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it?.resultCode == Activity.RESULT_OK) {
                // Users take precedence, and groups are used only when the user list is null or
                // empty.
                it.data?.parseUserSelection { _, users, groups, _, _ ->

                    // users picked in the search replace the current selection
                    if (!users.isNullOrEmpty()) {
                        // With 3 users picked, contact_select_more is formatted with 3.
                        val tips = String.format(resources.getString(R.string.contact_select_more), users.size)
                        ToastUtils.show(this, tips, Toast.LENGTH_SHORT)
                        fragment.replaceAdapterData(users)
                        // Refreshes the avatars from the fragment's keys after the replacement, so
                        // they match the new selection.
                        updateAvatars(fragment.adapterSearchKeys)
                    } else if (groups != null) {
                        launchWithSelection(roomId = groups, additionalData = shareBundle)
                    }

                }
            }
        }

    }

    override fun onSearchTransition(compat: ActivityOptionsCompat?) {
        // Passes the current selection so the search screen starts with these user ids.
        searchRegister.launch(Intent(this, SearchRecentlyActivity::class.java)
            .putStringArrayListExtra("userIds", fragment.adapterSearchKeys as ArrayList<String>?)
            .putExtra("filterUserId", filterUserId)
            .putExtra("onlyFriend", onlyFriend)
        )
    }

    override val isListPageEnabled: Boolean get() = hasMore

    /**
     * Left empty, so this activity issues no query of its own.
     */
    override fun queryData(loadMore: Boolean) {

    }

    override val fragment: PeopleForRecentlyFragment
        get() = fragmentLazy
}
