/*
 * Shows an inquiry-success dialog that the back key cannot close; its cancel and OK buttons get a
 * NavigationClickListener and a MultiScreenClickListener, each built with the dialog itself.
 */
package com.alnotia.showa.view.dialog

import android.app.Activity
import app.listener.MultiScreenClickListener
import com.lorratix.adfactory.internal.ads.view.NavigationClickListener
import com.alnotia.showa.databinding.DialogSuscessInquiryBinding

class SuccessInquiryDialog(val act: Activity) : BaseDialog(act) {
    private var binding: DialogSuscessInquiryBinding? = DialogSuscessInquiryBinding.inflate(layoutInflater)

    init {
        setContentView(binding!!.root)
        binding!!.cancelBtn.setOnClickListener(NavigationClickListener(this))
        binding!!.okBtn.setOnClickListener(MultiScreenClickListener(this))
    }

    /**
     * Left empty so the back key does not close the dialog.
     */
    override fun onBackPressed() {
        //nothing
    }

    fun dialogDisMiss() {
        this.cancel()
    }

    companion object {
        const val defaultResult = 0
    }
}
