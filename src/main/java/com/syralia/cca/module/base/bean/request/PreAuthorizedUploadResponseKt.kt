/*
 * Named Int upload codes that fit PreAuthorizedUploadRequest's integer type field.
 */
package com.syralia.cca.module.base.bean.request

const val TYPE_USER_REPORT = 1
const val TYPE_LOG_REPORT = 2
