/*
 * Abstract NestedScrollView that keeps the Context it was built with and a second
 * NestedScrollView, set later through setComponent, for subclasses to use. Each of the three
 * constructors hands its arguments to the matching NestedScrollView constructor and then stores
 * the context.
 */
package com.syralia.cca.module.base.view.decorator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

abstract public class NestedScrollViewDecorator extends NestedScrollView {

    protected Context context;

    /**
     * Null until setComponent is called, because no constructor sets it.
     */
    protected NestedScrollView component;

    public NestedScrollViewDecorator(Context context) {
        super(context);
        this.context = context;
    }

    public void setComponent(NestedScrollView component) {
        this.component = component;
    }

    public NestedScrollViewDecorator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NestedScrollViewDecorator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

}
