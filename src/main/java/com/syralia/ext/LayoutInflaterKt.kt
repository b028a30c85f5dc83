package com.syralia.ext

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes

/*
* kotlin version LayoutInflater.inflate
* 用法：
* val view = layoutInflater.inflate(viewId)
* 也可以在Class中引用R.layout.xxx
* */
@Suppress("UNCHECKED_CAST")
fun <V : View> LayoutInflater.inflate(@LayoutRes layoutId: Int): V =
    inflate(layoutId, null) as V
