package com.syralia.cca.lib.message.bean.message;

import java.util.List;

/**
 * The extra of a shared topic (URLMessage type 4): the topic id and its text in each language.
 */
public class WowTopicExtra {
    private long id;
    private List<Contents> contents;

    public WowTopicExtra() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<Contents> getContents() {
        return contents;
    }

    public void setContents(List<Contents> contents) {
        this.contents = contents;
    }

    /**
     * The topic's text in the given language ("en-US", or just "en"), or null when it has none.
     */
    public String topicTitle(String lang) {
        if (contents == null || lang == null) {
            return null;
        }
        String language = lang.split("[-_]")[0];
        for (Contents c : contents) {
            if (c.getLang() != null && (c.getLang().equalsIgnoreCase(lang)
                    || c.getLang().split("[-_]")[0].equalsIgnoreCase(language))) {
                return c.getContent();
            }
        }
        return null;
    }

    public static class Contents {
        private String lang;
        private String content;
        private String description;

        public Contents() {
        }

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
