/*
 * Callbacks for message actions such as pin, edit, reply, forward, delete and recall. It also
 * covers sending content with a type and a gift value, select-all, type filtering and search.
 */
package com.syralia.cca.module.message.action;

public interface MessageActionListener {

    void onPin();
    void onEdit();
    void onReply();
    void onCopy();
    void onForward();
    void onDelete();
    void onRecall();
    void onCollect();
    void onCancel();
    void onShare();

    void onSend(String content, int type, long gift);

    void onSelectAll();
    void onTypeSelected(int type);

    void onSearch(String querys);
}
