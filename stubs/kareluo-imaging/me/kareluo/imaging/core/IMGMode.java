// Stand-in for the app's fork of kareluo Imaging (photo editing: doodle, mosaic, clip, stickers), which no
// registry serves; the fork's short member names are kept as the app calls them.
package me.kareluo.imaging.core;

/** What a touch on the editor does. */
public enum IMGMode {
    NONE, DOODLE, MOSAIC, CLIP
}
