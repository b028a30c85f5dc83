/*
 * Measures each phase of an OkHttp call by stamping SystemClock.elapsedRealtime() into a TraceLog
 * from the matching EventListener callback. The shared factory builds one listener per call, so
 * each listener owns exactly one TraceLog. callStart must run first because it creates the
 * TraceLog that every other callback writes into, and OkHttp reports callStart before any other
 * event of a call. elapsedRealtime counts milliseconds since boot and is not affected by
 * wall-clock changes, so subtracting two stamps gives a real duration.
 */
package com.syralia.cca.lib.network.trace

import android.os.SystemClock

import com.syralia.cca.lib.network.bean.TraceLog

import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.atomic.AtomicLong

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * callId comes from the factory's counter and differs for each listener the factory creates.
 */
class TraceEventListener(private val callId:Long):EventListener() {
    /**
     * Assigned only in callStart; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var traceLog:TraceLog
    companion object {
        /**
         * Passed to OkHttpClient.Builder.eventListenerFactory; OkHttp calls create once per Call,
         * so no listener or TraceLog is shared between calls.
         */
        val factory = object : EventListener.Factory{
            // AtomicLong keeps ids unique when calls are created on several threads at once. Ids
            // start at 1 and increase by 1.
            val nextId = AtomicLong(1L)
            override fun create(call: Call): EventListener {
                return TraceEventListener(nextId.getAndIncrement())
            }
        }
    }
    override fun callEnd(call: Call) {
        traceLog.callEndTime = SystemClock.elapsedRealtime()
    }

    override fun callStart(call: Call) {
        // A fresh TraceLog is created on each call start, labelled with the request URL as text.
        traceLog = TraceLog(call.request().url().toString())
        traceLog.callStartTime  = SystemClock.elapsedRealtime()
    }



    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        traceLog.connectEndTime = SystemClock.elapsedRealtime()
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        traceLog.connectStartTime = SystemClock.elapsedRealtime()
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        traceLog.dnsEndTime = SystemClock.elapsedRealtime()
    }

    override fun dnsStart(call: Call, domainName: String) {
        traceLog.dnsStartTime = SystemClock.elapsedRealtime()
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        traceLog.requestBodyEndTime = SystemClock.elapsedRealtime()
    }

    override fun requestBodyStart(call: Call) {
        traceLog.requestBodyStartTime = SystemClock.elapsedRealtime()
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        traceLog.requestHeadersEndTime = SystemClock.elapsedRealtime()
    }

    override fun requestHeadersStart(call: Call) {
        traceLog.requestHeadersStartTime = SystemClock.elapsedRealtime()
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        traceLog.responseBodyEndTime = SystemClock.elapsedRealtime()
    }

    override fun responseBodyStart(call: Call) {
        traceLog.responseBodyStartTime = SystemClock.elapsedRealtime()
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        traceLog.responseHeadersEndTime = SystemClock.elapsedRealtime()
    }

    override fun responseHeadersStart(call: Call) {
        traceLog.responseHeadersStartTime = SystemClock.elapsedRealtime()
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        traceLog.secureConnectEndTime = SystemClock.elapsedRealtime()
    }

    override fun secureConnectStart(call: Call) {
        // A TLS handshake happens only for HTTPS connections, so for plain HTTP both
        // secure-connect stamps stay 0.
        traceLog.secureConnectStartTime = SystemClock.elapsedRealtime()
    }



}
