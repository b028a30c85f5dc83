/*
 * Base class for the app's fragments. It either inflates getLayoutId once and binds its views with
 * ButterKnife, or takes its view from createRootView, and then calls onCreateView2 for subclass
 * setup. It keeps the attaching Activity, the page name and the presenter, and registers with
 * EventCenter when isEnabled returns true. Once the root view exists, setUserVisibleHint calls
 * become onDestroy2 when the page is visible and onPause2 when it is hidden. onDestroy destroys
 * the presenter, unregisters events and releases the view bindings.
 */
package com.syralia.cca.module.base.mvp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.base.delegate.FragmentDelegate;
import com.syralia.cca.module.base.manager.VisitorModeManager;
import com.syralia.cca.module.base.util.Toolbar2;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.ToastUtils;

public abstract class BaseFragment<P extends ListContract.BasePresenter2> extends RxLifeCycleFragment implements FragmentDelegate, ListContract.Presenter<P> {
    /**
     * Simple name of the runtime subclass, not of BaseFragment.
     */
    protected final String logTag = getClass().getSimpleName();

    /**
     * Last visibility hint received after the root view existed.
     */
    protected boolean userVisible;

    protected Toolbar2 titleBar;
    protected Activity activity;
    protected View rootView;

    /**
     * Empty until the first onCreateView stores providePageName().
     */
    private String pageName = "";
    /**
     * Null before the first bind and again after onDestroy unbinds.
     */
    private Unbinder unbinder = null;

    public P presenter;

    protected boolean hintVisible = true;

    /**
     * 是否监听EventCenter中的事件
     *
     * @return true表示要监听，反之为否
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    public void showToast(@StringRes int message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        this.activity = (Activity) context;
    }

    public abstract String providePageName();

    public String getPageName() {
        return pageName;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pageName = providePageName();
        if (!isCustomRootView()) {
            // rootView outlives view destruction, so a later onCreateView reuses it without
            // inflating, binding, registering or calling onCreateView2 again.
            if (rootView == null) {
                // Inflated with no parent, so the XML root's layout params are not resolved
                // against the container.
                rootView = inflater.inflate(getLayoutId(), null);
                unbinder = ButterKnife.bind(this, rootView);
                if (isEnabled()) {
                    EventCenter.register(this);
                }
                onCreateView2(inflater, container, savedInstanceState);
            }
        } else {
            // A custom root view is requested on every onCreateView, and registration and
            // onCreateView2 run each time with it.
            rootView = createRootView(container);
            if (isEnabled()) {
                EventCenter.register(this);
            }
            onCreateView2(inflater,container,savedInstanceState);
        }
        VisitorModeManager.INSTANCE.applyToView(rootView);
        // Earlier hint calls returned early because rootView was null, so this repeats the current
        // hint: a fragment created as visible gets onDestroy2 right after its view is built.
        setUserVisibleHint(getUserVisibleHint());

        return rootView;
    }


    protected View createRootView(ViewGroup container) {
        return null;
    }

    protected boolean isCustomRootView() {
        return false;
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed before super.onDestroy, and so before RxLifeCycleFragment
        // emits DESTROY.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
        if (isEnabled()) {
            EventCenter.unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a second onDestroy cannot unbind again; the generated binding throws
            // IllegalStateException on a second unbind.
            unbinder = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showLoading() {
        LoadingDialog.showCancelable(getContext());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void setPresenter(P p) {
        this.presenter = p;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are dropped here and repeated by onCreateView.
        if (rootView == null) {
            return;
        }
        this.userVisible = isVisibleToUser;
        // Visible maps to onDestroy2 and hidden maps to onPause2.
        if (userVisible) {
            onDestroy2();
        } else {
            onPause2();
        }
    }

    public void showLoadingWithCancel(boolean cancel) {
        LoadingDialog.showDialog(getContext(), cancel);
    }
}
