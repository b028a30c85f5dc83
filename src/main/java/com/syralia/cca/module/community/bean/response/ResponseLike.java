package com.syralia.cca.module.community.bean.response;

/**
 * Answer type of a matching request of CommunityApi; no screen of the app reads it.
 */
public class ResponseLike {
}
