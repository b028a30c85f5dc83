/*
 * Holder for two untyped values; callers must cast each one back to the type they stored.
 */
package com.syralia.cca.module.base.bean;

public class EventParam {

    private Object param1;
    private Object param2;

    public Object getParam1() {
        return param1;
    }

    public Object getParam2() {
        return param2;
    }

    public void setParam1(Object param1) {
        this.param1 = param1;
    }

    public void setParam2(Object param2) {
        this.param2 = param2;
    }
}
