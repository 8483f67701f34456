/*
 * When the system check dialog returns RES_OK, finishes the activity's task with finishAffinity
 * and then runs pending finalizers; other results do nothing.
 */
package com.alnotia.showa.view.activity

import com.alnotia.showa.listener.OnDialogListener
import com.alnotia.showa.view.dialog.BaseDialog

class SystemCheckDialogListener(private val activity: LinkPlayActivity) :
    OnDialogListener {
    override fun onDialogResult(dlg: BaseDialog, result: Int, tag: Int) {
        if (result == BaseDialog.RES_OK) {
            activity.finishAffinity()
            System.runFinalization()
        }
    }
}
