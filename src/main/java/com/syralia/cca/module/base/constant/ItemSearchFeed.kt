package com.syralia.cca.module.base.constant

/**
 * A search result of the business feed (event, news or opportunity), under the name the search
 * screen uses.
 */
typealias ItemSearchFeed = SearchItem
