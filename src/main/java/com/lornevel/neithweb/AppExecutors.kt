/*
 * Routes runnables to one shared background thread, either at once or after a delay, or to the
 * Android main thread by posting to its looper.
 */
package com.lornevel.neithweb

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

object AppExecutors {
    /**
     * A single thread runs all background and scheduled tasks, so they never overlap and a slow
     * one holds back the rest.
     */
    private val backgroundExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    @JvmStatic
    fun runOnBackground(runnable: Runnable) {
        backgroundExecutor.execute(runnable)
    }

    @JvmStatic
    fun scheduleOnBackground(runnable: Runnable, time: Long, timeUnit: TimeUnit): ScheduledFuture<*> = backgroundExecutor.schedule(runnable, time, timeUnit)

    private val uiHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runOnMain(runnable: Runnable) {
        uiHandler.post(runnable)
    }
}
