package com.syralia.cca.module.message.bean.response;

import com.syralia.cca.comp.database.bean.WordAnim;

import java.util.List;

/**
 * 文字动画列表: the newest version, the resource ids removed since the requested version and the
 * animations added or changed.
 */
public class FetchWordsAnimResponse {

    private long version;

    private List<Integer> deletedIds;

    private List<WordAnim> resources;

    public long getVersion() {
        return version;
    }

    public List<Integer> getDeletedIds() {
        return deletedIds;
    }

    public List<WordAnim> getResources() {
        return resources;
    }
}
