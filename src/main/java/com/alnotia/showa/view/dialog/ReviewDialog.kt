/*
 * Full-screen review prompt built from DialogReviewBinding, shown with the DialogAnimation window
 * style. It hands the dialog to MultiScreenClickListener for the review button,
 * DialogAndDrawerClickListener for cancel and ClickAction for exit.
 */
package com.alnotia.showa.view.dialog

import android.content.Context
import app.listener.DialogAndDrawerClickListener
import app.listener.MultiScreenClickListener
import com.lorratix.adfactory.etc.ClickAction
import com.alnotia.showa.R
import com.alnotia.showa.databinding.DialogReviewBinding

class ReviewDialog (context: Context) : BaseDialog(context) {

    companion object {
        const val resOk = 0
    }

    private var binding: DialogReviewBinding?=null

    init {
        binding = DialogReviewBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        binding!!.reviewBtn.setOnClickListener(
            MultiScreenClickListener(this)
        )
        binding!!.cancelTv.setOnClickListener(
            DialogAndDrawerClickListener(this)
        )
        binding!!.exitTv.setOnClickListener(
            ClickAction(this)
        )

        window?.attributes?.windowAnimations = R.style.DialogAnimation

    }

    fun dialogDisMiss(){
        this.cancel()
    }

    /**
     * Unlike the ask dialogs, back closes this one through cancel() rather than sending
     * BaseDialog's resCancel.
     */
    override fun onBackPressed() {
        dialogDisMiss()
    }
}
