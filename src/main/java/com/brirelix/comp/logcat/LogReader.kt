package com.brirelix.comp.logcat

import android.util.Log
import androidx.annotation.VisibleForTesting

/**
 * Reads the device log for the logcat screen: while started, runs the command (a `logcat -d`
 * dump with the screen's filters) about once a second on a background thread and hands the whole
 * output to the listener.
 */
object LogReader {

    interface LogListener {
        fun onLog(log: String)
    }

    private const val INTERVAL_MS = 1000L

    @Volatile
    private var reader: Thread? = null

    /** Runs a command line and gives its output (null when it cannot run): the device's logcat. */
    @VisibleForTesting
    @Volatile
    var commandRunner: (String) -> String? = ::run

    fun start(command: LogcatCommand, listener: LogListener) {
        stop()
        val commandLine = command.toString()
        reader = Thread({
            try {
                while (!Thread.currentThread().isInterrupted) {
                    val output = commandRunner(commandLine) ?: break
                    listener.onLog(output)
                    Thread.sleep(INTERVAL_MS)
                }
            } catch (e: InterruptedException) {
                // stopped
            }
        }, "LogReader").apply {
            isDaemon = true
            start()
        }
    }

    fun stop() {
        reader?.interrupt()
        reader = null
    }

    /** Empties the device log. */
    fun clear() {
        Thread { commandRunner("logcat -c") }.start()
    }

    /** The command's output, or null when it cannot be run. */
    private fun run(commandLine: String): String? = try {
        val process = Runtime.getRuntime().exec(commandLine.trim().split(Regex("\\s+")).toTypedArray())
        val output = process.inputStream.bufferedReader().use { it.readText() }
        process.waitFor()
        output
    } catch (e: java.io.IOException) {
        Log.w("LogReader", "cannot run $commandLine: ${e.message}")
        null
    }
}
