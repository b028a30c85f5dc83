/*
 * Integer codes for emoji categories: collection 0, big emoji 1, GIFS 2.
 */
package com.syralia.cca.comp.database.constants;

public class EmojiType {

    //大表情
    public final static int BIG_EMOJI = 1;

    //收藏
    public final static int COLLECTION = 0;

    //闪图
    public final static int GIFS = 2;

}
