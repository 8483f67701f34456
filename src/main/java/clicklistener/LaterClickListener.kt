package clicklistener

import android.content.DialogInterface
import com.alnotia.showa.view.activity.SplashActivity

/**
 * "Later" on the new-version dialog: start-up carries on as when no dialog is due.
 */
class LaterClickListener(private val activity: SplashActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.loginDone = true

        activity.initAds()
        activity.requestLinkList()
    }
}
