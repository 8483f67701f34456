/*
 * Sends a tap on a play-link row to the adapter's click or delete callback, chosen by type, with
 * the row's current adapter position.
 */
package app.ui.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alnotia.showa.view.adapter.PlayLinkListAdapter

/**
 * 플레이링크 리스트 리스너
 * type 0: 아이템 클릭, 그 외: 아이템 삭제 클릭
 */
class PlayLinkClickListener(private val viewHolder: PlayLinkListAdapter.ViewHolder, private val adapter: PlayLinkListAdapter, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // If the holder has no adapter position (NO_POSITION, e.g. while it is being removed),
            // the tap is ignored and no callback runs.
            0 -> if (viewHolder.adapterPosition != RecyclerView.NO_POSITION) adapter.onItemClickListener.onItemClickListener(viewHolder.getAdapterPosition())
            else -> if (viewHolder.adapterPosition != RecyclerView.NO_POSITION) adapter.onItemDeleteClickListener.onItemClickListener(viewHolder.getAdapterPosition())
        }
    }
}
