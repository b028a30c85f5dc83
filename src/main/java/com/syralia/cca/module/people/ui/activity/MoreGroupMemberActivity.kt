/*
 * Hosts GroupMemberGridFragment for a chat room, passing it the roomId and isCommerce extras that
 * this activity received. loadData() sets the title and registers a launcher, and results from
 * that launcher trigger queryData() when they return RESULT_OK. launchFooterIntent and
 * setMemberCount are public hooks that let other code start activities through that launcher and
 * put a member count in the title. Search opens SearchGroupMemberActivity for the same room.
 */
package com.syralia.cca.module.people.ui.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearch2KtActivity
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.ui.fragment.GroupMemberGridFragment

@Route(path = "/People/MoreGroupMemberActivity")
class MoreGroupMemberActivity : BaseListWithSearch2KtActivity<Any>() {

    private val roomId by lazy {
        // Is null when the extra is absent, and that null is then stored as-is in the fragment
        // arguments.
        intent.getStringExtra("roomId")
    }

    private val commerceFlag: Boolean by lazy { intent.getBooleanExtra("isCommerce", false) }
    private lateinit var footerRegister: ActivityResultLauncher<Intent>

    // Creates the fragment through FragmentFactory and hands it the room arguments
    private val fragment2: GroupMemberGridFragment by lazy {
        val args = bundleOf("roomId" to roomId, "isCommerce" to commerceFlag)
        val fragment = FragmentFactory.loadFragmentClass(classLoader, GroupMemberGridFragment::class.java.name)
            .getConstructor().newInstance()
        // Makes values read back from the bundle resolve with the fragment's class loader.
        args.classLoader = fragment.javaClass.classLoader
        fragment.arguments = args
        fragment as GroupMemberGridFragment
    }

    /**
     * Stays null, because the list content comes from the hosted fragment rather than from an
     * adapter owned by this activity.
     */
    override var adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null

    override val isListPageEnabled: Boolean = false

    override fun loadData() {
        toolbar.setTitleRes(R.string.message_manage_member_list)

         footerRegister = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
             if(it.resultCode == Activity.RESULT_OK) {
                 queryData()
             }
         }
    }

    override fun queryData(refresh: Boolean) {
    }

    override fun onSearchTransition(options: ActivityOptionsCompat?) {
        startActivity(
            Intent(this, SearchGroupMemberActivity::class.java)
                .putExtra("roomId", roomId)
                .putExtra("FROM", 3),
            options?.toBundle()
        )
    }

    /**
     * Requires loadData() to have run first, because footerRegister is lateinit and would throw
     * UninitializedPropertyAccessException otherwise.
     */
    fun launchFooterIntent(intent: Intent) {
        footerRegister.launch(intent)
    }

    fun setMemberCount(count: Int) {
        // Appends the count in parentheses to the localized title, for example 12 becomes the
        // title followed by "(12)".
        toolbar.setTitle("${getString(R.string.message_manage_member_list)}(${count})")
    }

    override val isForwardResult: Boolean = true

    override val fragment: GroupMemberGridFragment get() = fragment2
}
