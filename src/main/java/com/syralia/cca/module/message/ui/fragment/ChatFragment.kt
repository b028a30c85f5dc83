/*
 * Shows the conversation list from a cursor loader, with a fixed header fragment above it.
 * loadData installs the header and starts the cursor, and queryData later reloads that same
 * cursor, so loadData has to run first. The adapter gets three row callbacks: delete after
 * confirmation, send the inverse of the row's top flag, and open the conversation after clearing
 * its mention and marking it read.
 */
package com.syralia.cca.module.message.ui.fragment

import androidx.lifecycle.lifecycleScope
import com.syralia.cca.comp.database.DatabaseManager
import com.syralia.cca.comp.database.constants.ConversationType
import com.syralia.cca.comp.database.loader.ConversationListQueries
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.agency.method.AgencyProvider
import com.syralia.cca.module.base.mvp.ui.fragment.BaseListKtFragment
import com.syralia.cca.module.base.util.ConfirmDialogUtils
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.adpater.MessageAdapter
import com.syralia.cca.module.message.utils.MessageUtils
import com.syralia.cca.module.message.vo.MessageForConversationVo
import kotlinx.coroutines.launch

class ChatFragment : BaseListKtFragment<MessageForConversationVo>() {
    /**
     * Lazy, so setFixedHeadFragment and refreshHeader share one header instance.
     */
    private val headFragment by lazy { ChatHeaderFragment() }

    override fun loadData() {
        listHelper.setFixedHeadFragment(childFragmentManager, headFragment)

        listHelper.initCursor(1, {
            ConversationListQueries.createConversationListLoader(requireContext())
        })
    }

    override val adapter: MessageAdapter by lazy {

        MessageAdapter({ conversation ->

            ConfirmDialogUtils.showCustomDialog(requireContext(),
                titleRes = R.string.dialog_delete_conversation_tip,
                confirmRes = R.string.base_delete, confirmColor = R.color.color_f86162) {
                // Sits in the dialog's trailing lambda, so deletion happens there and not when the
                // row callback first fires.
                RouteNavigator.deleteConversation(conversation.id, conversation.targetId, conversation.targetType)
            }

        }, { conversation ->
            lifecycleScope.launch {
                // Runs in lifecycleScope, so it is cancelled with the fragment's lifecycle; top
                // true is sent as false, and false as true.
                AgencyProvider.navigate("/People/agency_method")
                    .sendRoomMessage(conversation.targetId, conversation.targetType, conversation.top.not())
            }

        }, { conversation ->
            // clear the mention flag of this conversation
            if (conversation.beMentionedId != 0L) {
                // Clears only the stored flag; the in-memory conversation keeps beMentionedId,
                // which the check below still reads.
                DatabaseManager.getInstance().clearBeMentioned(conversation.targetId)
            }

            if (conversation.targetType == ConversationType.GROUP ||
                conversation.targetType == ConversationType.ONE) {

                // Only GROUP and ONE types are marked read, and the first argument is true only
                // for groups.
                MessageUtils.markConversationRead(conversation.targetType == ConversationType.GROUP,
                    conversation.targetId, conversation.targetId, 101, 0)
            }

            if (conversation.beMentionedId != 0L)
                // A nonzero beMentionedId selects the full open call and passes that id on;
                // otherwise the basic variant opens the conversation.
                RouteNavigator.openConversation(conversation.targetId,
                    conversation.targetId, conversation.name, conversation.avatar,
                    conversation.targetType == ConversationType.GROUP, conversation.beMentionedId, null, false, false)
            else
                RouteNavigator.openConversationBasic(conversation.targetId, conversation.targetId, conversation.name, conversation.avatar,
                    conversation.targetType == ConversationType.GROUP)
        })
    }

    /**
     * 滚动到未读消息位置
     * */
    fun autoScrollToUnread() {
        listHelper.scrollToFixedPosition({
            adapter.findUnreadPosition(it)
        }) {
            adapter.findUnreadPosition(it, false)
        }
    }

    fun refreshHeader() {
        headFragment.refreshLoadingState()
    }

    override fun queryData(refresh: Boolean, query: String?) {
        // Both refresh and query are ignored, so every call reloads the whole cursor.
        listHelper.reloadCursor(this)
    }

}
