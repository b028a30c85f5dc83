/*
 * Supplies ordinal-indexed case-number tables for SegmentType and for
 * SearchFeedActivity.OperationType, all filled once in the static block on first use of the class.
 * Both SegmentType tables assign the same numbers: OPPORTUNITIES 1, NEWS 2 and EVENTS 3. Any
 * SegmentType constant not named there reads 0.
 */
package com.syralia.cca.module.biz.activity;

import com.syralia.cca.module.base.constant.SegmentType;

/**
 * Ordinal lookup tables for switches over {@link SegmentType} and the enums of {@link SearchFeedActivity}.
 */
public final class SearchFeedSwitchMap {
    /**
     * Indexed by SegmentType ordinal and sized by values().length, so any constant of the enum is
     * a valid index.
     */
    public static final int[] $SwitchMap$com$syralia$cca$module$base$constant$SegmentType = new int[SegmentType.values().length];
    public static final int[] $SwitchMap$com$syralia$cca$module$base$constant$SegmentType$;
    public static final int[] $SwitchMap$com$syralia$cca$module$biz$activity$SearchFeedActivity$OperationType;

    static {
        $SwitchMap$com$syralia$cca$module$base$constant$SegmentType[SegmentType.OPPORTUNITIES.ordinal()] = 1;
        $SwitchMap$com$syralia$cca$module$base$constant$SegmentType[SegmentType.NEWS.ordinal()] = 2;
        $SwitchMap$com$syralia$cca$module$base$constant$SegmentType[SegmentType.EVENTS.ordinal()] = 3;
        $SwitchMap$com$syralia$cca$module$base$constant$SegmentType$ = new int[SegmentType.values().length];
        $SwitchMap$com$syralia$cca$module$base$constant$SegmentType$[SegmentType.OPPORTUNITIES.ordinal()] = 1;
        $SwitchMap$com$syralia$cca$module$base$constant$SegmentType$[SegmentType.NEWS.ordinal()] = 2;
        $SwitchMap$com$syralia$cca$module$base$constant$SegmentType$[SegmentType.EVENTS.ordinal()] = 3;
        // Numbers the five listed states 1 through 5 in the order INIT, NO_NET_WORK, NO_DATA,
        // HAS_TOTAL_DATA, HAS_SPECIFIC_DATA. For example, NO_DATA reads 3 whatever its own ordinal
        // is.
        $SwitchMap$com$syralia$cca$module$biz$activity$SearchFeedActivity$OperationType = new int[SearchFeedActivity.OperationType.values().length];
        $SwitchMap$com$syralia$cca$module$biz$activity$SearchFeedActivity$OperationType[SearchFeedActivity.OperationType.INIT.ordinal()] = 1;
        $SwitchMap$com$syralia$cca$module$biz$activity$SearchFeedActivity$OperationType[SearchFeedActivity.OperationType.NO_NET_WORK.ordinal()] = 2;
        $SwitchMap$com$syralia$cca$module$biz$activity$SearchFeedActivity$OperationType[SearchFeedActivity.OperationType.NO_DATA.ordinal()] = 3;
        $SwitchMap$com$syralia$cca$module$biz$activity$SearchFeedActivity$OperationType[SearchFeedActivity.OperationType.HAS_TOTAL_DATA.ordinal()] = 4;
        $SwitchMap$com$syralia$cca$module$biz$activity$SearchFeedActivity$OperationType[SearchFeedActivity.OperationType.HAS_SPECIFIC_DATA.ordinal()] = 5;
    }
}
