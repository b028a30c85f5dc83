package com.syralia.supportlib.lib.base.bus

import com.syralia.supportlib.lib.base.util.FileLoggerUtils
import org.greenrobot.eventbus.EventBus

class MessageBus {

    companion object {

        val TAG = MessageBus::class.java.simpleName

        fun eventBus(): EventBus {
            return EventBus.getDefault()
        }

        fun register(register: Any) {
            // register is called only when isRegistered returns false; otherwise nothing is
            // logged either.
            if (!eventBus().isRegistered(register)) {
                FileLoggerUtils.log(TAG, "EventBus: 注册 ==>  $register")
                eventBus().register(register)
            }
        }

        /**
         * Sticky and plain posts differ only in the bus call, postSticky versus post. Both wrap the key and
         * optional payload the same way.
         */
        fun postSticky(key: Int, obj: Any) {
            FileLoggerUtils.log(TAG, "EventBus: 发送事件; key = $key , obj = $obj")
            eventBus().postSticky(EventWrapper(key, obj))
        }

        fun postSticky(key: Int) {
            FileLoggerUtils.log(TAG, "EventBus: 发送事件; key = $key")
            eventBus().postSticky(EventWrapper(key))
        }

        fun post(key: Int, obj: Any?) {
            FileLoggerUtils.log(TAG, "EventBus: 发送事件; key = $key , obj = $obj")
            eventBus().post(EventWrapper(key, obj))
        }

        fun post(key: Int) {
            FileLoggerUtils.log(TAG, "EventBus: 发送事件; key = $key")
            eventBus().post(EventWrapper(key))
        }

        fun unregister(unregister: Any) {
            FileLoggerUtils.log(TAG, "EventBus: 反注册 ==>   $unregister")
            eventBus().unregister(unregister)
        }

        fun cancelEventDelivery(event: Any) {
            // This is an exact class match, so a subclass of EventWrapper takes the branch without
            // the key. The event is still passed to cancelEventDelivery either way.
            if (event.javaClass == EventWrapper::class.java)
                FileLoggerUtils.log(
                    TAG,
                    "EventBus: 终止订阅事件的继续往下传递, key = " + (event as EventWrapper).key
                )
            else
                FileLoggerUtils.log(TAG, "EventBus: 终止订阅事件的继续往下传递")
            eventBus().cancelEventDelivery(event)
        }

        fun removeStickyEvent(event: Any) {
            if (event.javaClass == EventWrapper::class.java)
                FileLoggerUtils.log(TAG, "EventBus: 删除粘性订阅事件, key = " + (event as EventWrapper).key)
            else
                FileLoggerUtils.log(TAG, "EventBus: 删除粘性订阅事件")
            eventBus().removeStickyEvent(event)
        }
    }

    /**
     * Both constructors set key. obj is null when only the key is given, so readers of obj must
     * handle null.
     */
    class EventWrapper {
        var key = 0
        var obj: Any? = null

        constructor(key: Int, obj: Any?) {
            this.key = key
            this.obj = obj
        }

        constructor(key: Int) {
            this.key = key
        }
    }


    interface Listener {
        fun onSuccess()

        fun onFailure()

        fun onFinish()
    }
}
