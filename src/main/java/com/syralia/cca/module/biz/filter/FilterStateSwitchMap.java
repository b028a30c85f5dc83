/*
 * Maps each FilterState ordinal to a switch case number, SEE_ALL 1, RUNNING 2 and READY 3, filled
 * once on first class use. A constant not listed reads 0.
 */
package com.syralia.cca.module.biz.filter;

import com.syralia.cca.module.biz.bean.FilterState;

/**
 * Ordinal lookup table for switches over {@link FilterState}.
 */
public final class FilterStateSwitchMap {
    public static final int[] $SwitchMap$com$syralia$cca$module$biz$bean$FilterState = new int[FilterState.values().length];

    static {
        $SwitchMap$com$syralia$cca$module$biz$bean$FilterState[FilterState.SEE_ALL.ordinal()] = 1;
        $SwitchMap$com$syralia$cca$module$biz$bean$FilterState[FilterState.RUNNING.ordinal()] = 2;
        $SwitchMap$com$syralia$cca$module$biz$bean$FilterState[FilterState.READY.ordinal()] = 3;
    }
}
