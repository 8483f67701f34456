/*
 * Runs short network jobs in the background as a started service: callers use the companion
 * helpers to put a command number and two string parameters into an Intent and call startService.
 * onStartCommand hands each non-zero command to a new DataThread, which dispatches to a heartbeat
 * or hit request through RetrofitClient. After dispatching, the thread posts to ExitHandler, which
 * calls stopSelf on the main thread. Because the requests are enqueued, the stop is requested as
 * soon as they are queued, and their callbacks handle the replies on their own.
 */
package com.alnotia.showa.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.Log
import com.google.gson.JsonObject
import com.alnotia.showa.common.ComTime
import com.alnotia.showa.model.netVo.ResCodeVo
import com.alnotia.showa.preference.AppPreference
import com.alnotia.showa.retrofit.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AppService : Service() {
    /**
     * Set in onCreate, which the system runs before onStartCommand, so each DataThread can use it.
     */
    internal lateinit var m_hThreadExit:ExitHandler

    override fun onCreate() {
        m_hThreadExit = ExitHandler()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            intent?.let {
                // A missing extra reads as 0, which the check below treats as no command.
                val cmd = intent.getIntExtra(EXTRA_CMD, 0)

                if (cmd != 0) {
                    // A missing parameter makes !! throw; the empty catch below swallows it and
                    // the command is dropped. sendCommand always stores both, with empty strings
                    // when start is used.
                    val strParam1 = intent.getStringExtra(EXTRA_PARAM1)!!
                    val strParam2 = intent.getStringExtra(EXTRA_PARAM2)!!
                    val datathread = DataThread(cmd, strParam1, strParam2)
                    datathread.start()
                }
            }
        }
        catch(e:Exception) {}

        // START_NOT_STICKY tells the system not to recreate the service after killing it unless
        // new start intents are waiting.
        return Service.START_NOT_STICKY
    }

    // stops the service once a worker thread has finished
    inner class ExitHandler : Handler(Looper.getMainLooper()) {

        /**
         * Runs on the main looper, so stopSelf is called on the main thread whatever thread sent
         * the message.
         */
        override fun handleMessage(msg: Message) {
            try {
                stopSelf()
            } catch (e: Exception) {
            }
        }
    }

    inner class DataThread : Thread {
        var m_nCmd:Int = 0
        var m_strParam1:String = ""
        var m_strParam2:String = ""

        constructor(nCmd:Int, strParam1:String, strParam2:String) {
            this.m_nCmd = nCmd
            this.m_strParam1 = strParam1
            this.m_strParam2 = strParam2
        }

        /**
         * A command other than the three known values does no work, but the exit message is still
         * sent.
         */
        override fun run() {
            if(m_nCmd == CMD_HEARTBEAT){
                cmdHeartbeat()
            }else if(m_nCmd == CMD_HIT_SEND){
                cmdHitSend()
            }else if(m_nCmd == CMD_HIT_SEND2){
                cmdHitSend2()
            }

            // Sent right after the request is queued, not after its reply, because the
            // RetrofitClient calls use enqueue and return at once.
            m_hThreadExit.sendEmptyMessage(0)
        }

        @SuppressLint("CheckResult")
        fun cmdHeartbeat() {
            RetrofitClient.sendHearBeat(this@AppService, object :Callback<ResCodeVo>{
                override fun onResponse(call: Call<ResCodeVo>, response: Response<ResCodeVo>) {
                    try {
                        val vo = response.body()
                        // The check time is written for any HTTP reply, even one with no parsable
                        // body; a transport failure reaches onFailure instead and writes nothing.
                        val nNow = ComTime.getCurrentTime()
                        AppPreference.writeLastHeartbeatCheckTime(applicationContext, nNow)

                        var bCheck: Boolean = false
                        if (vo != null && vo.res_code == 0) // 성공
                            bCheck = true

                        // Success needs a body with res_code 0; then both the result flag and the
                        // success time are stored, otherwise only a false result is stored and the
                        // last success time stays as it was.
                        if (bCheck) {
                            AppPreference.writeLastHeartbeatCheckResult(applicationContext, true)
                            AppPreference.writeLastHeartbeatSuccessTime(applicationContext, nNow)
                        } else {
                            AppPreference.writeLastHeartbeatCheckResult(applicationContext, false)
                        }
                    } catch (e: Exception) {
                        Log.e(AppService.TAG, "heartBeat Fail")
                    }
                }

                override fun onFailure(call: Call<ResCodeVo>, t: Throwable) {
                    Log.e(AppService.TAG, "heartBeat Fail")
                }

            })
        }

        fun cmdHitSend() {

            try {
                // m_strParam1 and m_strParam2 carry the sequence and type numbers as strings, as
                // sendLiveHit builds them; the reply is ignored and a failure is only logged.
                RetrofitClient.sendHit1(this@AppService, m_strParam1, m_strParam2, object : Callback<JsonObject>{
                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        Log.d(TAG, "fail to hitsend")
                    }

                    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                    }

                })
            }catch(e:Exception){
                Log.d(AppService.TAG, "cmdHitSend: ${e.message}")
            }
        }


        fun cmdHitSend2() {
            try {
                // Same as cmdHitSend but through sendHit2, for CMD_HIT_SEND2.
                RetrofitClient.sendHit2(this@AppService, m_strParam1, m_strParam2, object: Callback<JsonObject>{
                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        Log.d(TAG, "fail to hitsend2")
                    }

                    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    }

                })
            }catch(e:Exception){
                Log.d(AppService.TAG, "cmdHitSend: ${e.message}")
            }
        }
    }

    companion object {

        /**
         * Builds an explicit Intent for this service; each call reaches onStartCommand of the
         * running instance and starts its own thread.
         */
        fun sendCommand(context: Context, nCmd:Int, strParam1:String, strParam2:String) {
            val i = Intent(context, AppService::class.java)
            i.putExtra(EXTRA_CMD, nCmd)
            i.putExtra(EXTRA_PARAM1, strParam1)
            i.putExtra(EXTRA_PARAM2, strParam2)

            context.startService(i)
        }

        /**
         * The numbers become strings here and travel as PARAM1 and PARAM2, e.g. nSeq 12 and nType
         * 3 give "12" and "3".
         */
        fun sendLiveHit(context: Context, nSeq:Int, nType:Int) {
            sendCommand(context, CMD_HIT_SEND, nSeq.toString(), nType.toString())
        }

        fun sendLiveHit2(context: Context, nSeq:Int, nType:Int) {
            sendCommand(context, CMD_HIT_SEND2, nSeq.toString(), nType.toString())
        }

        /**
         * Passes empty parameters so the !! reads in onStartCommand succeed for commands such as
         * CMD_HEARTBEAT that use none.
         */
        fun start(context: Context, nCmd:Int) {
            sendCommand(context, nCmd, "", "")
        }

        val TAG = "AppService"
        val EXTRA_CMD = "CMD"
        val EXTRA_PARAM1 = "PARAM1"
        val EXTRA_PARAM2 = "PARAM2"

        /**
         * Command codes start at 1 because 0 is the default for a missing extra and means no
         * command.
         */
        val CMD_HEARTBEAT = 1
        val CMD_HIT_SEND = 2
        val CMD_HIT_SEND2 = 3

    }
}
