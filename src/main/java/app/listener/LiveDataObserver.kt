package app.listener

import androidx.lifecycle.Observer
import com.alnotia.showa.R
import com.alnotia.showa.model.dataVo.FavoriteVo
import com.alnotia.showa.model.dataVo.LinkVo
import com.alnotia.showa.view.fragment.FavoriteFragment
import com.alnotia.showa.view.fragment.PopularFragment

/**
 * Forwards LiveData updates by mode, which the constructor sets: 0 calls a function, 1 refreshes a
 * FavoriteFragment, 2 a PopularFragment.
 */
class LiveDataObserver : Observer<Any?> {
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

    /**
     * Modes 1 and 2 cast the value to List<FavoriteVo>, so any other value type throws
     * ClassCastException.
     */
    override fun onChanged(obj: Any?) {
        when (mode) {
            0 -> {
                val b = target as (Boolean) -> Unit
                b.invoke(obj as Boolean)
            }
            1 -> {
                val b = target as FavoriteFragment
                val favArr: List<FavoriteVo> = obj as List<FavoriteVo>

                // While isOrderChanged is set, the update is ignored and favoriteArr keeps its
                // current order.
                if (b.isOrderChanged) {
                    return@onChanged
                }

                b.favoriteArr.clear()

                // Cleared first so a current link that is absent from the new list ends up
                // unfavorited.
                b.currentLink?.bFav = false

                // favoriteArr follows favArr order. One LinkVo is added per wholeLinkArr entry
                // with the same id, and an id missing there adds nothing.
                for (vo in favArr) {
                    for (volinkvo in b.wholeLinkArr) {
                        if (volinkvo.nAppLinkId == vo.nAppLinkId) {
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
                            b.favoriteArr.add(linkVo)
                        }
                    }

                    if (b.currentLink?.nAppLinkId == vo.nAppLinkId) {
                        // Only 1 and 2 change the flag. Any other value leaves it as it was.
                        when (vo.favorite) {
                            1 -> b.currentLink?.bFav = true
                            2 -> b.currentLink?.bFav = false
                        }
                    }
                }

                // selectAll is forced true, so after a refresh the button always shows the
                // select_all text.
                b.isSelectAll = true
                b.binding!!.selectAllBtn.text = if (b.isSelectAll) b.resources.getString(R.string.select_all) else b.resources.getString(R.string.unselect_all)

                if (b.favoriteAdapter != null) {
                    b.favoriteAdapter!!.notifyDataSetChanged()
                }
            }
            else -> {
                val b = target as PopularFragment
                val favArr: List<FavoriteVo> = obj as List<FavoriteVo>

                // Every popular link is reset to false, then set from matching favArr entries.
                // With duplicate ids, the last 1 or 2 wins.
                for (volinkvo in b.popularLinkArr) {
                    volinkvo.bFav = false
                    // If popularLinkArr is empty, currentLinkVo is not touched.
                    b.currentLinkVo?.bFav = false

                    for (vo in favArr) {
                        if (volinkvo.nAppLinkId == vo.nAppLinkId) {
                            when (vo.favorite) {
                                1 -> volinkvo.bFav = true
                                2 -> volinkvo.bFav = false
                            }
                        }

                        if (b.currentLinkVo?.nAppLinkId == vo.nAppLinkId) {
                            when (vo.favorite) {
                                1 -> b.currentLinkVo?.bFav = true
                                2 -> b.currentLinkVo?.bFav = false
                            }
                        }
                    }
                }

                if(b.listAdapter != null) {
                    b.listAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }
}
