/*
 * Callbacks an emoji panel fires for picks, taps, deletion, dismissal and tab changes.
 */
package com.syralia.cca.module.message.components.emoji;

public interface EmojiActionListener {
    void onEmojiSelected(String emoji, int type, long catalogId);
    void onClick(String emoji);
    void onDelete();
    void onDismiss();
    void onTabSelected(int position);
}
