/*
 * Registers this class with ARouter under a path string, and through the IActivity methods it
 * hands back ApprovalListActivity's class so callers can start that screen without a direct
 * dependency.
 */
package com.syralia.cca.module.people.ui.activity;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.router.service.IActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(path = "/People/ApprovalListActivityClass")
public final class ApprovalListActivityRoute implements IActivity {

    /**
     * Nothing needs setting up here, so the context, which may be null, is ignored.
     */
    @Override
    public void init(@Nullable Context context) {
    }

    @NotNull
    @Override
    public Class<?> getActivityClass() {
        return ApprovalListActivity.class;
    }
}
