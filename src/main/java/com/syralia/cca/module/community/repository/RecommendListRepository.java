/*
 * Adds nothing to the base class, and the endpoint comes from setType, where type 6 selects
 * recommend.
 */
package com.syralia.cca.module.community.repository;

public class RecommendListRepository extends BaseArticleListRepository {

    public static final String TAG7 = "RecommendListRepository";
    public RecommendListRepository(String cursor) {
        super(cursor);
    }


}
