package com.syralia.supportlib.lib.base.util

import android.os.HandlerThread
import android.util.Log
import com.syralia.supportlib.lib.base.logger.DiskLogStrategy
import f.h.a.a_2
import f.h.a.c
import f.h.a.d_2
import f.h.a.j_2
import f.h.a.l_2

class FileLoggerUtils {

    companion object {

        /**
         * 1024 * 1024 = 1,048,576 bytes, passed to the write handler.
         */
        private const val MAX_BYTES = 1024 * 1024

        fun initFileLogger(debug: Boolean, folder: String) {
            // Remove previously added log adapters.
            j_2.b()

            // Setup Android logger.
            if (debug) {
                val androidFormat = l_2.j()
                    .e(false)
                    .c(0)
                    .d(7)
                    .a()
                j_2.a(a_2(androidFormat))
            }

            // Setup persisted file logger.
            if (folder.isNotEmpty()) {
                // The folder is part of the thread name. The thread must be started before looper
                // is read, since it is null until then.
                val thread = HandlerThread("AndroidFileLogger.$folder")
                thread.start()
                val fileHandler =
                    DiskLogStrategy.WriteHandler(thread.looper, folder, MAX_BYTES)
                val formatStrategy =
                    DiskLogStrategy(fileHandler)
                val leveledFormatStrategy = object :
                    d_2(c.b().d(formatStrategy).a()) {
                    // This returns true only for INFO and above, so DEBUG and VERBOSE yield false
                    // here.
                    override fun a(priority: Int, tag: String?): Boolean {
                        return priority >= Log.INFO
                    }
                }

                j_2.a(leveledFormatStrategy)
            }
        }

        /**
         * msg!! throws NullPointerException for a null message. Only verbose passes null through.
         */
        fun debug(tag: String? = null, msg: String?) {
            j_2.k(tag).j(msg!!)
        }

        fun error(tag:String? = null, msg:String?, t:Throwable?) {
            j_2.k(tag).n(t, msg!!)
        }

        fun info(tag:String? = null, msg:String?) {
            j_2.k(tag).e(msg!!)
        }

        fun warning(tag:String? = null, msg:String?) {
            j_2.k(tag).m(msg!!)
        }

        fun verbose(tag:String? = null, msg:String?) {
            j_2.k(tag).f(msg)
        }
    }
}
