package com.syralia.cca.comp.database.beanextra;

/**
 * The package an emoji belongs to, kept as JSON in Emoji.extra.
 */
public class EmojiExt {

    public long catalogId;
    public String catalogName;
    public String catalogIcon;
    public String catalogPath;
}
