package com.syralia.cca.module.base.listener;

/**
 * Long press on a user's avatar in the toolbar.
 */
public interface AvatarLongClickListener {

    void onAvatarLongClick(String userId);
}
