package app.ui.callbacks

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnotia.showa.R
import com.alnotia.showa.view.activity.MainActivity

/**
 * 여러 콜백 인터페이스를 한 클래스에서 구현함
 * @param target 클래스 인스턴스
 */
class AdapterCallbacks private constructor(private val target: Any) :
    TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Each constructor fixes the type of target, and each override casts target to one type, so
     * only the callback matching that constructor may be invoked.
     */
    constructor(target: MainActivity) : this(target as Any)

    /**
     * 탭 위치에 따라 탭 제목 설정
     * @param tab 탭
     * @param position 탭 포지션
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Positions other than 0 and 1 leave the tab text unset; position 1 takes tab3.
        when (position) {
            0 -> tab.text = (target as MainActivity).getString(R.string.tab1)
            1 -> tab.text = (target as MainActivity).getString(R.string.tab3)
        }
    }
}
