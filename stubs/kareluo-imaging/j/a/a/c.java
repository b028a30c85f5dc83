// Stand-in for the app's fork of kareluo Imaging (photo editing: doodle, mosaic, clip, stickers), which no
// registry serves; the fork's short member names are kept as the app calls them.
package j.a.a;

/** Undo listener of the photo editor: a(item) for each undone item, b(empty) when the history empties or fills. */
public interface c {
    void a(Object item);

    void b(boolean empty);
}
