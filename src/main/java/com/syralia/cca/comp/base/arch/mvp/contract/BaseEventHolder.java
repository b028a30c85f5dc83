package com.syralia.cca.comp.base.arch.mvp.contract;

/**
 * The types the MVP contracts of the modules build on.
 */
public interface BaseEventHolder {

    /** Marks a contract's view or presenter interface. */
    interface BaseEvent {
    }

    /** Any MVP view. */
    interface View {
    }

    /** A view that is handed its presenter. */
    interface BaseView<P> extends View {
        default void setPresenter(P presenter) {
        }
    }
}
