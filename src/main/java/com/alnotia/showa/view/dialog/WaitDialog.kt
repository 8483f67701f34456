/*
 * Shows a waiting dialog that the user cannot cancel, with an image animation that repeats without
 * end. Callers share it by count: each show adds one to waitCount, each dismiss takes one off, and
 * the dialog closes only when the count is back to zero. allDismiss forces the count to zero.
 */
package com.alnotia.showa.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.alnotia.showa.R

/**
 * 대기중 화면을 담당한다.
 */
class WaitDialog(context: Context) {

    lateinit var view: View
    lateinit var dialog: Dialog
    lateinit var animation: Animation
    lateinit var waitImageView: ImageView
    /**
     * Number of show calls not yet matched by dismiss; for example, two shows and one dismiss
     * leave 1, so the dialog stays up.
     */
    var waitCount = 0

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        view = inflater.inflate(R.layout.dialog_wait, null)

        animation = AnimationUtils.loadAnimation(context, R.anim.wait_play)
        animation.repeatCount = Animation.INFINITE

        waitImageView = view.findViewById<ImageView>(R.id.wait_iv)
        waitImageView.startAnimation(animation)

        dialog = Dialog(context, R.style.WaitDialogTheme)
        dialog.setContentView(view)
        dialog.setCancelable(false)

        var windowLayoutParams: WindowManager.LayoutParams? = null
        val window = dialog.window

        if (window != null) {
            windowLayoutParams = window.attributes
        }

        if (windowLayoutParams != null) {
            windowLayoutParams.windowAnimations = R.style.DialogAnimation
        }

    }

    /**
     * 대기중표시.
     */
    fun show() {
        // The animation is restarted only when the dialog is not already up, so repeated calls do
        // not reset it; the count still rises either way.
        if (!dialog.isShowing) {
            waitImageView.startAnimation(animation)
            dialog.show()
        }
        waitCount++
    }

    /**
     * 대기상태가 종료됨을 통보한다.
     */
    fun dismiss() {
        // The count never goes below zero, so extra calls leave it at zero.
        if (waitCount > 0) waitCount--
        if (waitCount == 0 && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    fun allDismiss() {
        waitCount = 0
        dismiss()
    }

}
