package com.syralia.cca.module.mine.bean.request

import com.syralia.cca.module.mine.bean.DeviceEnv

/**
 *<pre>
 *  desc   :日志上报
 *</pre>
 */
class ReportLogRequest(val env: DeviceEnv, val logUrl: String)
