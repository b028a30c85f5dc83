/*
 * Holds three int tables, each indexed by an enum constant's ordinal, that give the case number a
 * switch over AnnounceManagementActivity's ButtonType or OperationType uses for that constant, so
 * the switch does not depend on declaration order. The static block fills all three once, when the
 * class is first used. Any constant the block never assigns reads 0, which matches no case number
 * in these tables.
 */
package com.syralia.cca.module.biz.activity;

/**
 * Ordinal lookup tables for switches over the enums of {@link AnnounceManagementActivity}.
 */
public final class AnnounceManagementSwitchMap {
    /**
     * Sized by ButtonType.values().length, so every ButtonType ordinal is a valid index. Only
     * CREATE (1) and DELETE_ENABLE (2) are filled here, so DELETE_DISABLE reads 0 in this table.
     */
    public static final int[] $SwitchMap$com$syralia$cca$module$biz$activity$AnnounceManagementActivity$ButtonType = new int[AnnounceManagementActivity.ButtonType.values().length];
    public static final int[] $SwitchMap$com$syralia$cca$module$biz$activity$AnnounceManagementActivity$ButtonType$;
    public static final int[] $SwitchMap$com$syralia$cca$module$biz$activity$AnnounceManagementActivity$OperationType;

    static {
        $SwitchMap$com$syralia$cca$module$biz$activity$AnnounceManagementActivity$ButtonType[AnnounceManagementActivity.ButtonType.CREATE.ordinal()] = 1;
        $SwitchMap$com$syralia$cca$module$biz$activity$AnnounceManagementActivity$ButtonType[AnnounceManagementActivity.ButtonType.DELETE_ENABLE.ordinal()] = 2;
        // The second ButtonType table also numbers DELETE_DISABLE as 3. A switch on DELETE_DISABLE
        // therefore matches case 3 only when it reads this table, while DELETE_ENABLE gives 2 in
        // both tables.
        $SwitchMap$com$syralia$cca$module$biz$activity$AnnounceManagementActivity$ButtonType$ = new int[AnnounceManagementActivity.ButtonType.values().length];
        $SwitchMap$com$syralia$cca$module$biz$activity$AnnounceManagementActivity$ButtonType$[AnnounceManagementActivity.ButtonType.CREATE.ordinal()] = 1;
        $SwitchMap$com$syralia$cca$module$biz$activity$AnnounceManagementActivity$ButtonType$[AnnounceManagementActivity.ButtonType.DELETE_ENABLE.ordinal()] = 2;
        $SwitchMap$com$syralia$cca$module$biz$activity$AnnounceManagementActivity$ButtonType$[AnnounceManagementActivity.ButtonType.DELETE_DISABLE.ordinal()] = 3;
        // NORMAL maps to 1 and MANAGEMENT to 2; any other OperationType constant keeps the array's
        // default 0.
        $SwitchMap$com$syralia$cca$module$biz$activity$AnnounceManagementActivity$OperationType = new int[AnnounceManagementActivity.OperationType.values().length];
        $SwitchMap$com$syralia$cca$module$biz$activity$AnnounceManagementActivity$OperationType[AnnounceManagementActivity.OperationType.NORMAL.ordinal()] = 1;
        $SwitchMap$com$syralia$cca$module$biz$activity$AnnounceManagementActivity$OperationType[AnnounceManagementActivity.OperationType.MANAGEMENT.ordinal()] = 2;
    }
}
