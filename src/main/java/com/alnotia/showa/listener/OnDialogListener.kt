/*
 * Delivers a finished dialog, its result and a code to the listener.
 */
package com.alnotia.showa.listener

import com.alnotia.showa.view.dialog.BaseDialog

interface OnDialogListener {
    fun onDialogResult(dlg: BaseDialog, result: Int, code: Int)
}
