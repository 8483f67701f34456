/*
 * Loads the main list on the calling coroutine's dispatcher, then reports completion on the main
 * thread.
 */
package app.listener

import com.alnotia.showa.view.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadMainListCoroutine(mainActivity: MainActivity) {
    mainActivity.loadMainList()
    withContext(Dispatchers.Main) {
        mainActivity.listLoaded()
    }
}
