/*
 * Shows a full-screen confirmation dialog built from DialogAskCloseBinding. It hands the dialog
 * itself to NavigationClickListener on the cancel button and to MultiScreenClickListener on the ok
 * button.
 */
package com.alnotia.showa.view.dialog

import android.app.Activity
import app.listener.MultiScreenClickListener
import com.lorratix.adfactory.internal.ads.view.NavigationClickListener
import com.alnotia.showa.databinding.DialogAskCloseBinding

class AskActivityFinishDialog (val act: Activity): BaseDialog(act) {
    companion object {
        const val resOk = 0
    }

    private var binding: DialogAskCloseBinding?=null

    init {
        binding = DialogAskCloseBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        binding!!.cancelBtn.setOnClickListener(
            NavigationClickListener(this)
        )
        binding!!.okBtn.setOnClickListener(
            MultiScreenClickListener(this)
        )
    }

    /**
     * cancel() ends in dismiss(), so BaseDialog's status bar handling still runs when this closes
     * the dialog.
     */
    fun dialogDisMiss(){
        this.cancel()
    }

    /**
     * This empty override skips BaseDialog's resCancel result, so the back key does nothing.
     */
    override fun onBackPressed() {
        return
    }
}
