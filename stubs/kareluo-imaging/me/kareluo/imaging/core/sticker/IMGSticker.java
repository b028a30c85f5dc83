// Stand-in for the app's fork of kareluo Imaging (photo editing: doodle, mosaic, clip, stickers), which no
// registry serves; the fork's short member names are kept as the app calls them.
package me.kareluo.imaging.core.sticker;

/** A sticker. */
public interface IMGSticker extends IMGStickerPortrait {
}
