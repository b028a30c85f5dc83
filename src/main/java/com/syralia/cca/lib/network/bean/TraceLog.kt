/*
 * Holds the start and end timestamps of each phase of one HTTP call to url and turns them into a
 * multi-line text report of how long each phase took. Callers outside the class write the
 * timestamps directly into the public fields. Each duration is simply the end field minus the
 * start field of its pair. The report is built from whatever values are present when toString
 * runs, so it belongs after the call's end time is set.
 */
package com.syralia.cca.lib.network.bean

data class TraceLog(val url:String) {
    /**
     * Every timestamp defaults to 0L, so a phase whose start and end are both never written
     * reports 0ms.
     */
    var callStartTime = 0L
    var callEndTime = 0L

    var dnsStartTime = 0L
    var dnsEndTime = 0L

    var secureConnectStartTime = 0L
    var secureConnectEndTime = 0L

    var connectStartTime = 0L
    var connectEndTime = 0L

    var requestBodyStartTime = 0L
    var requestBodyEndTime = 0L

    var requestHeadersStartTime = 0L
    var requestHeadersEndTime = 0L

    var responseBodyStartTime = 0L
    var responseBodyEndTime = 0L

    var responseHeadersStartTime = 0L
    var responseHeadersEndTime = 0L

    //DNS耗时
    private fun calculateDnsDuration():Long {
        return  dnsEndTime - dnsStartTime
    }

    //连接耗时
    private fun calculateConnectDuration():Long {
        return connectEndTime - connectStartTime
    }

    private fun calculateSecureConnectDuration():Long {
        return secureConnectEndTime - secureConnectStartTime
    }
    //请求体耗时
    private fun calculateRequestBodyDuration() :Long{
        return requestBodyEndTime - requestBodyStartTime
    }

    //请求头耗时
    private fun calculateRequestHeadersDuration() :Long{
        return requestHeadersEndTime - requestHeadersStartTime
    }

    //响应体耗时
    private fun calculateResponseBodyDuration() :Long{
        return responseBodyEndTime - responseBodyStartTime
    }

    //响应头耗时
    private fun calculateResponseHeadersDuration():Long {
        return responseHeadersEndTime - responseHeadersStartTime
    }
    //总耗时
    private fun calculateTotalDuration():Long {
        // Covers the whole call, so it includes every phase above plus any gaps between phases.
        // For example, a start of 1000 and an end of 1250 give 250.
        return callEndTime - callStartTime
    }

    /**
     * Replaces the data class's generated toString, so printing or logging the object yields this
     * report instead of the field values. Lines follow request order (DNS, connect, TLS, headers,
     * bodies), not field declaration order.
     */
    override fun toString(): String {
        val sb = StringBuffer("请求接口：$url").append("\n")
            .append("Dns耗时：").append(calculateDnsDuration()).append("ms\n")
            .append("连接耗时：").append(calculateConnectDuration()).append("ms\n")
            .append("TLS耗时：").append(calculateSecureConnectDuration()).append("ms\n")
            .append("请求头耗时：").append(calculateRequestHeadersDuration()).append("ms\n")
            .append("请求体耗时：").append(calculateRequestBodyDuration()).append("ms\n")
            .append("响应头耗时：").append(calculateResponseHeadersDuration()).append("ms\n")
            .append("响应体耗时：").append(calculateResponseBodyDuration()).append("ms\n")
            .append("总耗时：").append(calculateTotalDuration()).append("ms\n")
        return sb.toString()
    }




}
