/*
 * Defines five actions, each bundling an icon drawable id, a label string id and a distinct
 * integer tag from 1 to 5.
 */
package com.syralia.cca.module.message.adpater

import com.syralia.cca.module.message.R

/**
 * The tag is a plain number separate from ordinal, so reordering the entries leaves each action's
 * tag value unchanged.
 */
enum class MoreAction(val icon: Int, val text: Int, val tag: Int) {
    LOCATION(R.drawable.ic_chat_input_local, R.string.message_conversation_action_location, 1),
    VIDEO_CALL(R.drawable.ic_chat_input_video_call, R.string.message_conversation_action_video, 2),
    FILE(R.drawable.ic_chat_input_file, R.string.message_conversation_action_file, 3),
    CONTACT(R.drawable.ic_chat_input_phone_contact, R.string.contact_app_name, 4),
    BUSINESS(R.drawable.ic_chat_input_business, R.string.opportunity, 5)
}
