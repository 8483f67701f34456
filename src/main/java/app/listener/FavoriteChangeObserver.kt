/*
 * Refreshes the favorite flags on the play list and current link whenever the observed favorites
 * list changes, then redraws the adapter.
 */
package app.listener

import androidx.lifecycle.Observer
import com.alnotia.showa.model.dataVo.FavoriteVo
import com.alnotia.showa.view.activity.LinkPlayActivity

class FavoriteChangeObserver(private val activity: LinkPlayActivity) : Observer<List<FavoriteVo>> {

    override fun onChanged(favArr: List<FavoriteVo>) {
        activity.playLinkArr.forEach {
            // Each link is cleared first, so a favorite value other than 1 or 2 leaves it false.
            it.bFav = false
            // The current link is cleared once per list entry; with an empty play list it keeps
            // its old flag.
            activity.currentLink?.bFav = false
            favArr.forEach { favorite ->
                if (it.nAppLinkId == favorite.nAppLinkId) {
                    if(favorite.favorite == 1) {
                        it.bFav = true
                    } else if(favorite.favorite == 2) {
                        it.bFav = false
                    }
                }
                if (activity.currentLink?.nAppLinkId == favorite.nAppLinkId) {
                    if(favorite.favorite == 1) {
                        activity.currentLink!!.bFav = true
                    } else if(favorite.favorite == 2) {
                        activity.currentLink!!.bFav = false
                    }
                }
            }
        }
        // Runs once after all flags are set, even if nothing changed.
        activity.adapter?.notifyDataSetChanged()
    }
}
