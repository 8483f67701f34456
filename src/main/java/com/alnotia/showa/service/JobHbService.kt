/*
 * Sends a server heartbeat from a scheduled job, but skips it while a recent success or a recent
 * attempt is on record. onStartJob checks the times stored by AppPreference, starts the
 * asynchronous call and returns true so the job stays open. The callback stores the outcome and
 * ends the job with jobFinished.
 */
package com.alnotia.showa.service

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log
import com.alnotia.showa.common.ComTime
import com.alnotia.showa.model.netVo.ResCodeVo
import com.alnotia.showa.preference.AppPreference
import com.alnotia.showa.retrofit.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class JobHbService : JobService() {


    internal val TAG: String = "JobHbService"



    override fun onStartJob(params: JobParameters?): Boolean {
        val cxt = applicationContext

        val currentTime = ComTime.getCurrentTime()

        val lastCheckTime = AppPreference.readLastHeartbeatCheckTime(cxt)
        val lastSuccessTime = AppPreference.readLastHeartbeatSuccessTime(cxt)

        //이전 하트비트가 12시간 이내일 경우 호출하지 않는다.
        if(lastSuccessTime > 0L) {
            if (currentTime - lastSuccessTime < 43200000L) {
                return false
            }

            // 마지막 확인이 1시간 이내일 경우 호출하지 않는다.
            if (currentTime - lastCheckTime < 3600000L) {
                return false
            }
        }

        RetrofitClient.sendHearBeat(this, object : Callback<ResCodeVo> {
            override fun onResponse(call: Call<ResCodeVo>, response: Response<ResCodeVo>) {
                try{
                    val resVo = response.body()
                    val resTime = ComTime.getCurrentTime()

                    AppPreference.writeLastHeartbeatCheckTime(applicationContext, resTime)

                    if( resVo?.res_code == 0 ) {
                        AppPreference.writeLastHeartbeatCheckResult(applicationContext, true)
                        // The success time is the job's start time, not resTime, so the 12-hour
                        // window counts from when the request began.
                        AppPreference.writeLastHeartbeatSuccessTime(applicationContext, currentTime)
                    } else {
                        AppPreference.writeLastHeartbeatCheckResult(applicationContext, false)
                    }
                }catch (e:Exception) {
                    Log.e(TAG, "heartBeat Fail")
                }

                jobFinished(params, false)
            }

            override fun onFailure(call: Call<ResCodeVo>, t: Throwable) {
                jobFinished(params, false)
            }
        })

        // True tells the system the work continues after this returns. Both callback paths end it
        // with jobFinished(params, false), which asks for no reschedule.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }
}
