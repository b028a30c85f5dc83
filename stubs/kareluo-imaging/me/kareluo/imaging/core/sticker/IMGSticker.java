// Stand-in for the app's fork of kareluo Imaging (photo editing: doodle, mosaic, clip, stickers), which no
// registry serves.
package me.kareluo.imaging.core.sticker;

/** A sticker. */
public interface IMGSticker extends IMGStickerPortrait {
}
