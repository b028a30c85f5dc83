/*
 * Renders the people screen's header, which has a card for one pending request and up to six
 * recently contacted people. onViewCreated binds the views and observes two LiveData streams from
 * the activity-scoped PeopleViewModel. onResume registers for notice and message-list database
 * changes and starts a query for each one at once. onDataChanged maps each URI to a view-model
 * query, and the results come back through those observers to redraw the header. onViewCreated
 * runs before onResume, so recentlyBinding is already set when results arrive.
 */
package com.syralia.cca.module.people.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.syralia.cca.comp.database.constants.ConversationType
import com.syralia.cca.comp.database.loader.DatabaseProviders
import com.syralia.cca.comp.database.utils.DatabaseChangedObserver
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.PendingUser
import com.syralia.cca.module.people.bean.PeopleForRecently
import com.syralia.cca.module.people.databinding.PeopleHeaderForPeopleBinding
import com.syralia.cca.module.people.databinding.PeopleViewForRecentlyBinding
import com.syralia.cca.module.people.ui.activity.ApprovalForAddContactActivity
import com.syralia.cca.module.people.viewmodel.PeopleViewModel

class PeopleHeaderFragment : Fragment(R.layout.people_header_for_people), DatabaseChangedObserver.OnChangeListener {

    private lateinit var recentlyBinding: PeopleViewForRecentlyBinding

    /**
     * Scoped to the hosting activity, so this fragment shares one PeopleViewModel instance, and
     * its LiveData, with other fragments of the same activity.
     */
    private val viewModel by activityViewModels<PeopleViewModel>()

    /**
     * Read from the current recentlyBinding, so access must come after recentlyBinding is set in onViewCreated.
     */
    private val recentlyAvatars: Array<ImageView> get() = run {
        arrayOf(
            recentlyBinding.avatar1,
            recentlyBinding.avatar2,
            recentlyBinding.avatar3,
            recentlyBinding.avatar4,
            recentlyBinding.avatar5,
            recentlyBinding.avatar6
        )
    }

    /**
     * Like recentlyAvatars, this builds a new array from recentlyBinding on each read, and index i
     * matches avatar i.
     */
    private val recentlyNames: Array<TextView> get() = run {
        arrayOf(
            recentlyBinding.name1,
            recentlyBinding.name2,
            recentlyBinding.name3,
            recentlyBinding.name4,
            recentlyBinding.name5,
            recentlyBinding.name6
        )
    }


    // Target type 1 opens a single conversation, 2 a group conversation
    private fun openRecently(recently: PeopleForRecently) {
        // Any other targetType falls through both branches, so the click does nothing.
        if (recently.targetType == ConversationType.ONE) {
            RouteNavigator.openRoomConversation(recently.targetId)
        } else if (recently.targetType == ConversationType.GROUP) {
            RouteNavigator.openConversationRoom(recently.targetId)
        }
    }

    override fun onResume() {
        super.onResume()
        // The direct onDataChanged call after each register loads the current data now, instead of
        // waiting for the first database change.
        DatabaseChangedObserver.newInstance(context).register(DatabaseProviders.NoticeProvider.NOTICE_URI, lifecycle, this)
        onDataChanged(DatabaseProviders.NoticeProvider.NOTICE_URI)

        DatabaseChangedObserver.newInstance(context).register(DatabaseProviders.MessageListProvider.MESSAGE_LIST_URI, lifecycle, this)
        onDataChanged(DatabaseProviders.MessageListProvider.MESSAGE_LIST_URI)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = PeopleHeaderForPeopleBinding.bind(view)

        recentlyBinding = binding.peopleListLL

        // A null PendingUser hides the whole pending card, and the early return skips filling its
        // views.
        viewModel.pendingUser.observe(viewLifecycleOwner, object : Observer<PendingUser?> {
            override fun onChanged(user: PendingUser?) {
                binding.pendingWrap.isVisible = user != null
                if (user == null) return

                @android.annotation.SuppressLint("StringFormatInvalid")
                val countLabel = requireContext().getString(R.string.pending_request_count, user.pendingCount)
                @android.annotation.SuppressLint("StringFormatInvalid")
                val countHighLight = requireContext().getString(R.string.pending_request_count_highlight, user.pendingCount)
                // Both strings are formatted with the same pendingCount and handed to
                // DisplayAndTextHelper.highlightPart for countTv.
                with(DisplayAndTextHelper) { binding.countTv.highlightPart(countLabel, countHighLight) }
                binding.nameTv.text = user.nickname
                binding.avatarIv.loadAvatar(user.avatar)
                // Type 1 uses the friend-request text. Every other type uses the second string
                // with targetName appended in square brackets, for example "[Name]".
                binding.reasonTv.text = if (user.type == 1) {
                    getString(R.string.request_be_your_friend)
                } else {
                    getString(R.string.request_be_your_commerce) + "[" + user.targetName + "]"
                }
                binding.handleBt.setOnClickListener {
                    // removeApproval runs before navigating, for both branches. Type 1 opens
                    // ApprovalForAddContactActivity with user.id under the "ID" extra, and any
                    // other type opens actionUrl.
                    viewModel.removeApproval(user.id)
                    if (user.type == 1) {
                        startActivity(
                            Intent(context, ApprovalForAddContactActivity::class.java).putExtra("ID", (user.id)) // 传递好友的id
                        )

                    } else {
                        RouteNavigator.openWebUrl(user.actionUrl)
                    }
                }
            }
        })

        viewModel.recentlyPeople.observe(viewLifecycleOwner, object : Observer<List<PeopleForRecently>> {
            override fun onChanged(list: List<PeopleForRecently>) {
                binding.recentlyTv.isVisible = list.isNotEmpty()
                recentlyBinding.wrap.isVisible = list.isNotEmpty()
                // The fixed range 0..5 matches the six slots, and entries past the sixth are
                // ignored. A two-item list fills slots 0 and 1 and blanks slots 2 to 5.
                for (i in 0..5) {
                    if (list.size > i) {
                        recentlyAvatars[i].isVisible = true
                        recentlyAvatars[i].loadAvatar(list[i].avatar)
                        recentlyAvatars[i].setOnClickListener {
                            // The lambda captures this emission's list and index, so a click opens
                            // the entry that was shown when the listener was set.
                            openRecently(list[i])
                        }
                        recentlyNames[i].text = list[i].name
                        recentlyNames[i].setOnClickListener {
                            openRecently(list[i])
                        }
                    } else {
                        // isInvisible hides the avatar but keeps its layout space, so the
                        // remaining slots don't shift. The name is cleared rather than hidden.
                        recentlyAvatars[i].isInvisible = true
                        recentlyNames[i].text = ""
                    }
                }
            }
        })

    }

    /**
     * Only the two registered URIs start a query. A null or any other URI does nothing.
     */
    override fun onDataChanged(uri: Uri?) {
        if (uri == DatabaseProviders.NoticeProvider.NOTICE_URI) {
            viewModel.queryPendingRequestOne()

        } else if (uri == DatabaseProviders.MessageListProvider.MESSAGE_LIST_URI) {
            viewModel.queryRecentlyList()
        }
    }

}
