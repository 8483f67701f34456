/*
 * Receives LiveData values and handles each one according to the target chosen at construction: a
 * Boolean callback, a favourites list for the favourites screen, or a favourites list used to mark
 * entries on the popular screen. Each constructor stores its target as Any together with a mode
 * number, and onChanged casts the target back to the type for that mode, so mode and target must
 * always stay paired. In both fragment modes the emitted value must be a List of FavoriteVo. The
 * observer rewrites the fragment's fields in place and then asks that fragment's adapter to
 * redraw.
 */
package app.listener

import androidx.lifecycle.Observer
import com.alnotia.showa.R
import com.alnotia.showa.model.dataVo.FavoriteVo
import com.alnotia.showa.model.dataVo.LinkVo
import com.alnotia.showa.view.fragment.FavoriteFragment
import com.alnotia.showa.view.fragment.PopularFragment

/**
 * One observer class serves several targets, and the constructor that is called decides the
 * behaviour.
 */
class LiveDataObserver : Observer<Any?> {
    /**
     * Set to 0 for the callback, 1 for FavoriteFragment or 2 for PopularFragment; onChanged sends
     * mode 2 to its else branch.
     */
    val mode: Int
    val target: Any

    constructor(target: (Boolean) -> Unit) {
        mode = 0
        this.target = target
    }

    constructor(target: FavoriteFragment) {
        mode = 1
        this.target = target
    }

    constructor(target: PopularFragment) {
        mode = 2
        this.target = target
    }

    override fun onChanged(obj: Any?) {
        when (mode) {
            0 -> {
                // The casts are unchecked, so a null or non-Boolean value emitted in this mode
                // throws when it is cast.
                val callback = target as (Boolean) -> Unit
                callback.invoke(obj as Boolean)
            }
            1 -> {
                val fragment = target as FavoriteFragment
                val favArr: List<FavoriteVo> = obj as List<FavoriteVo>

                // While isOrderChanged is set, the whole emission is dropped and favoriteArr keeps
                // its current contents.
                if (fragment.isOrderChanged) {
                    return@onChanged
                }

                // favoriteArr is rebuilt from scratch on every emission, so an empty list leaves
                // it empty.
                fragment.favoriteArr.clear()

                // The current link starts as not favourite and is switched back on below only if
                // the list carries its id with favorite 1.
                fragment.currentLink?.bFav = false

                for (vo in favArr) {
                    for (link in fragment.wholeLinkArr) {
                        // A favourite is added only if its id is also in wholeLinkArr. For
                        // example, with favourite ids [5, 9] and only 5 in wholeLinkArr,
                        // favoriteArr gets one entry for 5. If an id appears twice in
                        // wholeLinkArr, it is added twice.
                        if (link.nAppLinkId == vo.nAppLinkId) {
                            // 생략된 인자는 LinkVo의 기본값을 사용합니다
                            val linkVo = LinkVo(
                                nAppLinkId = vo.nAppLinkId,
                                nGroupId = vo.nGroupId,
                                nOrd = vo.nOrd,
                                strIcon = vo.strIcon,
                                strTitle = vo.strTitle,
                                strLink = vo.link,
                                strTime = vo.strTime,
                                nScore = vo.nScore,
                                lyricsId = vo.lyricsId,
                                strGroupName = vo.strGroupName,
                                bFav = vo.favorite == 1,
                                bSelected = false,
                                strLowerTitle = vo.strLowerTitle
                            )
                            fragment.favoriteArr.add(linkVo)
                        }
                    }

                    // A favorite value of 1 marks the current link as favourite and 2 clears it.
                    // Any other value leaves the false set above.
                    if (fragment.currentLink?.nAppLinkId == vo.nAppLinkId) {
                        when (vo.favorite) {
                            1 -> fragment.currentLink?.bFav = true
                            2 -> fragment.currentLink?.bFav = false
                        }
                    }
                }

                // The select-all state is reset after each rebuild, and the button label is taken
                // from it.
                fragment.isSelectAll = true
                fragment.binding!!.selectAllBtn.text = if (fragment.isSelectAll) fragment.resources.getString(R.string.select_all) else fragment.resources.getString(R.string.unselect_all)

                // The adapter may not exist yet when a value arrives. In that case the refresh is
                // skipped, but favoriteArr is still filled.
                if (fragment.favoriteAdapter != null) {
                    fragment.favoriteAdapter!!.notifyDataSetChanged()
                }
            }
            else -> {
                val fragment = target as PopularFragment
                val favArr: List<FavoriteVo> = obj as List<FavoriteVo>

                // Every popular entry is first reset to not favourite and then set again from
                // favArr. For example, an entry with id 3 and a favourite {3, favorite 1} ends
                // with bFav true.
                for (link in fragment.popularLinkArr) {
                    link.bFav = false
                    fragment.currentLinkVo?.bFav = false

                    for (vo in favArr) {
                        if (link.nAppLinkId == vo.nAppLinkId) {
                            when (vo.favorite) {
                                1 -> link.bFav = true
                                2 -> link.bFav = false
                            }
                        }

                        // The current link object is matched by id the same way as the list
                        // entries, with 1 setting and 2 clearing its flag.
                        if (fragment.currentLinkVo?.nAppLinkId == vo.nAppLinkId) {
                            when (vo.favorite) {
                                1 -> fragment.currentLinkVo?.bFav = true
                                2 -> fragment.currentLinkVo?.bFav = false
                            }
                        }
                    }
                }

                if(fragment.listAdapter != null) {
                    fragment.listAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }
}
