/*
 * Abstract InputTextView that holds another InputTextView, supplied through setComponent, for
 * subclasses to wrap; its constructors only pass their arguments on to InputTextView.
 */
package com.syralia.cca.module.moment.components.decorator;

import android.content.Context;
import android.util.AttributeSet;

import com.syralia.cca.module.moment.components.InputTextView;

/**
 * 时光
 * <p>
 */
public abstract class InputTextViewDecorator extends InputTextView {

    public InputTextViewDecorator(Context context) {
        super(context);
    }

    /**
     * Null until setComponent is called, so subclass methods that use it need setComponent first.
     */
    protected InputTextView component;

    public void setComponent(InputTextView component) {
        this.component = component;
    }

    public InputTextViewDecorator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputTextViewDecorator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
