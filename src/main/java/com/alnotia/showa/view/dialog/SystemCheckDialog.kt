/*
 * Shows a system-check dialog that the back key cannot close; its exit text gets a
 * DialogAndDrawerClickListener built with the dialog.
 */
package com.alnotia.showa.view.dialog

import android.app.Activity
import app.listener.DialogAndDrawerClickListener
import com.alnotia.showa.databinding.DialogSystemCheckBinding

class SystemCheckDialog(val act : Activity) : BaseDialog(act) {
    private var binding: DialogSystemCheckBinding? = DialogSystemCheckBinding.inflate(layoutInflater)

    init {
        setContentView(binding!!.root)
        binding!!.exitTv.setOnClickListener(DialogAndDrawerClickListener(this))
    }

    override fun onBackPressed() {
        // nothing
    }

    /**
     * Closes the dialog through cancel rather than dismiss.
     */
    fun dialogDisMiss() {
        this.cancel()
    }

    companion object {
        const val defaultResult = 0
    }
}
