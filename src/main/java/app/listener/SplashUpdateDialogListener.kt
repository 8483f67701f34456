/*
 * On any button, the update dialog is dismissed. Then either the update is downloaded when the
 * stored update type is 2, or the stored market URL is opened and the splash activity finished.
 */
package app.listener

import android.content.DialogInterface
import com.alnotia.showa.common.ComEtc
import com.alnotia.showa.preference.AppPreference
import com.alnotia.showa.view.activity.SplashActivity

/** 업데이트 다이어로그 리스너 */
class SplashUpdateDialogListener(private val activity: SplashActivity) : DialogInterface.OnClickListener {
    /** 다이어로그 클릭리스너 */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()

        if (AppPreference.readUpdateType(activity) == 2) {
            activity.downloadUpdate()
        } else {
            val marketUrl = AppPreference.readMarketUrl(activity)
            // If no market URL is stored, nothing further happens and the activity stays open.
            if (marketUrl != null) {
                ComEtc.openUrl(activity, marketUrl)
                activity.finish()
            }
        }
    }
}
