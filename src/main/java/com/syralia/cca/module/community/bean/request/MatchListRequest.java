package com.syralia.cca.module.community.bean.request;

/**
 * Body type of a matching request of CommunityApi; no screen of the app sends it.
 */
public class MatchListRequest {
}
