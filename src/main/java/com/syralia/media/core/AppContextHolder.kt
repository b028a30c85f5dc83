/*
 * Process-wide application Context, assigned in MediaSdk.init; reading it before then throws.
 */
@file:JvmName("AppContextHolder")

package com.syralia.media.core

import android.content.Context

lateinit var appContext: Context
