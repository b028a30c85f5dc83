/*
 * Posted runnable that re-enables its view, ending a debounce lockout.
 */
package com.syralia.cca.lib.base.view

import android.view.View

internal class ReenableRunnable(private val view: View) : Runnable {
    override fun run() {
        view.isEnabled = true
    }
}
