/*
 * Supplies four int tables, indexed by the ordinals of EventManagementActivity's OperationType and
 * ButtonType, that translate each constant into a fixed case number for switch statements. All
 * four are filled once by the static block when the class is first used, and unassigned slots stay
 * 0. Both OperationType tables map NORMAL to 1 and MANAGE to 2. The two ButtonType tables disagree
 * on ENABLE_DELETE, so which table a switch reads decides its case number.
 */
package com.syralia.cca.module.biz.activity;

/**
 * Ordinal lookup tables for switches over the enums of {@link EventManagementActivity}.
 */
public final class EventManagementSwitchMap {
    /**
     * Its length follows the enum's constant count, so adding an OperationType constant never
     * makes an ordinal index out of range; that new constant just reads 0.
     */
    public static final int[] $SwitchMap$com$syralia$cca$module$biz$activity$EventManagementActivity$OperationType = new int[EventManagementActivity.OperationType.values().length];
    public static final int[] $SwitchMap$com$syralia$cca$module$biz$activity$EventManagementActivity$ButtonType;
    public static final int[] $SwitchMap$com$syralia$cca$module$biz$activity$EventManagementActivity$OperationType$;
    public static final int[] $SwitchMap$com$syralia$cca$module$biz$activity$EventManagementActivity$ButtonType$;

    static {
        $SwitchMap$com$syralia$cca$module$biz$activity$EventManagementActivity$OperationType[EventManagementActivity.OperationType.NORMAL.ordinal()] = 1;
        $SwitchMap$com$syralia$cca$module$biz$activity$EventManagementActivity$OperationType[EventManagementActivity.OperationType.MANAGE.ordinal()] = 2;
        // Covers CREATE as 1 and ENABLE_DELETE as 2 only; DISABLE_DELETE is left 0.
        $SwitchMap$com$syralia$cca$module$biz$activity$EventManagementActivity$ButtonType = new int[EventManagementActivity.ButtonType.values().length];
        $SwitchMap$com$syralia$cca$module$biz$activity$EventManagementActivity$ButtonType[EventManagementActivity.ButtonType.CREATE.ordinal()] = 1;
        $SwitchMap$com$syralia$cca$module$biz$activity$EventManagementActivity$ButtonType[EventManagementActivity.ButtonType.ENABLE_DELETE.ordinal()] = 2;
        $SwitchMap$com$syralia$cca$module$biz$activity$EventManagementActivity$OperationType$ = new int[EventManagementActivity.OperationType.values().length];
        $SwitchMap$com$syralia$cca$module$biz$activity$EventManagementActivity$OperationType$[EventManagementActivity.OperationType.NORMAL.ordinal()] = 1;
        $SwitchMap$com$syralia$cca$module$biz$activity$EventManagementActivity$OperationType$[EventManagementActivity.OperationType.MANAGE.ordinal()] = 2;
        // Adds DISABLE_DELETE as 2 and shifts ENABLE_DELETE to 3. For example, ENABLE_DELETE's
        // ordinal looks up 2 in the earlier ButtonType table but 3 here.
        $SwitchMap$com$syralia$cca$module$biz$activity$EventManagementActivity$ButtonType$ = new int[EventManagementActivity.ButtonType.values().length];
        $SwitchMap$com$syralia$cca$module$biz$activity$EventManagementActivity$ButtonType$[EventManagementActivity.ButtonType.CREATE.ordinal()] = 1;
        $SwitchMap$com$syralia$cca$module$biz$activity$EventManagementActivity$ButtonType$[EventManagementActivity.ButtonType.DISABLE_DELETE.ordinal()] = 2;
        $SwitchMap$com$syralia$cca$module$biz$activity$EventManagementActivity$ButtonType$[EventManagementActivity.ButtonType.ENABLE_DELETE.ordinal()] = 3;
    }
}
