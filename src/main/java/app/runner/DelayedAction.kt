package app.runner

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.ContentLoadingProgressBar
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.ui.PlayerControlView
import com.alnotia.showa.view.activity.LinkPlayActivity

/**
 * 대상 객체의 종류(kind)에 따라 동작을 골라 실행하는 Runnable
 */
class DelayedAction internal constructor(
    val kind: Int,
    val target: Any
) : Runnable {

    /**
     * Each secondary constructor fixes kind to match its argument's type, so the cast in run() for
     * that kind succeeds.
     */
    constructor(v: View) : this(KIND_SHOW_KEYBOARD, v)

    constructor(progressBar: ContentLoadingProgressBar) : this(KIND_HIDE, progressBar)

    constructor(task: DownloadManager.Task) : this(KIND_RESUME_FOR_DL, task)

    constructor(mediaSource: DashMediaSource) : this(KIND_RELEASE_PERIODS, mediaSource)

    constructor(mediaSource: SsMediaSource) : this(KIND_RELEASE_PERIODS_SS, mediaSource)

    constructor(controlView: PlayerControlView) : this(KIND_DISMISS, controlView)

    constructor(activity: LinkPlayActivity) : this(KIND_PLAYBOX_PEEK, activity)

    /**
     * Dispatches on kind and casts target to the type that kind expects. A mismatched pair passed
     * to the internal constructor throws ClassCastException here.
     */
    override fun run() {
        when (kind) {
            KIND_SHOW_KEYBOARD -> {
                val v = target as View
                val imm =
                    v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(v, 0)
            }
            KIND_HIDE -> {
                val progressBar = target as ContentLoadingProgressBar
                progressBar.d = true
                progressBar.removeCallbacks(progressBar.f)
                progressBar.c = false
                val systemTime = System.currentTimeMillis()
                val diff = systemTime - progressBar.a
                // Example: if progressBar.a was 200ms ago, e is posted to run after 300ms. When a
                // is -1, the view is hidden at once.
                if (diff < 500 && progressBar.a != -1L) {
                    // 표시 시작 후 500ms 미경과: 대기 처리
                    if (!progressBar.b) {
                        progressBar.postDelayed(progressBar.e, (500 - diff))
                        progressBar.b = true
                    }
                } else {
                    // 500ms 이상 경과했거나 표시 시작 시각이 없으면 바로 숨김
                    progressBar.setVisibility(android.view.View.GONE)
                }
            }
            KIND_RESUME_FOR_DL -> {
                val task = target as DownloadManager.Task
                task.b(5, 3)
            }
            KIND_RELEASE_PERIODS -> {
                val mediaSource = target as DashMediaSource
                mediaSource.e()
            }
            KIND_RELEASE_PERIODS_SS -> {
                val mediaSource = target as SsMediaSource
                mediaSource.b()
            }
            KIND_DISMISS -> {
                val controlView = target as PlayerControlView
                controlView.n()
            }
            else -> {
                val activity = target as LinkPlayActivity
                activity.toggleLyricsExpansion()
            }
        }
    }

    companion object {
        private const val KIND_SHOW_KEYBOARD  = 0
        private const val KIND_HIDE           = 1
        private const val KIND_RESUME_FOR_DL  = 2
        private const val KIND_RELEASE_PERIODS    = 3
        private const val KIND_RELEASE_PERIODS_SS = 4
        private const val KIND_DISMISS        = 5
        private const val KIND_PLAYBOX_PEEK   = 6
    }
}
