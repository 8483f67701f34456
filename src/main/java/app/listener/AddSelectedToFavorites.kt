/*
 * Adds each selected link of the group screen to favorites, clears its selection and then
 * refreshes the screen on the main thread. Each database write is started with async and awaited
 * before the loop continues, so writes run one after another. Links that are already favorites are
 * not written again but are still deselected, and the shared BooleanRef records whether any link
 * was selected.
 */
package app.listener

import android.widget.Toast
import com.alnotia.showa.R
import com.alnotia.showa.view.activity.GroupLinkActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * GroupLinkActivity에서 선택된 링크를 즐겨찾기에 추가하고 선택을 해제하는 코루틴
 */
suspend fun addSelectedToFavorites(
    scope: CoroutineScope,
    groupActivity: GroupLinkActivity,
    changed: Ref.BooleanRef
) {
    for (link in groupActivity.detailLinks) {
        if (link.bSelected) {
            if (!link.bFav) {
                val deferred = scope.async {
                    groupActivity.db.setFavorite(link, true)
                }
                deferred.await()
            }
            link.bSelected = false
            changed.element = true
        }
    }
    withContext(Dispatchers.Main) {
        if (changed.element) {
            groupActivity.adapter?.notifyDataSetChanged()
            // With nothing left selected the toggle returns to select-all; since isSelectAll was
            // just set true, the select_all text is the one applied.
            if (!groupActivity.isSelectAll) {
                groupActivity.isSelectAll = true
                groupActivity.binding!!.selectAllBtn.setText(
                    if (groupActivity.isSelectAll)
                        groupActivity.resources.getString(R.string.select_all)
                    else
                        groupActivity.resources.getString(R.string.unselect_all)
                )
            }
        } else {
            Toast.makeText(
                groupActivity,
                groupActivity.resources.getText(R.string.select_added_link),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
