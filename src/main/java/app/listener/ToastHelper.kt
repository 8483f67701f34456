package app.listener

import android.content.Context
import android.widget.Toast

object ToastHelper {
    /**
     * Shows the string resId of resources as a toast of the given duration (0 short, 1 long).
     */
    fun show(context: Context, resId: Int, resources: Context, duration: Int) {
        Toast.makeText(context, resources.getString(resId), duration).show()
    }
}
