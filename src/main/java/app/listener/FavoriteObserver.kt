/*
 * Syncs the favorite flags of the links on the group or search screen with a list of favorite
 * records delivered by LiveData, then redraws that screen's list. The kind value picks the screen:
 * the typed constructors set 0 for the group screen and 1 for the search screen, and any other
 * value is treated as the search screen. Every link's flag, and the playing link's flag, is
 * cleared first and set again only from matching records.
 */
package app.listener

import androidx.lifecycle.Observer
import com.alnotia.showa.model.dataVo.FavoriteVo
import com.alnotia.showa.view.activity.GroupLinkActivity
import com.alnotia.showa.view.activity.SearchActivity

/**
 * 즐겨찾기 LiveData 변경 Observer
 * kind: 0=GroupLinkActivity, 1=SearchActivity
 */
class FavoriteObserver(
    val kind: Int,
    val target: Any
) : Observer<Any?> {
    constructor(activity: GroupLinkActivity) : this(0, activity)
    constructor(activity: SearchActivity)   : this(1, activity)

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(o: Any?) {
        // The cast assumes LiveData delivers a List of FavoriteVo; a null or any other value makes
        // the cast throw.
        val favArr = o as List<FavoriteVo>
        when (kind) {
            0 -> {
                val activity = target as GroupLinkActivity
                for (l in activity.playLinks) {
                    l.bFav = false
                    if (activity.playingLink != null) activity.playingLink!!.bFav = false
                    for (f in favArr) {
                        if (l.nAppLinkId == f.nAppLinkId) {
                            // A favorite of 1 sets the flag and 2 clears it, while other values
                            // leave it cleared. With records (id 5, 1) and (id 7, 2), link 5 ends
                            // true and link 7 ends false; if one id appears twice, the later
                            // record wins.
                            when (f.favorite) {
                                1 -> l.bFav = true
                                2 -> l.bFav = false
                            }
                        }
                        if (activity.playingLink != null && activity.playingLink!!.nAppLinkId == f.nAppLinkId) {
                            when (f.favorite) {
                                1 -> activity.playingLink?.bFav = true
                                2 -> activity.playingLink?.bFav = false
                            }
                        }
                    }
                }
                activity.adapter?.notifyDataSetChanged()
            }
            else -> {
                val activity = target as SearchActivity
                for (l in activity.allLinks) {
                    l.bFav = false
                    if (activity.playingLink != null) activity.playingLink!!.bFav = false
                    for (f in favArr) {
                        if (l.nAppLinkId == f.nAppLinkId) {
                            when (f.favorite) {
                                1 -> l.bFav = true
                                2 -> l.bFav = false
                            }
                        }
                        if (activity.playingLink != null && activity.playingLink!!.nAppLinkId == f.nAppLinkId) {
                            when (f.favorite) {
                                1 -> activity.playingLink?.bFav = true
                                2 -> activity.playingLink?.bFav = false
                            }
                        }
                    }
                }
                activity.linkListAdapter?.notifyDataSetChanged()
            }
        }
    }
}
