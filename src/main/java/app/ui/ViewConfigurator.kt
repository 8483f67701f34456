/*
 * Supplies tab titles to a TabLayoutMediator for MainActivity or RequestSongActivity. Each public
 * constructor tags its activity with a kind. onConfigureTab switches on that kind, casts the
 * stored target back to the matching activity, and picks a string resource by tab position.
 */
package app.ui

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnotia.showa.R
import com.alnotia.showa.view.activity.MainActivity
import com.alnotia.showa.view.activity.RequestSongActivity

class ViewConfigurator private constructor(
    private val kind: Int,
    private val target: Any,
) : TabLayoutMediator.TabConfigurationStrategy {

    constructor(activity: MainActivity) : this(kind = 1, target = activity)

    constructor(activity: RequestSongActivity) : this(kind = 2, target = activity)

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Kind 2 falls to the else branch, so the cast there holds for the RequestSongActivity
        // constructor.
        when (kind) {
            1 -> {
                (target as MainActivity).apply {
                    // Positions above 2 match no case and keep whatever text the tab already had.
                    when (position) {
                        0 -> {
                            tab.text = getString(R.string.tab1)
                        }

                        1 -> {
                            tab.text = getString(R.string.tab2)
                        }

                        2 -> {
                            tab.text = getString(R.string.tab3)
                        }
                    }
                }
            }

            else -> {
                (target as RequestSongActivity).apply {
                    // Only positions 0 and 1 get titles here; any other position leaves the tab
                    // unchanged.
                    when (position) {
                        0 -> {
                            tab.text = getString(R.string.request_song_text)
                        }

                        1 -> {
                            tab.text = getString(R.string.request_history_text)
                        }
                    }
                }
            }
        }
    }
}
