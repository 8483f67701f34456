package app.ui.listeners

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alnotia.showa.common.ComTime
import com.alnotia.showa.view.adapter.FavoriteListAdapter

/**
 * 리스너 클래스
 * 즐겨찾기 목록 아이템 터치 리스너
 * @param adapter 어뎁터
 * @param viewHolder 뷰홀더
 */
class FavoriteTouchListener(private val adapter: FavoriteListAdapter, private val viewHolder: RecyclerView.ViewHolder) : View.OnTouchListener {

    /**
     * 이벤트
     * @param v 뷰
     * @param event 이벤트
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        /**
         * ACTION_DOWN 시에 시간이 갱신 되는데 바로 전 터치와의 시간 차이가 TOUCH_INTERVAL보다 커야 drag 처리하게 함
         */
        if (event.action == MotionEvent.ACTION_DOWN) {
            // lastTouchTime is updated on every down, so rapid repeated taps keep resetting it and
            // only a down arriving more than TOUCH_INTERVAL after the previous one starts a drag.
            val timeGap = ComTime.getCurrentTime() - adapter.mLastTouchTime
            adapter.mLastTouchTime = ComTime.getCurrentTime()
            if (timeGap > FavoriteListAdapter.TOUCH_INTERVAL) {
                adapter.itemDragListener.onStartDrag(viewHolder)
            }
        }
        // Returning false leaves the event unconsumed, so normal view handling still runs.
        return false
    }
}
