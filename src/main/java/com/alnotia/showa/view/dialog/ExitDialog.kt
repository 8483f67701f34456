/*
 * Exit confirmation dialog that can carry a native ad from AdsMgr. loadExitNativeAds builds the
 * manager and starts the load. Its listener then sets adsLoaded, the ad container's visibility and
 * the message text. Before showing, showDialog reads adsLoaded to show or hide the container and
 * report exposure. onDestroy, also reached by back, destroys the manager, resets that state and
 * dismisses.
 */
package com.alnotia.showa.view.dialog

import android.app.Activity
import android.view.View
import com.lorratix.adfactory.AdsMgr
import com.lorratix.adfactory.AdsMobile
import com.lorratix.adfactory.Builder
import com.lorratix.adfactory.internal.ads.view.ActionClickListener
import com.lorratix.adfactory.internal.ads.view.NavigationClickListener
import com.lorratix.adfactory.listener.NativeAdsListener
import com.alnotia.showa.R
import com.alnotia.showa.databinding.DialogExitBinding

/**
 * 종료 확인 Dialog
 */
class ExitDialog(val act: Activity) : BaseDialog(act)  {
    companion object {
        const val resOk = 0
    }

    internal val TAG : String = "ExitDialog"

    var mBinding: DialogExitBinding? = null
    private var adsMgr: AdsMgr? = null
    /**
     * Only the native listener and onDestroy write this, and showDialog reads it. Call
     * loadExitNativeAds first, or the ad container stays hidden.
     */
    private var adsLoaded = false


    init {
        mBinding = DialogExitBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.cancelTv.setOnClickListener(
            ActionClickListener(this)
        )
        binding.exitTv.setOnClickListener(
            NavigationClickListener(this)
        )

        cancel()

        window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    /**
     * The non-null assertion holds because init assigns mBinding before any use.
     */
    val binding get() = mBinding!!

    fun loadExitNativeAds() {
        val builder = Builder(act)
            .addXwLogMode(false)
            .addNativeLayout(
                R.layout.ad_native_admob_large,
                R.layout.ad_native_cauly_large,
                R.layout.ad_native_facebook_large,
                R.layout.ad_native_wad_large,
            )
            .addAdsNativeListener(object : NativeAdsListener {
                // On failure the container hides and the first message shows, the same state
                // onDestroy resets to.
                override fun onNativeFailToLoad(errorMessage: String) {
                    binding.exitAdsContainer.visibility = View.GONE
                    binding.exitMsgTv.text =
                        act.getString(R.string.exit_dialog_msg1)
                    adsLoaded = false
                }

                override fun onNativeLoaded() {
                    binding.exitAdsContainer.visibility = View.VISIBLE
                    binding.exitMsgTv.text =
                        act.getString(R.string.exit_dialog_msg2)
                    adsLoaded = true
                }
            })
        adsMgr = AdsMobile.getAdsMgr(builder)
        adsMgr?.loadNative(binding.exitAdsContainer, AdsMobile.getExitNativeData())
    }


    /**
     * Back tears down the ad and dismisses the dialog instead of sending resCancel.
     */
    override fun onBackPressed() {
        onDestroy()
    }

    /**
     * After adsLoaded is reset, a later showDialog hides the container until loadExitNativeAds
     * runs again.
     */
    fun onDestroy() {
        adsMgr?.onDestroy()
        binding.exitMsgTv.text =
            act.getString(R.string.exit_dialog_msg1)
        adsLoaded = false
        dismiss()
    }

    /**
     * Exit Ads Native 호출 함수
     */
    fun showDialog() {
        // Exposure is reported only when an ad has loaded.
        if(adsLoaded) {
            binding.exitAdsContainer.visibility = View.VISIBLE
            adsMgr?.sendNativeExposure()
        } else if(!adsLoaded) {
            binding.exitAdsContainer.visibility = View.GONE
        }
        show()
    }
}
