package com.syralia.cca.comp.base.arch.mvp.contract;

import com.syralia.cca.comp.base.mvp.list.contract.event.BaseEvent;

import io.reactivex.disposables.Disposable;

/**
 * The MVP contract of the app's screens: models (data sources) that presenters query, presenters
 * that hold a model and a view, and the view side the screens (BaseActivity, BaseFragment)
 * implement.
 */
public interface ListContract {

    /**
     * The view side: receives its presenter and shows or hides loading. Screens override what they
     * use; the event callbacks are there for screens that handle MVP events.
     */
    interface Presenter<P> extends BaseEventHolder.BaseView<P> {

        default void showLoading() {
        }

        default void hideLoading() {
            dismissLoading();
        }

        default void dismissLoading() {
        }

        default void onEvent(BaseEvent event) {
        }

        default void onBaseEvent(BaseEventHolder.BaseEvent event) {
        }

        default void onReceiveEvent(BaseEventHolder.BaseEvent event) {
        }
    }

    /**
     * A presenter over model M and view V. Requests keep their Disposable in subscription or
     * disposable; detachView/onDestroy dispose them and drop the view, so a late result finds
     * view == null.
     */
    class BasePresenter2<M, V> {

        public M model;

        public V view;

        public Disposable subscription;

        public Disposable disposable;

        public BasePresenter2(M model, V view) {
            this.model = model;
            this.view = view;
        }

        /** For presenters that set their model themselves. */
        public BasePresenter2(V view) {
            this(null, view);
        }

        public V getView() {
            return view;
        }

        public void detachView() {
            onDestroy();
        }

        public void onDestroy() {
            if (subscription != null) {
                subscription.dispose();
            }
            if (disposable != null) {
                disposable.dispose();
            }
            view = null;
        }
    }

    /** Base of the data sources (API wrappers, repositories) presenters query. */
    class Model<T> {
    }

    class BaseModel<T> extends Model<T> {
    }

    class DataSource<T> extends Model<T> {
    }

    class View<T> extends Model<T> {
    }

    class MvpModel<T> extends Model<T> {
    }

    class Provider<T> extends Model<T> {
    }
}
