/*
 * A Runnable that, when run, either shows the soft keyboard for a view or toggles lyrics expansion
 * on the play screen, depending on which constructor built it.
 */
package app.runner

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.alnotia.showa.view.activity.LinkPlayActivity

/**
 * 대상 객체의 종류(kind)에 따라 동작을 골라 실행하는 Runnable
 */
class DelayedAction internal constructor(
    val kind: Int,
    val target: Any
) : Runnable {

    constructor(v: View) : this(KIND_SHOW_KEYBOARD, v)

    constructor(activity: LinkPlayActivity) : this(KIND_TOGGLE_LYRICS, activity)

    override fun run() {
        // Any kind other than KIND_SHOW_KEYBOARD takes the lyrics branch, so the target must then
        // be a LinkPlayActivity or the cast throws.
        when (kind) {
            KIND_SHOW_KEYBOARD -> {
                val v = target as View
                val imm =
                    v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(v, 0)
            }
            else -> {
                val activity = target as LinkPlayActivity
                activity.toggleLyricsExpansion()
            }
        }
    }

    companion object {
        private const val KIND_SHOW_KEYBOARD  = 0
        private const val KIND_TOGGLE_LYRICS  = 6
    }
}
