// Stand-in for the app's fork of kareluo Imaging (photo editing: doodle, mosaic, clip, stickers), which no
// registry serves.
package j.a.a;

/** Undo listener of the photo editor: onUndo(item) for each undone item, onHistoryChanged(empty) when the history empties or fills. */
public interface OnUndoListener {
    void onUndo(Object item);

    void onHistoryChanged(boolean empty);
}
