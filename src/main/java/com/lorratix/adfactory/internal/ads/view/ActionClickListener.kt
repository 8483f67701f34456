/*
 * Routes a View click to one of several screens, dialogs or a photo adapter, each with its own
 * constructor. A constructor stores its argument in the field for its kind and fixes an integer
 * code. onClick then switches on that code, casts the stored field back to the concrete class and
 * calls into it. Depending on the target, a click pages a photo viewer back, toggles adapter
 * views, starts or rejects playback through the shared PlayService.instance, or steps to the
 * previous track. It can also close a dialog or set or clear the sleep timer.
 */
package com.lorratix.adfactory.internal.ads.view

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.alnotia.showa.R
import com.alnotia.showa.StopTimeMgr
import com.alnotia.showa.preference.AppPreference
import com.alnotia.showa.service.PlayService
import com.alnotia.showa.view.activity.GroupLinkActivity
import com.alnotia.showa.view.activity.PhotoViewPagerActivity
import com.alnotia.showa.view.activity.RequestInquiryDetailActivity
import com.alnotia.showa.view.activity.SearchActivity
import com.alnotia.showa.view.adapter.PhotoViewPagerAdapter
import com.alnotia.showa.view.dialog.BaseDialog
import com.alnotia.showa.view.dialog.ExitDialog
import com.alnotia.showa.view.dialog.StopTimeDialog
import com.alnotia.showa.view.fragment.FavoriteFragment
import com.alnotia.showa.view.fragment.PopularFragment

class ActionClickListener: View.OnClickListener {


    /**
     * Only the field that matches the chosen constructor is ever set; the others stay null for the
     * listener's lifetime.
     */
    private var fragment: Fragment? = null
    private var act: Activity? = null
    private var dialog: BaseDialog? = null
    private var photoAdapter: PhotoViewPagerAdapter? = null
    private var type = 0 // which target the click is forwarded to

    /**
     * Each constructor writes the target and its code together, so every cast in onClick matches
     * the stored field. Code 7 has no branch of its own and reaches the else case.
     */
    constructor(actv: XwPopupActivity){
        act = actv
        type = 0
    }
    constructor(fav: FavoriteFragment){
        fragment = fav
        type = 8
    }
    constructor(pop: PopularFragment ){
        fragment = pop
        type = 9
    }
    constructor(search: SearchActivity ){
        act = search
        type = 4
    }
    constructor(group: GroupLinkActivity){
        act = group
        type = 1
    }
    constructor(photo: PhotoViewPagerActivity){
        act = photo
        type = 2
    }
    constructor(inquiry: RequestInquiryDetailActivity){
        act = inquiry
        type = 3
    }
    constructor(dg: StopTimeDialog ){
        dialog = dg
        type = 7
    }
    constructor(adapter:PhotoViewPagerAdapter){
        photoAdapter = adapter
        type = 5
    }
    constructor(dg:ExitDialog){
        dialog = dg
        type = 6
    }

    override fun onClick(v: View?) {
        when(type){
            // The clicked view is passed on, so v must not be null here; the !! throws on a null
            // view.
            0 -> {XwPopupActivity.handleCloseClick(act as XwPopupActivity, v!!)}
            // An ExitDialog click here reports RES_CANCEL, while NavigationClickListener reports
            // RES_OK for the same dialog.
            6 -> {(dialog as ExitDialog).sendResult(BaseDialog.RES_CANCEL,0)}
            2 -> {
                (act as PhotoViewPagerActivity).run {
                    // Asks for the current page index minus one, for example moving from page 3 to
                    // page 2.
                    binding!!.viewPager.setCurrentItem(binding!!.viewPager.currentItem - 1)
                }
            }
            3 -> {
                (act as RequestInquiryDetailActivity).run {
                    openPhotoViewer(2)
                }
            }
            5 -> {
                photoAdapter!!.run {
                    // Flips the flag on each click, for example from true to false. The !!
                    // requires the value to be set before the first click.
                    photoViewComponentViewsIsVisible.value = !photoViewComponentViewsIsVisible.value!!
                }
            }
            1 -> {
                (act as GroupLinkActivity).run {
                    // While no link is playing, the hint depends on whether any items are
                    // selected. Only a non-null playingLink reaches the service-state check.
                    if (playingLink == null && countSelected() > 0) {
                        Toast.makeText(this, resources.getString(R.string.select_play_guide_msg), Toast.LENGTH_SHORT).show()
                    } else if (playingLink == null) {
                        Toast.makeText(this, resources.getString(R.string.play_guide), Toast.LENGTH_SHORT).show()
                    }else {
                        // without a running service the state counts as 2
                        when (PlayService.instance?.state ?: 2) {
                            // States 0 and 1 only show a wait message. State values other than 0
                            // to 4 do nothing.
                            0, 1 -> Toast.makeText(this, resources.getString(R.string.play_ready_msg), Toast.LENGTH_SHORT).show()
                            // With no service the state defaults to 2, but the safe call then does
                            // nothing, so the click has no visible effect.
                            2, 3 -> PlayService.instance?.onBtnPlay()
                            4 -> Toast.makeText(this, getString(R.string.play_error_msg), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            4 -> {
                (act as SearchActivity).run {
                    // Unlike the group screen, this branch has no selection check; the state
                    // handling is the same.
                    if (this.playingLink == null) {
                        Toast.makeText(this, resources.getString(R.string.play_guide), Toast.LENGTH_SHORT).show()
                    }else{
                        // without a running service the state counts as 2
                        when (PlayService.instance?.state ?: 2) {
                            0, 1 -> Toast.makeText(this, resources.getString(R.string.play_ready_msg), Toast.LENGTH_SHORT).show()
                            2, 3 -> PlayService.instance?.onBtnPlay()
                            4 -> Toast.makeText(this, getString(R.string.play_error_msg), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            9 -> (fragment as PopularFragment).run {
                // Steps to the previous track only when a service instance exists; otherwise a
                // guide toast is shown.
                if (PlayService.instance == null) {
                    Toast.makeText(act, resources.getString(R.string.play_guide), Toast.LENGTH_SHORT).show()
                } else {
                    PlayService.instance?.onBtnPrev()
                }
            }
            // Follows the same rule as the popular-list branch above.
            8 -> (fragment as FavoriteFragment).run {
                if (PlayService.instance == null) {
                    Toast.makeText(act, resources.getString(R.string.play_guide), Toast.LENGTH_SHORT).show()
                } else {
                    PlayService.instance?.onBtnPrev()
                }
            }
            else -> {
                (dialog as StopTimeDialog).run {
                    // The timer buttons map, in order, to indices 0 through 6 for startAutoSleepTimer. Ids
                    // not listed here are ignored.
                    when(v!!.id){
                        R.id.timer10_btn -> startAutoSleepTimer(0)
                        R.id.timer15_btn -> startAutoSleepTimer(1)
                        R.id.timer30_btn  -> startAutoSleepTimer(2)
                        R.id.timer45_btn -> startAutoSleepTimer(3)
                        R.id.timer60_btn  -> startAutoSleepTimer(4)
                        R.id.timer90_btn -> startAutoSleepTimer(5)
                        R.id.timer120_btn -> startAutoSleepTimer(6)
                        R.id.timer_cancel_btn -> closeWithResult(BaseDialog.RES_CANCEL)
                        R.id.timer_stop_btn -> {
                            // Clearing happens only while timeState is true; otherwise the stop
                            // button does nothing and the dialog stays open.
                            if(timeState){
                                // The stored reservation is zeroed before the manager is stopped
                                // and the dialog is closed, so the preference no longer holds a
                                // pending stop time.
                                AppPreference.writeReservedStopTime(context,0L)
                                StopTimeMgr.stop()
                                Toast.makeText(context,context.resources.getString(R.string.toast_timer_cancel_message), Toast.LENGTH_SHORT).show()
                                closeWithResult(BaseDialog.RES_CANCEL)
                            }
                        }

                    }
                }
            }
        }
    }




}
