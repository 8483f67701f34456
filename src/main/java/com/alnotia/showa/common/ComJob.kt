/*
 * Puts the heartbeat job, JobHbService under id JOB_HEARTBEAT, into the system JobScheduler: it
 * runs hourly whenever any network is up.
 */
package com.alnotia.showa.common

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import com.alnotia.showa.service.JobHbService

object ComJob {
    const val JOB_HEARTBEAT = 1

    /**
     * Schedules the heartbeat job (JobHbService) to run every hour on a network, once.
     */
    fun checkJobSchedule(context: Context) {
        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // An existing job is left alone. Scheduling the same id again would replace it, and that
        // would restart its hourly period on each call.
        if (scheduler.getPendingJob(JOB_HEARTBEAT) != null) return
        scheduler.schedule(
            JobInfo.Builder(JOB_HEARTBEAT, ComponentName(context, JobHbService::class.java))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(60L * 60L * 1000L)
                .build()
        )
    }
}
