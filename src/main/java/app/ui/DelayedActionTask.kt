/*
 * Runnable that, when run, makes the lyrics expansion button of a LinkPlayActivity clickable.
 */
package app.ui

import com.alnotia.showa.view.activity.LinkPlayActivity

class DelayedActionTask private constructor(
    private val kind: Int,
    private val target: Any,
) : Runnable {

    constructor(activity: LinkPlayActivity) : this(kind = 5, target = activity)

    override fun run() {
        // Only kind 5 is ever constructed, so every run takes the else branch and casts target to
        // LinkPlayActivity.
        when (kind) {
            else -> {
                (target as LinkPlayActivity).binding.also { binding ->
                    binding.lyricsExpansBtn.setClickable(true)
                }
            }
        }
    }
}
