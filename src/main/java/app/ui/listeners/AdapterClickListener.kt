package app.ui.listeners

import android.view.View
import com.alnotia.showa.view.adapter.ImageAttachAdapter
import com.alnotia.showa.view.adapter.RequestInquiryListAdapter

/**
 * 어뎁터 아이템 클릭 리스너
 * ImageAttachAdapter 이미지 클릭 이벤트 리스너
 * 0. 이미지 추가 클릭 이벤트
 * 1. 이미지 삭제 클릭
 * RequestInquiryListAdapter 아이템 클릭 이벤트 리스너
 * 2. 그 외
 */
class AdapterClickListener private constructor(private val type: Int, private val target: Any, private val position: Int) : View.OnClickListener {
    /**
     * type must be 0 or 1 here: any other value reaches the else branch, which casts to
     * RequestInquiryListAdapter.
     */
    constructor(adapter: ImageAttachAdapter, position: Int, type: Int) : this(type, adapter, position)
    /**
     * Fixed type 2 routes to the else branch.
     */
    constructor(adapter: RequestInquiryListAdapter, position: Int) : this(2, adapter, position)

    override fun onClick(v: View?) {
        when (type) {
            // position is the value captured at construction, not re-read at click time.
            0 -> (target as ImageAttachAdapter).itemClickListener.onItemClickListener(position)
            1 -> (target as ImageAttachAdapter).itemDeleteClickListener.onItemClickListener(position)
            else -> (target as RequestInquiryListAdapter).itemClickListener.onItemClickListener(position)
        }
    }
}
