/*
 * Abstract data-binding holder for the activity_news_management layout. It exposes four child
 * views as final fields and one bindable view-model slot. The static inflate overloads inflate the
 * layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is
 * already inflated. Overloads without a component argument pass DataBindingUtil's default
 * component. ActivityNewsManagementBindingImpl supplies setVm and the rebinding logic.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView;
import com.syralia.cca.module.biz.R;
import com.syralia.cca.module.biz.viewmodel.AbsNewsViewModel;

public abstract class ActivityNewsManagementBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDataListComponentView dataComponentView;
    @NonNull
    public final TextView functionTv;
    @NonNull
    public final View line1;
    @NonNull
    public final ToolbarView toolbar;
    @Bindable
    protected AbsNewsViewModel mVm;

    /**
     * The caller has already resolved the child views. _localFieldCount tells ViewDataBinding how
     * many observable fields to track.
     */
    protected ActivityNewsManagementBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SimpleDataListComponentView dataComponentView, TextView functionTv, View line1, ToolbarView toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dataComponentView = dataComponentView;
        this.functionTv = functionTv;
        this.line1 = line1;
        this.toolbar = toolbar;
    }

    public abstract void setVm(@Nullable AbsNewsViewModel vm);

    @Nullable
    public AbsNewsViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityNewsManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload with the default component, so both paths share
        // one inflate call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewsManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityNewsManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout with the given root and attachToRoot and returns the
        // binding typed as this class.
        return ViewDataBinding.<ActivityNewsManagementBinding>inflateInternal(inflater, R.layout.activity_news_management, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityNewsManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root and false attachToRoot give a detached view hierarchy, which the caller must
        // add to a window or parent itself.
        return ViewDataBinding.<ActivityNewsManagementBinding>inflateInternal(inflater, R.layout.activity_news_management, null, false, component);
    }

    public static ActivityNewsManagementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityNewsManagementBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind looks up the binding class for this layout id, and the cast assumes
        // the lookup yields an instance of this type.
        return (ActivityNewsManagementBinding)bind(component, view, R.layout.activity_news_management);
    }
}
