/*
 * Retries an update without dismissing the dialog. It downloads the update when the stored update
 * type is 2, and otherwise opens the stored market URL and finishes the splash activity.
 */
package app.listener

import android.content.DialogInterface
import android.widget.Toast
import com.alnotia.showa.R
import com.alnotia.showa.common.ComEtc
import com.alnotia.showa.preference.AppPreference
import com.alnotia.showa.view.activity.SplashActivity

/** 업데이트 재시도 다이어로그 리스너 */
class SplashUpdateRetryListener(private val activity: SplashActivity) : DialogInterface.OnClickListener {
    /** 다이어로그 클릭리스너 */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (AppPreference.readUpdateType(activity) == 2) {
            activity.downloadUpdate()
        } else {
            val marketUrl = AppPreference.readMarketUrl(activity)
            if (marketUrl != null) {
                ComEtc.openUrl(activity, marketUrl)
                activity.finish()
            } else {
                Toast.makeText(activity, activity.resources.getString(R.string.error_toast), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
