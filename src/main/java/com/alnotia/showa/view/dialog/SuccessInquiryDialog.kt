package com.alnotia.showa.view.dialog

import android.app.Activity
import com.alnotia.showa.databinding.DialogSuscessInquiryBinding

class SuccessInquiryDialog(val act: Activity) : BaseDialog(act) {
    private var binding: DialogSuscessInquiryBinding? = DialogSuscessInquiryBinding.inflate(layoutInflater)

    init {
        setContentView(binding!!.root)
        // Both buttons only cancel, so the caller cannot tell which one was pressed.
        binding!!.cancelBtn.setOnClickListener { dialogDisMiss() }
        binding!!.okBtn.setOnClickListener { dialogDisMiss() }
    }

    /**
     * The back key is ignored, so the dialog closes only through its buttons.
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
