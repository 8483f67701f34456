/*
 * Shows a full-screen request dialog built from DialogAskRequestBinding. It hands the dialog
 * itself to DialogAndDrawerClickListener on the cancel button and to ClickAction on the ok button.
 */
package com.alnotia.showa.view.dialog

import android.app.Activity
import app.listener.DialogAndDrawerClickListener
import com.lorratix.adfactory.etc.ClickAction
import com.alnotia.showa.databinding.DialogAskRequestBinding

class AskRequestDialog (val act: Activity): BaseDialog(act) {
    companion object {
        const val resOk = 0
    }

    private var binding: DialogAskRequestBinding?=null

    init {
        binding = DialogAskRequestBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        binding!!.cancelBtn.setOnClickListener(
            DialogAndDrawerClickListener(this)
        )
        binding!!.okBtn.setOnClickListener(
            ClickAction(this)
        )
    }

    fun dialogDisMiss(){
        this.cancel()
    }

    /**
     * Back is swallowed instead of sending BaseDialog's resCancel, so only the buttons or
     * dialogDisMiss close this dialog.
     */
    override fun onBackPressed() {
        return
    }
}
