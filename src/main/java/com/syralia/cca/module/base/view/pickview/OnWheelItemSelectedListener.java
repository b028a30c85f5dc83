package com.syralia.cca.module.base.view.pickview;

/**
 * Told the index of the row a {@link WheelView} settled on.
 */
public interface OnWheelItemSelectedListener {

    void onItemSelected(int index);
}
