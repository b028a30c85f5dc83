package com.syralia.cca.comp.base.mvp.common.contract;

public interface BaseContract {

    /** Marks a contract's view interface. */
    interface BaseEvent {
    }
}
