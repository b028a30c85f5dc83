/*
 * Abstract FrameLayout base for map widgets that also carry the MapPresenterContract methods. Its
 * constructors only forward to FrameLayout, so subclasses such as AmapView supply all map
 * behaviour.
 */
package com.syralia.cca.module.message.components.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syralia.cca.module.message.action.MapPresenterContract;

public abstract class AbsMapView extends FrameLayout implements MapPresenterContract {

    public AbsMapView(@NonNull Context context) {
        super(context);
    }

    public AbsMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
