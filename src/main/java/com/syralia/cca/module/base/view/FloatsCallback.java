/*
 * Package-private single-method callback that receives maxFloat, cX and cY together.
 */
package com.syralia.cca.module.base.view;

interface FloatsCallback {
    void onFloatsChanged(float maxFloat, float cX, float cY);
}
