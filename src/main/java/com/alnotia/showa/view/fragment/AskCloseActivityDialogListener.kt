/*
 * Reacts to a dialog result: a RES_OK result throws a NullPointerException, and every other result
 * code is ignored.
 */
package com.alnotia.showa.view.fragment

import com.alnotia.showa.listener.OnDialogListener
import com.alnotia.showa.view.dialog.BaseDialog

class AskCloseActivityDialogListener: OnDialogListener {

    override fun onDialogResult(dlg: BaseDialog, resultCode: Int, resultValue: Int) {

        if(resultCode == BaseDialog.RES_OK){
            throw NullPointerException()
        }
    }

}
