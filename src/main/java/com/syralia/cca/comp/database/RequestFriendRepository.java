/*
 * RequestFriendRepository wraps the DAO for friend request rows and can only be constructed from
 * inside this package.
 */
package com.syralia.cca.comp.database;

import com.syralia.cca.comp.database.dao.RequestFriendDao;

/**
 * Friend requests (REQUEST_FRIEND).
 */
public class RequestFriendRepository {

    private final RequestFriendDao requestFriendDao;

    RequestFriendRepository(RequestFriendDao requestFriendDao) {
        this.requestFriendDao = requestFriendDao;
    }
}
