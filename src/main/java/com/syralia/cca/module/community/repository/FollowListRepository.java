/*
 * Uses the base behaviour unchanged, and its endpoint depends on the type passed to setType.
 */
package com.syralia.cca.module.community.repository;

public class FollowListRepository extends BaseArticleListRepository {

    public static final String TAG5 = "FollowListRepository";

    public FollowListRepository(String cursor) {
        super(cursor);
    }


}
