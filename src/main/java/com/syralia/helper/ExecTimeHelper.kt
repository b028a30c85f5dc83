/*
 * Measures elapsed milliseconds per named mark: the first mark() call for a name stores its start
 * time, later calls store the time since that start, and toString logs every stored value.
 */
package com.syralia.helper

import com.syralia.utils.LogUtil

/**
 * 计算函数运行时间<br></br>
 */
class ExecTimeHelper {
    private val data: LinkedHashMap<String, Long> by lazy {
        LinkedHashMap<String, Long>()
    }
    
    private val startTimes = LinkedHashMap<String, Long>()

    private var currentMark: String? = null

    fun getElapsed() = getElapsedFor(currentMark)

    fun getElapsedFor(mark: String?) = data[mark] ?: 0L

    /**
     * Example: mark("a") at 1000 stores 1000 in both maps, then mark("a") at 1250 stores 250,
     * still measured from 1000.
     */
    fun mark(mark: String): ExecTimeHelper {
        data[mark] =
            startTimes[mark]?.let { System.currentTimeMillis() - it }
                ?: System.currentTimeMillis().also { startTimes[mark] = it }
        currentMark = mark
        return this
    }

    override fun toString(): String = data.entries.run {
        forEach {
            LogUtil.instance.warn("${it.key}:${it.value}")
        }
        return super.toString()
    }
}
