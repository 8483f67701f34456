/*
 * Starts filtering the search results when the keyboard's search action is pressed and returns
 * true to consume it. Any other action returns false, so default handling continues.
 */
package app.listener

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.alnotia.showa.view.activity.SearchActivity

class SearchEditorActionListener(private val activity: SearchActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.filterSearchResults()
            true
        } else {
            false
        }
    }
}
