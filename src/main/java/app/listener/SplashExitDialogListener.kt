/*
 * Whichever button is pressed, the dialog is dismissed and then the splash activity is finished.
 */
package app.listener

import android.content.DialogInterface
import com.alnotia.showa.view.activity.SplashActivity

/** 종료 다이어로그 생성 리스너 */
class SplashExitDialogListener(private val activity: SplashActivity) : DialogInterface.OnClickListener {
    /** 다이어로그 종료 클릭리스너 */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.finish()
    }
}
