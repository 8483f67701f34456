/*
 * Handles the result of SuccessInquiryDialog, shown after a successful upload. RES_OK switches the
 * host RequestSongActivity to tab 1 and reloads its QnA list, and any other code finishes the
 * activity.
 */
package com.alnotia.showa.view.fragment

import com.alnotia.showa.listener.OnDialogListener
import com.alnotia.showa.view.activity.RequestSongActivity
import com.alnotia.showa.view.dialog.BaseDialog
import com.alnotia.showa.view.dialog.SuccessInquiryDialog

class SuccessInquiryDialogListener(private val fragment: RequestSongFragment, private val dialog: SuccessInquiryDialog): OnDialogListener {

    override fun onDialogResult(dlg: BaseDialog, resultCode: Int, resultValue: Int) {
        // Only RES_OK stays on the screen; every other result code closes the activity.
        if(resultCode == BaseDialog.RES_OK){
            //1:1 문의 탭으로 이동
            with(fragment.requireActivity() as RequestSongActivity){
                setCurrentTab(1)
                getQnAList()
            }
        }else{
            fragment.requireActivity().finish()
        }

        // This dismisses the dialog on both paths, including right after finish has been called.
        dialog.dismiss()
    }
}
