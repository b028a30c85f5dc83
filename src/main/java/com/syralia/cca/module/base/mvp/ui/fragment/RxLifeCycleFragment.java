/*
 * Publishes the fragment's create, start, resume, pause, stop and destroy callbacks as
 * FragmentEvent values on one BehaviorSubject. RxLifecycle transformers use these events to end
 * RxJava streams together with the fragment.
 */
package com.syralia.cca.module.base.mvp.ui.fragment;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syralia.cca.module.base.rxlifecycle.LifecycleBindable;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public abstract class RxLifeCycleFragment extends Fragment
        implements LifecycleProvider<FragmentEvent>, LifecycleBindable {

    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a transformer made
     * mid-life knows the current state.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject =
            BehaviorSubject.create();

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends the stream at the event that closes the latest one: subscribing after START ends at
        // STOP, and after CREATE at DESTROY.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    @NonNull
    @CheckResult
    public final Observable<FragmentEvent> lifecycle() {
        // hide() gives callers a read-only view, so only this class can push events.
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * 内部销毁 RxJava, 外面不用再管理.
     */
    @NonNull
    @Override
    @CheckResult
    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        // Always ends at DESTROY, whatever state the fragment is in when subscribing.
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opening events are emitted after super and closing events before super, so streams bound
        // to a closing event end before the framework tears down.
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    @CallSuper
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

}
