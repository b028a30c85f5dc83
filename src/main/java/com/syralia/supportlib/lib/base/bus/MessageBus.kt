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
            // t is called only when m returns false for the subscriber; otherwise nothing is
            // logged either.
            if (!eventBus().m(register)) {
                FileLoggerUtils.log(TAG, "EventBus: 注册 ==>  $register")
                eventBus().t(register)
            }
        }

        /**
         * Sticky and plain posts differ only in the bus call, r versus o. Both wrap the key and
         * optional payload the same way.
         */
        fun postSticky(key: Int, obj: Any) {
            FileLoggerUtils.log(TAG, "EventBus: 发送事件; key = $key , obj = $obj")
            eventBus().r(EventWrapper(key, obj))
        }

        fun postSticky(key: Int) {
            FileLoggerUtils.log(TAG, "EventBus: 发送事件; key = $key")
            eventBus().r(EventWrapper(key))
        }

        fun post(key: Int, obj: Any) {
            FileLoggerUtils.log(TAG, "EventBus: 发送事件; key = $key , obj = $obj")
            eventBus().o(EventWrapper(key, obj))
        }

        fun post(key: Int) {
            FileLoggerUtils.log(TAG, "EventBus: 发送事件; key = $key")
            eventBus().o(EventWrapper(key))
        }

        fun unregister(unregister: Any) {
            FileLoggerUtils.log(TAG, "EventBus: 反注册 ==>   $unregister")
            eventBus().y(unregister)
        }

        fun cancelEventDelivery(event: Any) {
            // This is an exact class match, so a subclass of EventWrapper takes the branch without
            // the key. The event is still passed to c either way.
            if (event.javaClass == EventWrapper::class.java)
                FileLoggerUtils.log(
                    TAG,
                    "EventBus: 终止订阅事件的继续往下传递, key = " + (event as EventWrapper).key
                )
            else
                FileLoggerUtils.log(TAG, "EventBus: 终止订阅事件的继续往下传递")
            eventBus().c(event)
        }

        fun removeStickyEvent(event: Any) {
            if (event.javaClass == EventWrapper::class.java)
                FileLoggerUtils.log(TAG, "EventBus: 删除粘性订阅事件, key = " + (event as EventWrapper).key)
            else
                FileLoggerUtils.log(TAG, "EventBus: 删除粘性订阅事件")
            eventBus().w(event)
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
