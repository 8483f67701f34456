/*
 * Handles the group screen's select-all toggle and its play box. For kind 0 it copies the current
 * isSelectAll value into the selection of every link except play types 98, 99 and 100, then flips
 * the flag and relabels the button. Any other kind opens the play screen when a link is playing.
 */
package app.listener

import android.view.View
import android.widget.Toast
import com.alnotia.showa.R
import com.alnotia.showa.view.activity.GroupLinkActivity
import com.alnotia.showa.view.activity.LinkPlayActivity

/**
 * GroupLinkActivity 클릭 리스너
 * 0    : 전체 선택/해제 토글
 * 그 외 : 재생 중인 링크가 있으면 LinkPlayActivity 오픈
 */
class GroupLinkSelectClickListener(
    val activity: GroupLinkActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // An empty list leaves both the flag and the button text unchanged.
                if (activity.detailLinks.size >= 1) {
                    val links = activity.detailLinks
                    for (i in links.indices) {
                        val link = links[i]
                        if (link.nPlayType != 98 &&
                            link.nPlayType != 99 &&
                            link.nPlayType != 100) {
                            // When isSelectAll is true the button offers select all, so this click
                            // selects; the flip below makes the next click clear the selection.
                            link.bSelected = activity.isSelectAll
                        }
                    }
                    activity.adapter?.notifyDataSetChanged()
                    activity.isSelectAll = !activity.isSelectAll
                    activity.binding!!.selectAllBtn.setText(
                        activity.resources.getString(
                            if (activity.isSelectAll) R.string.select_all else R.string.unselect_all
                        )
                    )
                }
            }
            else ->
                if (activity.playingLink == null) {
                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.play_guide),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    LinkPlayActivity.playBoxClickOpenPlayActivity(
                        activity,
                        LinkPlayActivity.PLAYBOX_CLICK
                    )
                }
        }
    }
}
