/*
 * Abstract register/unregister contract for DeliveryCallbacks, implemented by DeliveryNotifier.
 */
package com.syralia.cca.comp.remote.delivery;

/**
 * 监听器注册表，用来注册和反注册监听器
 */
public abstract class ListenerRegistry {

    public abstract void register(DeliveryCallback callback);

    public abstract void unregister(DeliveryCallback callback);

}
