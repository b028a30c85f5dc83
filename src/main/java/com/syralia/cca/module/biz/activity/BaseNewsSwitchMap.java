/*
 * Builds four ordinal-indexed int tables, two for each of BaseNewsActivity's OperationType and
 * ButtonType, each giving the case number a switch uses for a constant. The static block fills
 * them once, on first use of the class, and a constant the block never assigns reads 0. The two
 * OperationType tables hold identical numbers. The two ButtonType tables differ in which constants
 * they cover and in the number they give ENABLE_DELETE.
 */
package com.syralia.cca.module.biz.activity;

/**
 * Ordinal lookup tables for switches over the enums of {@link BaseNewsActivity}.
 */
public final class BaseNewsSwitchMap {
    public static final int[] $SwitchMap$com$syralia$cca$module$biz$activity$BaseNewsActivity$OperationType = new int[BaseNewsActivity.OperationType.values().length];
    public static final int[] $SwitchMap$com$syralia$cca$module$biz$activity$BaseNewsActivity$ButtonType;
    public static final int[] $SwitchMap$com$syralia$cca$module$biz$activity$BaseNewsActivity$OperationType$;
    public static final int[] $SwitchMap$com$syralia$cca$module$biz$activity$BaseNewsActivity$ButtonType$;

    static {
        $SwitchMap$com$syralia$cca$module$biz$activity$BaseNewsActivity$OperationType[BaseNewsActivity.OperationType.NORMAL.ordinal()] = 1;
        $SwitchMap$com$syralia$cca$module$biz$activity$BaseNewsActivity$OperationType[BaseNewsActivity.OperationType.MANAGE.ordinal()] = 2;
        // Only CREATE (1) and ENABLE_DELETE (2) are set, so DISABLE_DELETE reads 0 here and
        // matches no case when this table is used.
        $SwitchMap$com$syralia$cca$module$biz$activity$BaseNewsActivity$ButtonType = new int[BaseNewsActivity.ButtonType.values().length];
        $SwitchMap$com$syralia$cca$module$biz$activity$BaseNewsActivity$ButtonType[BaseNewsActivity.ButtonType.CREATE.ordinal()] = 1;
        $SwitchMap$com$syralia$cca$module$biz$activity$BaseNewsActivity$ButtonType[BaseNewsActivity.ButtonType.ENABLE_DELETE.ordinal()] = 2;
        $SwitchMap$com$syralia$cca$module$biz$activity$BaseNewsActivity$OperationType$ = new int[BaseNewsActivity.OperationType.values().length];
        $SwitchMap$com$syralia$cca$module$biz$activity$BaseNewsActivity$OperationType$[BaseNewsActivity.OperationType.NORMAL.ordinal()] = 1;
        $SwitchMap$com$syralia$cca$module$biz$activity$BaseNewsActivity$OperationType$[BaseNewsActivity.OperationType.MANAGE.ordinal()] = 2;
        // Here DISABLE_DELETE is 2 and ENABLE_DELETE is 3. The same constant can yield different
        // case numbers depending on the table read: ENABLE_DELETE gives 2 in the first ButtonType
        // table and 3 in this one.
        $SwitchMap$com$syralia$cca$module$biz$activity$BaseNewsActivity$ButtonType$ = new int[BaseNewsActivity.ButtonType.values().length];
        $SwitchMap$com$syralia$cca$module$biz$activity$BaseNewsActivity$ButtonType$[BaseNewsActivity.ButtonType.CREATE.ordinal()] = 1;
        $SwitchMap$com$syralia$cca$module$biz$activity$BaseNewsActivity$ButtonType$[BaseNewsActivity.ButtonType.DISABLE_DELETE.ordinal()] = 2;
        $SwitchMap$com$syralia$cca$module$biz$activity$BaseNewsActivity$ButtonType$[BaseNewsActivity.ButtonType.ENABLE_DELETE.ordinal()] = 3;
    }
}
