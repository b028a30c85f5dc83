/*
 * Names the two kinds of feed content, one enum constant each.
 */
package com.syralia.cca.module.base.view

enum class FeedType {
    Moment,
    Commercial_Opportunity,
}
