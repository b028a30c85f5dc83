/*
 * RecommendCacheRepository keeps the DAOs for the two recommendation cache tables, one for article
 * lists and one for tags. Its constructor is package-private, so it can only be created from
 * inside this package.
 */
package com.syralia.cca.comp.database;

import com.syralia.cca.comp.database.dao.RecommedTagCacheDao;
import com.syralia.cca.comp.database.dao.RecommendListCacheDao;

/**
 * Cached recommended articles (RECOMMEND_LIST_CACHE) and recommended tags (RECOMMED_TAG_CACHE).
 */
public class RecommendCacheRepository {

    private final RecommendListCacheDao listCacheDao;
    private final RecommedTagCacheDao tagCacheDao;

    RecommendCacheRepository(RecommendListCacheDao listCacheDao, RecommedTagCacheDao tagCacheDao) {
        this.listCacheDao = listCacheDao;
        this.tagCacheDao = tagCacheDao;
    }
}
