/*
 * Whenever the stop-time dialog returns any result, reloads the reserved stop time into the
 * activity's countdown and dismisses and forgets the dialog.
 */
package com.alnotia.showa.view.activity

import com.alnotia.showa.listener.OnDialogListener
import com.alnotia.showa.view.dialog.BaseDialog

class ReservedStopDialogListener(private val activity: LinkPlayActivity) :
    OnDialogListener {
    override fun onDialogResult(dlg: BaseDialog, result: Int, tag: Int) {
        activity.restoreReservedTime()
        if (activity.stopTimeDialog != null) {
            activity.stopTimeDialog!!.dismiss()
            activity.stopTimeDialog = null
        }
    }
}
