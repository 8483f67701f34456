/*
 * Handles the group screen's play and next buttons. For kind 0 it checks the network and the
 * selection, then either plays the selected links directly or first loads an interstitial ad when
 * the stored last popup time has expired against the ad interval. Any other kind skips to the next
 * track through the running play service.
 */
package app.listener

import android.view.View
import android.widget.Toast
import com.lorratix.adfactory.AdsMobile
import com.alnotia.showa.R
import com.alnotia.showa.common.ComEtc
import com.alnotia.showa.common.ComTime
import com.alnotia.showa.preference.AdPreference
import com.alnotia.showa.service.PlayService
import com.alnotia.showa.view.activity.GroupLinkActivity

/**
 * GroupLinkActivity 클릭 리스너
 * 0    : 선택 링크 재생 (광고 노출 간격 확인 포함)
 * 그 외 : 다음 곡 재생
 */
class GroupLinkPlayClickListener(
    val activity: GroupLinkActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                if (!ComEtc.isNetworkConnected(activity)) {
                    Toast.makeText(activity, activity.getString(R.string.check_internet), Toast.LENGTH_SHORT).show()
                } else if (activity.countSelected() == 0) {
                    Toast.makeText(activity, activity.getString(R.string.select_play_link), Toast.LENGTH_LONG).show()
                } else {
                    // The ad interval is multiplied by 1000, so 30 becomes 30000, and that value
                    // is passed to the expiry check.
                    val spInterval = (AdsMobile.spInterval * 1000).toLong()
                    val lastPopupTime = AdPreference.readLastPopupTime(activity)
                    val expired = ComTime.isExpired(activity, lastPopupTime, spInterval)
                    // A zero or negative interval switches the ad off, so playback starts at once
                    // even though the expiry result was already computed.
                    if (spInterval <= 0L) {
                        activity.playSelectedLinks()
                    } else if (expired) {
                        activity.loadInterstitialAd()
                    } else {
                        activity.playSelectedLinks()
                    }
                }
            }
            else ->
                if (PlayService.instance == null) {
                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.play_guide),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    PlayService.instance?.onBtnNext()
                }
        }
    }
}
