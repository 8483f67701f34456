/*
 * Routes clicks from several screens and dialogs through one listener class. Each public
 * constructor records a fixed kind code with its owner, and onClick switches on that code to cast
 * the owner back and act on it. The actions are opening the main drawer, opening the photo viewer
 * at index 0, or sending a dialog result.
 */
package app.listener

import android.view.View
import androidx.core.view.GravityCompat
import com.alnotia.showa.view.activity.MainActivity
import com.alnotia.showa.view.activity.RequestInquiryDetailActivity
import com.alnotia.showa.view.dialog.AskRequestDialog
import com.alnotia.showa.view.dialog.BaseDialog
import com.alnotia.showa.view.dialog.ReviewDialog
import com.alnotia.showa.view.dialog.SystemCheckDialog

/**
 * The kind is set only by the matching constructor, so each cast in onClick succeeds.
 */
class DialogAndDrawerClickListener private constructor(
    private val kind: Int,
    private val owner: Any
) : View.OnClickListener {

    constructor(mainActivity: MainActivity) : this(0, mainActivity)

    constructor(activity: RequestInquiryDetailActivity) : this(1, activity)

    constructor(dialog: AskRequestDialog) : this(2, dialog)

    constructor(dialog: ReviewDialog) : this(3, dialog)

    constructor(dialog: SystemCheckDialog) : this(4, dialog)

    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                val mainActivity = owner as MainActivity
                // Opens the drawer only when it is closed, so repeated clicks do nothing while it
                // is open.
                if (!mainActivity.binding!!.drawer.isDrawerOpen(GravityCompat.START)) mainActivity.binding!!.drawer.openDrawer(GravityCompat.START)
            }
            1 -> {
                val activity = owner as RequestInquiryDetailActivity
                activity.openPhotoViewer(0)
            }
            2 -> {
                val dialog = owner as AskRequestDialog
                dialog.sendResult(BaseDialog.RES_CANCEL, 0)
            }

            3 -> {
                val dialog = owner as ReviewDialog
                dialog.sendResult(BaseDialog.RES_CANCEL, 0)
            }
            4 -> {
                val dialog = owner as SystemCheckDialog
                // Unlike the other two dialogs, this one answers OK rather than cancel.
                dialog.sendResult(BaseDialog.RES_OK, 0)
            }
        }
    }
}
