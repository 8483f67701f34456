/*
 * Handles a second set of clicks for screens, dialogs and list fragments, alongside
 * ActionClickListener. Each constructor stores its target in the field for its kind and sets a
 * matching code. onClick switches on that code, casts the field back and calls into it. It pages a
 * photo viewer forward, sends dialog results, and skips tracks. Playback actions go through the
 * shared PlayService.instance and show a guide toast when no instance exists.
 */
package com.lorratix.adfactory.internal.ads.view

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.alnotia.showa.R
import com.alnotia.showa.service.PlayService
import com.alnotia.showa.view.activity.PhotoViewPagerActivity
import com.alnotia.showa.view.activity.SearchActivity
import com.alnotia.showa.view.dialog.AskActivityFinishDialog
import com.alnotia.showa.view.dialog.BaseDialog
import com.alnotia.showa.view.dialog.ExitDialog
import com.alnotia.showa.view.dialog.SuccessInquiryDialog
import com.alnotia.showa.view.fragment.FavoriteFragment
import com.alnotia.showa.view.fragment.PopularFragment

class NavigationClickListener: View.OnClickListener {


    private var act: Activity? = null
    private var fragment: Fragment? = null
    private var dlg: BaseDialog? = null
    private var type = 0 // which target the click is forwarded to

    /**
     * Codes 0 to 7 each have a branch, and each constructor sets the code together with its
     * target, so every cast in onClick matches.
     */
    constructor(act: XwPopupActivity){
        this.act = act
        type = 0
    }

    constructor(search: SearchActivity){
        act = search
        type = 2
    }

    constructor(fragment: FavoriteFragment){
        this.fragment = fragment
        type = 6
    }
    constructor(fragment: PopularFragment){
        this.fragment = fragment
        type = 7
    }

    constructor(dg: AskActivityFinishDialog){
        dlg = dg
        type = 3
    }
    constructor(dg: SuccessInquiryDialog){
        dlg = dg
        type = 5
    }
    constructor(dg: ExitDialog){
        dlg = dg
        type = 4
    }
    constructor(act: PhotoViewPagerActivity){
        this.act = act
        type = 1
    }


    override fun onClick(v: View?) {
        when(type) {
            // The clicked view is passed on, so v must not be null.
            0 -> XwPopupActivity.handleContainerClick(act as XwPopupActivity, v!!)
            // Exit is confirmed with RES_OK here, while the other two dialogs are dismissed with
            // RES_CANCEL.
            4 -> (dlg as ExitDialog).sendResult(BaseDialog.RES_OK, 0)
            5 -> (dlg as SuccessInquiryDialog).sendResult(BaseDialog.RES_CANCEL, 0)
            3 -> (dlg as AskActivityFinishDialog).sendResult(BaseDialog.RES_CANCEL, 0)
            7 -> (fragment as PopularFragment).run {
                if (PlayService.instance == null) {
                    Toast.makeText(act, resources.getString(R.string.play_guide), Toast.LENGTH_SHORT).show()
                } else {
                    PlayService.instance?.onBtnNext()
                }
            }
            6 -> (fragment as FavoriteFragment).run {
                if (PlayService.instance == null) {
                    Toast.makeText(act, resources.getString(R.string.play_guide), Toast.LENGTH_SHORT).show()
                } else {
                    PlayService.instance?.onBtnNext()
                }
            }
            2 -> (act as SearchActivity).run {
                if (PlayService.instance == null) {
                    Toast.makeText(this, resources.getString(R.string.play_guide), Toast.LENGTH_SHORT).show()
                }else{
                    // The search screen steps to the previous track here, while both fragments
                    // step to the next one.
                    PlayService.instance?.onBtnPrev()
                }
            }

            1 -> (act as PhotoViewPagerActivity).run {
                // Asks for the current page index plus one, for example moving from page 2 to page
                // 3. ActionClickListener moves the same pager back.
                binding!!.viewPager.setCurrentItem(binding!!.viewPager.currentItem + 1)
            }
        }

    }
}
