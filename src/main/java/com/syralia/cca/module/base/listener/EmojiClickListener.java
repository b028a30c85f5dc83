package com.syralia.cca.module.base.listener;

/**
 * Taps on the emoji panel: an emoji to insert, or the delete key.
 */
public interface EmojiClickListener {

    void onEmojiClick(String emoji);

    void onDelete();
}
