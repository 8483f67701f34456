/*
 * Base for the app's dialogs: it applies a full-screen theme by default, passes result codes to an
 * optional OnDialogListener, and switches the light status bar appearance around show and dismiss.
 * Subclasses call sendResult with one of the res codes and an id. Unless a subclass overrides it,
 * back sends resCancel. Dialog.cancel ends in dismiss, so both ways of closing run the status bar
 * code in dismiss.
 */
package com.alnotia.showa.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.view.View
import android.view.WindowInsetsController
import com.alnotia.showa.R
import com.alnotia.showa.listener.OnDialogListener

open class BaseDialog : Dialog {
    /**
     * This stays null until setOnDialogResult is called, and while it is null sendResult does
     * nothing.
     */
    var dialogResult: OnDialogListener? = null

    companion object {
        const val resCancel = 1
        const val resFail = 2
        const val resOk = 0
        const val resReview = 11

        /**
         * These getters return the same values as the constants above.
         */
        val RES_CANCEL: Int
            get() = BaseDialog.resCancel

        val RES_FAIL: Int
            get() = BaseDialog.resFail

        val RES_OK: Int
            get() = BaseDialog.resOk
        val RES_REVIEW: Int
            get() = BaseDialog.resReview


    }

    /**
     * If no theme is given, FullScreenDialogTheme is used.
     */
    constructor(context: Context) : super(context, R.style.FullScreenDialogTheme)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    fun setOnDialogResult(dialogListener: OnDialogListener) {
        this.dialogResult = dialogListener
    }
    fun sendResult(result: Int, id: Int) {
        if (dialogResult != null)
            dialogResult?.onDialogResult(this, result, id)

    }

    /**
     * This does not call super, so the dialog stays open and closing it is left to the listener.
     */
    override fun onBackPressed() {
        sendResult(BaseDialog.resCancel, 0)
    }

    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        super.setOnShowListener(listener)

    }
    /**
     * Only the light status bar bit is cleared. On R and later this passes value 0 under that mask
     * to the insetsController. On M through Q it masks the flag out of systemUiVisibility. Below M
     * nothing changes.
     */
    override fun show() {
        // Clear the light status bar appearance while the dialog is shown.
        @Suppress("DEPRECATION")
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                window?.insetsController?.setSystemBarsAppearance(
                    0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,

                )
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> window?.decorView?.apply{
                systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
        super.show()
    }
    override fun dismiss() {
        // Restore the light status bar appearance.
        @Suppress("DEPRECATION")
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                window?.insetsController?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                )
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> window?.decorView?.apply{
                systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        super.dismiss()
    }
}
