/*
 * Abstract RecyclerView that keeps the Context it was built with and a second RecyclerView, set
 * later through setComponent, for subclasses to use. Each of the three constructors hands its
 * arguments to the matching RecyclerView constructor and then stores the context.
 */
package com.syralia.cca.module.base.view.decorator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

abstract public class RecyclerViewDecorator extends RecyclerView {

    protected Context context;

    /**
     * Null until setComponent is called, because no constructor sets it.
     */
    protected RecyclerView component;

    public RecyclerViewDecorator(Context context) {
        super(context);
        this.context = context;
    }

    public void setComponent(RecyclerView component) {
        this.component = component;
    }

    public RecyclerViewDecorator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RecyclerViewDecorator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

}
