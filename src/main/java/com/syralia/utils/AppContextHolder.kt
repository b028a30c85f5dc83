package com.syralia.utils

import android.content.Context

/**
 * @desc: 类的描述: app
 */
internal lateinit var appContext: Context
