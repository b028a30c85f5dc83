/*
 * Lists nine named status values; the enum gives them no behavior.
 */
package com.syralia.cca.module.community.mvp.ui.activity;

public enum ComeAcrossStatus {
    MORE_STRANGERS,
    TRY_AGAIN,
    ON_BOARDING,
    NO_PERMISSION,
    IDLE, FLYING, TRY_AGAIN_FAILED, TRY_AGAIN_NO_DATA, RESULT
}
