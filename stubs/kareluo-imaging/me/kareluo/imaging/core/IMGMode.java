// Stand-in for the app's fork of kareluo Imaging (photo editing: doodle, mosaic, clip, stickers), which no
// registry serves.
package me.kareluo.imaging.core;

/** What a touch on the editor does. */
public enum IMGMode {
    NONE, DOODLE, MOSAIC, CLIP
}
