package com.syralia.cca.comp.base.mvp.list.contract.event;

/**
 * An MVP event a screen receives in ListContract.Presenter.onEvent.
 */
public interface BaseEvent {
}
