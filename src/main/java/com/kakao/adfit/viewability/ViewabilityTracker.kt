/*
 * Tracks whether a view is viewable by polling on the main looper and sending true or false to
 * subscribers. subscribe wraps a callback in a ViewabilityListener and registers it through
 * addListener. While isActive is true and listeners exist, updateViewable evaluates the view,
 * dispatches the result and reschedules itself every checkInterval milliseconds. Deactivating, or
 * removing the last listener, stops this chain by clearing pending handler work.
 */
package com.kakao.adfit.viewability

import android.os.Handler
import android.os.Looper
import android.view.View
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 뷰의 노출 여부를 주기적으로 추적하는 클래스.
 * 추적할 뷰를 [targetView], 뷰의 최소 너비, 높이를 [minWidth], [minHeight] 로 전달한다.
 * 노출 간주하기 위한 뷰의 최소 면적 비율을 [minRatio]로 전달한다.
 * 뷰를 가리는 오버레이의 최대 알파값을 [overlayMaxAlpha]로 전달한다.
 * 추적 간격을 [checkInterval]로 전달한다. (밀리초 단위)
 */
internal class ViewabilityTracker(
    private val targetView: View,
    private val minWidth: Int = 0,
    private val minHeight: Int = 0,
    private val minRatio: Float = 0.5f,
    private val overlayMaxAlpha: Float = MraidDefaults.overlayMaxAlpha(targetView.context),
    private val checkInterval: Long = 500
) {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Iteration works on a snapshot, so a listener added or removed during a dispatch does not
     * disturb the current loop.
     */
    private val listeners = CopyOnWriteArrayList<ViewabilityListener>()

    private var active = false

    private fun isViewable(): Boolean {
        // Viewability is rejected only when the context both disallows and restricts it; either
        // condition alone does not block.
        if (ContextStates.allowsViewability(targetView.context).not() && ContextStates.restrictsViewability(targetView.context)) {
            return false
        }

        if (!targetView.meetsThreshold()) {
            return false
        }

        return true
    }

    private fun View.meetsThreshold() = ViewabilityChecks.isViewable(
        this,
        minWidth,
        minHeight,
        minRatio,
        overlayMaxAlpha
    )

    private fun updateViewable() {
        val isViewable = isViewable()
        listeners.forEach { it.dispatch(isViewable) }

        // 추적 중이며 리스너가 남아있다면 다시 한번 더 체크한다.
        if (active && listeners.isNotEmpty()) {
            // Each pass posts exactly one follow-up, forming a chain that notifyHidden breaks by
            // clearing the handler.
            handler.postDelayed(ViewabilityRunnable(::updateViewable), checkInterval)
        }
    }

    fun subscribe(callback: (Boolean) -> Unit): Disposable {
        return ViewabilityListener(this, callback).apply {
            addListener(this)
        }
    }

    internal fun addListener(listener: ViewabilityListener) {
        // 추적이 활성 상태에서 첫 리스너가 등록되면, 상태 갱신을 다시 시작하도록 핸들러에 게시한다.
        if (active && listeners.isEmpty()) {
            // This runs after the add below, so the list is no longer empty by then; isActive is
            // re-checked in case tracking stopped in between.
            handler.post {
                if (isActive && listeners.isNotEmpty()) {
                    updateViewable()
                }
            }
        }

        listeners.add(listener)
    }

    internal fun removeListener(listener: ViewabilityListener) {
        if (listeners.isEmpty()) return
        listeners.remove(listener)

        // When tracking is inactive, the remaining listeners get false; when the last listener
        // leaves, the handler chain is cleared.
        if (!active || listeners.isEmpty()) {
            notifyHidden()
        }
    }

    var isActive: Boolean
        get() = active
        set(value) {
            // Setting the same value is ignored, so no duplicate dispatch or extra polling chain
            // starts.
            if (active != value) {
                active = value
                if (listeners.isNotEmpty()) {
                    if (value) {
                        updateViewable()
                    } else {
                        notifyHidden()
                    }
                }
            }
        }

    private fun notifyHidden() {
        listeners.forEach { it.dispatch(false) }
        // A null token removes every pending callback on this handler, including one queued by
        // addListener.
        handler.removeCallbacksAndMessages(null)
    }

    internal class ViewabilityListener(
        private val tracker: ViewabilityTracker,
        private val callback: (Boolean) -> Unit
    ) : Disposable {

        private var cancelled = false

        override val isCancelled: Boolean
            get() = cancelled

        override fun cancel() {
            if (isCancelled) return
            cancelled = true
            tracker.removeListener(this)
        }

        fun dispatch(isViewable: Boolean) {
            // A cancelled listener still held in an iteration snapshot is skipped here.
            if (isCancelled) return
            callback(isViewable)
        }
    }
}
