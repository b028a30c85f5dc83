/*
 * Builds a message header with a toolbar holding a search entry and a small loading indicator,
 * plus notice, interaction and event entries that each show a tip marker. Each tip marker mirrors
 * a flag in AppConfigManager, and tapping an entry clears its flag and marker before opening its
 * activity. The indicator's visibility is worked out from the local receiving flag and
 * ConnectionState. It is recomputed on resume and whenever EventCenter delivers a message on the
 * main thread, between onViewCreated and onDestroyView.
 */
package com.syralia.cca.module.message.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.manager.ConnectionState
import com.syralia.cca.module.base.util.createSearchLeftView
import com.syralia.cca.module.base.view.LoadingSmallView
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.databinding.MessageHeaderForHomeBinding
import com.syralia.cca.module.message.ui.activity.LocalSearchActivity
import com.syralia.cca.module.message.ui.activity.MessageForEventActivity
import com.syralia.cca.module.message.ui.activity.MessageForInteractionActivity
import com.syralia.cca.module.message.ui.activity.MessageForNoticeActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatHeaderFragment : Fragment(R.layout.message_header_for_home) {

    private lateinit var binding : MessageHeaderForHomeBinding

    /**
     * Set only by event 3003 while ConnectionState.isStateZero() holds, and cleared by 3004; while
     * true it overrides every connection branch in refreshLoadingState.
     */
    private var receiving = false
    /**
     * Assigned only through the loadingCallback handed to createSearchLeftView, so reading it
     * before that callback has run throws UninitializedPropertyAccessException.
     */
    private lateinit var loadingView: LoadingSmallView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView, so events reach this object only while a
        // view and binding exist.
        EventCenter.register(this)
        binding = MessageHeaderForHomeBinding.bind(view)
        val context = requireContext()
        binding.toolbar.apply {
            setLeftCustomView(
                context.createSearchLeftView(
                    loadingCallback = { loadingView = it },
                    listener = { startActivity(Intent(this@ChatHeaderFragment.context, LocalSearchActivity::class.java)) }
                )
            )
                .setLeftClickListener(EmptyClickListener)
                .setRightImage1ClickListener(SearchClickListener)
        }
        // Starts hidden until onResume calls refreshLoadingState; this line depends on
        // loadingCallback having already assigned the field.
        loadingView.visibility = View.INVISIBLE
        binding.noticeTv.setOnClickListener {
            // The marker and flag are cleared before the activity starts, so updateTipVisibility
            // in the next onResume keeps the marker hidden.
            binding.noticeTipView.visibility = View.GONE
            AppConfigManager.getInstance().setNewNoticeMessage(false)
            startActivity(Intent(context, MessageForNoticeActivity::class.java))
        }
        binding.interactionTv.setOnClickListener {
            binding.interactionTipView.visibility = View.GONE
            AppConfigManager.getInstance().setNewInteractionMessage(false)
            startActivity(Intent(this@ChatHeaderFragment.context, MessageForInteractionActivity::class.java))
        }
        binding.eventTv.setOnClickListener {
            binding.eventTipView.visibility = View.GONE
            AppConfigManager.getInstance().setNewEventMessage(false)
            startActivity(Intent(this@ChatHeaderFragment.context, MessageForEventActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        refreshLoadingState()
        updateTipVisibility()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventCenter.unregister(this)
    }

    private fun updateTipVisibility(){
        binding.noticeTipView.visibility = if (AppConfigManager.getInstance().hasNewNoticeMessage()) View.VISIBLE else View.GONE
        binding.interactionTipView.visibility = if (AppConfigManager.getInstance().hasNewInteractionMessage()) View.VISIBLE else View.GONE
        binding.eventTipView.visibility = if (AppConfigManager.getInstance().hasNewEventMessage()) View.VISIBLE else View.GONE
    }

    /**
     * Checks run in order and the first match wins. For example, receiving true with
     * ConnectionState.isStateOne() still shows the indicator. If no branch matches, the indicator
     * keeps its previous visibility, while tipGroupLayout is refreshed in every case.
     */
    fun refreshLoadingState(){
        if(receiving){
            Logger.log("status-receive ing")
            loadingView.visibility = View.VISIBLE
        } else if (ConnectionState.isStateZero()) {
            Logger.log("status-success")
            loadingView.visibility = View.INVISIBLE
        } else if (ConnectionState.isStateTwo()) {
            Logger.log("status-connect ing")
            loadingView.visibility = View.VISIBLE
        } else if (ConnectionState.isStateOne() || ConnectionState.isStateThree()) {
            Logger.log("status-connect fail")
            loadingView.visibility = View.INVISIBLE
        }
        binding.tipGroupLayout.refreshTipVisibility()
    }

    /**
     * Stateless singleton attached to the toolbar's first right image; a tap opens
     * RouteNavigator.openPeopleAdd.
     */
    private object SearchClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            RouteNavigator.openPeopleAdd()
        }
    }

    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

    /**
     * Runs on the main thread, so view updates here need no thread switch; codes other than 3003,
     * 3004 and 101 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventCenter.EventMessage) {
        when (event.code) {
            // receiving started; only shown while connected
            3003 -> {
                if (!ConnectionState.isStateZero()) {
                    // Leaves receiving false, so a 3003 arriving in any other state never shows
                    // the indicator.
                    return
                }
                receiving = true
                refreshLoadingState()
            }
            // receiving finished
            3004 -> {
                receiving = false
                refreshLoadingState()
            }
            // new tip state for the header entries
            101 -> {
                updateTipVisibility()
            }
        }
    }
}
