/*
 * Shows an already loaded banner ad view full screen as an interstitial activity. The caller runs
 * openInterstitial, which stores the banner, listener and clear handler in companion statics and
 * then starts the activity. onCreate reads those statics, moves the banner into its own layout,
 * reports the open and starts the handler's timer. The close button and back press both finish the
 * activity and report the close. onDestroy destroys the banner, runs reload and clears the
 * statics, so each open needs a fresh openInterstitial call.
 */
package com.lorratix.adfactory.etc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.kakao.adfit.ads.parse.BannerAdView
import com.lorratix.adfactory.R
import com.lorratix.adfactory.listener.InterstitialAdsListener

class AdfitInterstitial : AppCompatActivity() {

    companion object {
        const val EXTRA_ACTIVITY: String = "EXTRA_ACTIVITY"

        /**
         * Shared by the companion and the single running instance; set before start, nulled in
         * onDestroy.
         */
        private var myListener: InterstitialAdsListener? = null
        private var banner: BannerAdView? = null
        private var clearHandler: ClearHandler? = null

        /**
         * The statics must be assigned before startActivity, because the new instance reads them
         * in onCreate; the activity argument only supplies the Intent's context.
         */
        val openInterstitial = { activity: Activity,
                                 loadedBanner: BannerAdView,
                                 listener: InterstitialAdsListener,
                                 handler: ClearHandler ->
            with(activity) {
                banner = loadedBanner
                myListener = listener
                clearHandler = handler
                startActivity(Intent(this, AdfitInterstitial::class.java))
            }
        }

        /**
         * Runs on every onDestroy after the banner is destroyed; the default does nothing until a
         * caller assigns it.
         */
        var reload: () -> Unit = {}

        // Click handler of the close button
        @JvmStatic
        fun closeOnClick(interstitial: AdfitInterstitial, view: View?) {
            // finish() only schedules destruction, so myListener is still set when it is notified
            // below.
            interstitial.finish()
            System.out.println("Xwads_Adfit : Interstitial is Closed")
            myListener?.onInterstitialClose()
        }
    }

    /**
     * Lazy, so findViewById runs only after setContentView in onCreate.
     */
    private val container by lazy { findViewById<LinearLayout>(R.id.Interstital_Fl) }
    private val closeBtn by lazy { findViewById<LinearLayout>(R.id.adfit_interstitial_close_ll) }

    override fun onBackPressed() {
        finish()
        myListener?.onInterstitialClose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.adfit_interstitial)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // A view may have just one parent, so removeAllViews on its current parent detaches it;
        // without this, addView would throw IllegalStateException.
        banner?.run {
            (parent as ViewGroup?)?.removeAllViews()
            container.addView(this)
        }
        System.out.println("XwAds_AdFit : interstitial is Open")
        myListener?.onInterstitialOpend()

        clearHandler?.startTime()
        closeBtn.setOnClickListener(ClickAction(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner is destroyed before reload runs and before the static reference is dropped.
        banner?.destroy()
        reload()
        banner = null

        myListener = null
        clearHandler = null
    }

    override fun onPause() {
        super.onPause()
        banner?.pause()
    }

    override fun onResume() {
        super.onResume()
        banner?.resume()
    }
}
