package app.ui

import android.app.Activity
import android.os.Build
import androidx.core.widget.ContentLoadingProgressBar
import com.fsn.cauly.blackdragoncore.contents.c_2
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.MimeTypes
import com.google.firebase.installations.FirebaseInstallations
import com.alnotia.showa.view.activity.LinkPlayActivity

/**
 * Each constructor fixes kind to match the target's type, which keeps the casts in run() valid;
 * kind 5 is handled by the else branch.
 */
class DelayedActionTask private constructor(
    private val kind: Int,
    private val target: Any,
) : Runnable {

    constructor(activity: Activity) : this(kind = 0, target = activity)

    constructor(progressBar: ContentLoadingProgressBar) : this(kind = 1, target = progressBar)

    constructor(layout: c_2) : this(kind = 2, target = layout)

    constructor(mediaPeriod: com.google.android.exoplayer2.source.a_2) : this(kind = 3, target = mediaPeriod)

    constructor(installations: FirebaseInstallations) : this(kind = 4, target = installations)

    constructor(activity: LinkPlayActivity) : this(kind = 5, target = activity)

    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as Activity

                // A finishing activity is left alone and is not recreated.
                if (activity.isFinishing) return

                // API 28+ recreates directly; older versions relaunch the activity through reflection
                val recreated = kotlin.run {
                    // On older versions, every path that yields false ends in the plain recreate()
                    // call below.
                    if (Build.VERSION.SDK_INT >= 28) {
                        activity.recreate()
                        true
                    } else if (
                        ReflectiveActivityHelper.isRelaunchSupported()
                            && ReflectiveActivityHelper.relaunchMethod == null ||
                        ReflectiveActivityHelper.fallbackField == null
                            && ReflectiveActivityHelper.fallbackMethod == null
                    ) {
                        // && binds tighter than ||, so this is reached when relaunch is supported
                        // but its method is null, or when the fallback field and method are both
                        // null.
                        false
                    } else {
                        try {
                            // A null token or thread returns false and falls back to plain
                            // recreate().
                            val token = ReflectiveActivityHelper.tokenField.get(activity)
                                ?: return@run false
                            val thread = ReflectiveActivityHelper.threadField.get(activity)
                                ?: return@run false

                            val application = activity.application
                            val lifecycleHandler =
                                ReflectiveActivityHelper.LifecycleCallbacks(activity)
                            // The callbacks are registered before relaunching, and their removal
                            // is posted in finally, so it is queued even if invoke throws.
                            application.registerActivityLifecycleCallbacks(lifecycleHandler)

                            ReflectiveActivityHelper.handler.post(
                                LifecycleCallbackTask(lifecycleHandler, token)
                            )

                            try {
                                if (ReflectiveActivityHelper.isRelaunchSupported()) {
                                    // The argument list must match the reflected method's
                                    // parameters exactly, or invoke throws and the catch below
                                    // reports false.
                                    ReflectiveActivityHelper.relaunchMethod!!.invoke(
                                        thread,
                                        token,
                                        null,
                                        null,
                                        0,
                                        false,
                                        null,
                                        null,
                                        false,
                                        false
                                    )
                                } else {
                                    activity.recreate()
                                }
                            } finally {
                                ReflectiveActivityHelper.handler.post(
                                    LifecycleCallbackUnregister(application, lifecycleHandler)
                                )
                            }
                            true
                        } catch (e: Throwable) {
                            // Any failure, including one thrown by the reflective call, is
                            // reported as false and leads to the recreate() fallback.
                            false
                        }
                    }
                }

                // Recreate failed → fallback
                if (!recreated) {
                    activity.recreate()
                }
            }

            1 -> {
                (target as ContentLoadingProgressBar).also { bar ->
                    bar.a = -1
                    bar.d = false
                    bar.removeCallbacks(bar.e)
                    bar.b = false
                    if (!bar.c) {
                        // The c flag keeps the delayed runnable from being posted a second time
                        // while it is still set.
                        bar.postDelayed(bar.f, 500L)
                        bar.c = true
                    }
                }
            }

            2 -> {
                (target as c_2).setClickable(true)
            }

            3 -> {
                (target as com.google.android.exoplayer2.source.a_2).also { mediaPeriod ->
                    val loadableHolder = mediaPeriod.p
                    // The !t check makes a repeated run a no-op, because t is set to true below
                    // once preparation finishes.
                    if (!mediaPeriod.I && !mediaPeriod.t && mediaPeriod.s && loadableHolder != null) {
                        val queues = mediaPeriod.q
                        for (sampleQueue in queues) {
                            // Preparation waits until every sample queue has an upstream format; a
                            // single null leaves the period unprepared.
                            if (sampleQueue.upstreamFormat == null) return@also
                        }

                        mediaPeriod.k.close()
                        val trackCount = mediaPeriod.q.size
                        val trackGroups = arrayOfNulls<TrackGroup>(trackCount)
                        val selections = BooleanArray(trackCount)
                        mediaPeriod.B = loadableHolder.durationUs

                        for (i in 0 until trackCount) {
                            // The earlier loop guarantees that every format is non-null here.
                            val format = mediaPeriod.q[i].upstreamFormat!!
                            trackGroups[i] = TrackGroup(format)
                            val mime = format.sampleMimeType
                            val isMedia = MimeTypes.isVideo(mime) || MimeTypes.isAudio(mime)
                            selections[i] = isMedia
                            // v becomes true when any track is video or audio, and it is never
                            // cleared here.
                            mediaPeriod.v = isMedia or mediaPeriod.v
                        }
                        mediaPeriod.w =
                            if (mediaPeriod.C == -1L && loadableHolder.durationUs == -9223372036854775807L) 7 else 1
                        mediaPeriod.u = com.google.android.exoplayer2.source.a_2.d_2(
                            loadableHolder,
                            TrackGroupArray(*trackGroups),
                            selections
                        )
                        mediaPeriod.t = true
                        mediaPeriod.e.onSourceInfoRefreshed(
                            mediaPeriod.B,
                            loadableHolder.isSeekable
                        )
                        // checkNotNull throws if o is null, so this branch must not run before o
                        // is set.
                        Assertions.checkNotNull(mediaPeriod.o).onPrepared(mediaPeriod)
                    }
                }
            }

            4 -> {
                (target as FirebaseInstallations).a(false)
            }

            else -> {
                (target as LinkPlayActivity).binding.also { binding ->
                    binding.lyricsExpansBtn.setClickable(true)
                }
            }
        }
    }
}
