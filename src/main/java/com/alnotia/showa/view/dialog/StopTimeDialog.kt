/*
 * Lets the user pick a sleep stop timer of 10 to 120 minutes and shows a live countdown for one
 * already set. The init block labels seven buttons from minuteArr, reads the stored stop time, and
 * while that time is still ahead starts ReservedTimer, which calls updateReservedTime once a
 * second until the time passes and then calls clearReservedTime. Picking a button stores now plus
 * the chosen minutes, starts StopTimeMgr and closes with RES_OK. onStop and closeWithResult remove
 * the pending tick so no countdown message outlives the dialog.
 */
package com.alnotia.showa.view.dialog

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.alnotia.showa.R
import com.alnotia.showa.StopTimeMgr
import com.alnotia.showa.common.ComTime
import com.alnotia.showa.databinding.DialogTimerBinding
import com.alnotia.showa.preference.AppPreference
import com.lorratix.adfactory.internal.ads.view.ActionClickListener
import java.util.LinkedHashMap

class StopTimeDialog(context: Context) : BaseDialog(context) {
    private var binding: DialogTimerBinding? = DialogTimerBinding.inflate(layoutInflater)
    val timeTvArr = mutableListOf<TextView>()
    /**
     * Parallel to timeTvArr: the button at index i stands for minuteArr[i] minutes.
     */
    val minuteArr = IntArray(TIME_BUTTON_COUNT)
    val strHourArr: MutableList<String> = arrayListOf()
    val strMinuteArr: MutableList<String> = arrayListOf()
    /**
     * Minutes of the last picked button; 0 until one is picked.
     */
    var selTime = 0
    /**
     * Maps each time button id to its index in minuteArr and timeTvArr, and the cancel and stop
     * ids to their close paths.
     */
    val onClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.timer10_btn -> startAutoSleepTimer(0)
            R.id.timer15_btn -> startAutoSleepTimer(1)
            R.id.timer30_btn -> startAutoSleepTimer(2)
            R.id.timer45_btn -> startAutoSleepTimer(3)
            R.id.timer60_btn -> startAutoSleepTimer(4)
            R.id.timer90_btn -> startAutoSleepTimer(5)
            R.id.timer120_btn -> startAutoSleepTimer(6)

            R.id.timer_cancel_btn -> closeWithResult(RES_CANCEL)
            R.id.timer_stop_btn -> clearReservedTime()
        }
    }
    var reservedHandler: ReservedTimer? = null

    /**
     * 알람정지시간
     */
    var timeState = false
    /**
     * Absolute stop time, where 0 means no timer is pending.
     */
    var reservedTime = 0L    // 정지시간

    init {
        setContentView(binding!!.root)

        //시간버튼
        timeTvArr.add(binding!!.timer10Btn)
        timeTvArr.add(binding!!.timer15Btn)
        timeTvArr.add(binding!!.timer30Btn)
        timeTvArr.add(binding!!.timer45Btn)
        timeTvArr.add(binding!!.timer60Btn)
        timeTvArr.add(binding!!.timer90Btn)
        timeTvArr.add(binding!!.timer120Btn)

        //초기값
        minuteArr[0] = 10
        minuteArr[1] = 15
        minuteArr[2] = 30
        minuteArr[3] = 45
        minuteArr[4] = 60
        minuteArr[5] = 90
        minuteArr[6] = 120

        //버튼 값 & 클릭 이벤트
        val strMinute = this.context.resources.getString(R.string.time_min)
        for (i in 0 until TIME_BUTTON_COUNT) {
            val strText = "${minuteArr[i]}$strMinute"
            timeTvArr[i].text = strText
            timeTvArr[i].setOnClickListener(ActionClickListener(this))
        }

        binding!!.timerCancelBtn.setOnClickListener (ActionClickListener(this))
        binding!!.timerStopBtn.setOnClickListener (ActionClickListener(this))

        reservedTime = AppPreference.readReservedStopTime(context)
        // A stop time already in the past counts as no timer, so no countdown is shown for an
        // expired value.
        if (reservedTime < ComTime.getCurrentTime()) {
            reservedTime = 0
        }

        if (reservedTime > 0) {
            timeState = true
            setReservedTimer(true)
            reservedHandler = ReservedTimer()
            updateReservedTime()
            // Only the first tick is posted here; each later one is posted by ReservedTimer
            // itself.
            reservedHandler?.sendEmptyMessageDelayed(0, 1000)
        } else {
            timeState = false
            setReservedTimer(false)
        }
    }

    inner class ReservedTimer : Handler(Looper.getMainLooper()) {
        /**
         * Message 0 is the only one used; each run either ends the timer once reservedTime is
         * reached or redraws the countdown and posts the next tick one second later.
         */
        override fun handleMessage(msg: Message) {
            val nCurrentTime = ComTime.getCurrentTime()
            if (reservedTime <= nCurrentTime) {
                clearReservedTime()
                return
            }
            updateReservedTime()
            reservedHandler?.sendEmptyMessageDelayed(0, 1000)
        }
    }

    // However the dialog closes, its countdown stops with it.
    override fun onStop() {
        reservedHandler?.removeMessages(0)
        super.onStop()
    }

    /**
     * true shows the stop button and the countdown; false hides the stop button but keeps its
     * space (INVISIBLE) and removes the countdown from layout (GONE).
     */
    fun setReservedTimer(flag : Boolean) {
        when {
            flag -> {
                binding!!.timerStopBtn.visibility = View.VISIBLE
                binding!!.timerTimeTv.visibility = View.VISIBLE
                binding!!.timerStopBtn.isClickable = true
            }
            !flag -> {
                binding!!.timerStopBtn.visibility = View.INVISIBLE
                binding!!.timerTimeTv.visibility = View.GONE
                binding!!.timerStopBtn.isClickable = true
            }
        }

    }

    /**
     * 결과를 보내고, 타이머 핸들러가 있으면 정지한 뒤 닫는다.
     */
    fun closeWithResult(res: Int) {
        // The result is sent first; when no countdown handler was created, the method returns
        // right after it.
        sendResult(res, 0)
        if (reservedHandler == null) return
        else {
            reservedHandler?.removeMessages(0)
            reservedHandler = null
            dismiss()
        }
    }

    companion object {
        const val TIME_BUTTON_COUNT = 7
        val MAP_HOUR_KEY: String = "HOUR"
        val MAP_MINUTE_KEY: String = "MINUTE"
        val MAP_SECOND_KEY: String = "SECOND"
    }

    /**
     * 알람타이머 시작.
     */
    fun startAutoSleepTimer(index: Int) {
        // index must be 0 to 6; for example, index 2 gives 30 minutes, so the stored stop time is
        // now plus 30 * 60 * 1000 = 1,800,000.
        selTime = minuteArr[index]
        if (selTime > 0) {
            val stopTime = ComTime.getCurrentTime() + ((selTime * 60) * 1000)
            AppPreference.writeReservedStopTime(context, stopTime)
        }
        StopTimeMgr.start(context, null)
        Toast.makeText(context, context.resources.getString(R.string.toast_timer_ok_message), Toast.LENGTH_SHORT).show() //표시
        closeWithResult(RES_OK)
    }

    /**
     * 알람시간 취소.
     */
    fun clearReservedTime() {
        // Resets only the in-memory state and the views, then closes with RES_CANCEL; it is
        // reached from the stop button and from the tick once the time has passed.
        reservedTime = 0
        reservedHandler?.removeMessages(0)
        binding!!.titleTv.text = "0:00"
        binding!!.titleTv.visibility = View.GONE
        timeState = false
        setReservedTimer(false)
        closeWithResult(RES_CANCEL)
    }

    /**
     * 수면시간설정 값 표시하기
     */
    fun updateReservedTime() {
        val nCurrentTime = ComTime.getCurrentTime()
        // Leaves the text as it is once the stop time has passed; the next tick then clears the
        // timer.
        if (nCurrentTime > reservedTime) return
        var nRemainTime = (reservedTime - nCurrentTime).toInt()

        // Example: 3,725,000 left gives hour 1, leaving 125,000, so minute is 2 and second is
        // 125,000 % 60,000 / 1000 = 5, shown as 01:02:05.
        var hour = nRemainTime / (1000 * 60 * 60)
        nRemainTime -= (hour * 1000 * 60 * 60)
        val minute = nRemainTime / (1000 * 60)
        val second = nRemainTime %(1000 * 60) / (1000)
        val codeHashMap = LinkedHashMap<String, Int>()
        codeHashMap[MAP_HOUR_KEY] = hour
        codeHashMap[MAP_MINUTE_KEY] = minute
        codeHashMap[MAP_SECOND_KEY] = second

        val time = codeHashMap.toMap()
        binding!!.timerTimeTv.text = String.format("%02d:%02d:%02d", time[MAP_HOUR_KEY], time[MAP_MINUTE_KEY], time[MAP_SECOND_KEY])
        timeState = true
        setReservedTimer(true)
    }
}
