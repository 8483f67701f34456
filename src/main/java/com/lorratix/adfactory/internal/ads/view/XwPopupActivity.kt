/*
 * Shows an ad popup. A static launcher packs the ad record, a background colour and an ad key into
 * an Intent, and onCreate reads them back, loads the image with Glide, sets the image's aspect
 * ratio and colours the container. Container clicks, debounced, open the ad's click URL. The first
 * accepted click also reports to the server, stores the returned click id through the DAO and
 * broadcasts a click event. Back press and destruction both go through closeActivity, whose flag
 * makes the closed broadcast fire once.
 */
package com.lorratix.adfactory.internal.ads.view

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.Glide
import com.lorratix.adfactory.R
import com.lorratix.adfactory.internal.ads.receiver.XwAdsEventReceiver
import com.lorratix.adfactory.internal.db.XwAppDatabase
import com.lorratix.adfactory.internal.db.dao.DaoClick
import com.lorratix.adfactory.internal.db.data.net.NetResponse
import com.lorratix.adfactory.internal.db.data.vo.XwVoAds
import com.lorratix.adfactory.internal.db.data.vo.XwVoAdsClick
import com.lorratix.adfactory.internal.lib.XwMobileAds
import com.lorratix.adfactory.net.NetRetrofit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class XwPopupActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_POPUP_BACKGROUND = "extra_popup_background"
        const val EXTRA_POPUP_DATA = "extra_popup_data"
        const val EXTRA_ADS_KEY = "extra_ads_key"

        fun openPopupActivity(
            context: Context, strColor: String,
            vo: XwVoAds, strAdsKey: String
        ) {
            val intent = Intent(context, XwPopupActivity::class.java)
            // REORDER_TO_FRONT brings an existing instance in the task forward instead of creating
            // a new one. Extras are read only in onCreate, so a reused instance keeps its earlier
            // ad.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra(EXTRA_POPUP_BACKGROUND, strColor)
            intent.putExtra(EXTRA_POPUP_DATA, vo)
            intent.putExtra(EXTRA_ADS_KEY, strAdsKey)
            context.startActivity(intent)
        }

        /**
         * Both handlers sit in the companion and take the activity explicitly, so they read and
         * write its private fields from outside an instance.
         */
        fun handleCloseClick(activity: XwPopupActivity, v: View) {
            activity.closeActivity()
        }

        fun handleContainerClick(activity: XwPopupActivity, v: View) {
            with(activity) {
            if (m_bCloseActivity) return

            // ignore clicks that follow the previous one within a second
            val nowClickTime = System.currentTimeMillis()
            // The previous time is updated even for ignored clicks, so the window slides. With
            // clicks at 5000, 5800 and 6500 ms, elapse is 800 and then 700, and both later clicks
            // are dropped. The first click compares against 0 and passes.
            val elapse = nowClickTime - m_lPrevClickTime
            m_lPrevClickTime = nowClickTime
            if (elapse <= 1000) return
            m_adsVo?.let { adsVo ->
                m_scope.launch {
                    withContext(Dispatchers.IO) {
                        // Only the first accepted click reports to the server. The DAO lookup runs
                        // on the IO dispatcher, and click_seq is null when nothing is stored for
                        // the package.
                        if (m_bClickFirst) {
                            val click = m_daoClick.getClickSeq(adsVo.strPackage)
                            NetRetrofit.sendClick(
                                activity, m_strAdsKey,
                                adsVo.ad_seq, click?.click_seq, object : Callback<NetResponse> {
                                    override fun onResponse(
                                        call: Call<NetResponse>,
                                        response: Response<NetResponse>
                                    ) {
                                        // An empty body, or onFailure, stores nothing. Otherwise
                                        // click_id is saved with the ad and key on a new thread,
                                        // off the callback's thread.
                                        response.body()?.let { result ->
                                            Thread {
                                                m_daoClick.insert(
                                                    XwVoAdsClick(
                                                        adsVo,
                                                        m_strAdsKey,
                                                        result.click_id
                                                    )
                                                )
                                            }.start()
                                        }
                                    }

                                    override fun onFailure(call: Call<NetResponse>, t: Throwable) {
                                    }
                                }
                            )
                        }
                    }
                    // The URL opens on every accepted click. m_bClickFirst is cleared only here,
                    // after the IO block, so the server report and the broadcast belong to the
                    // same click.
                    withContext(Dispatchers.Main) {
                        XwMobileAds.openUrl(activity, adsVo.click_url)
                        if (m_bClickFirst) {
                            XwAdsEventReceiver.sendClick(activity, adsVo.ad_seq)
                            m_bClickFirst = false
                        }
                    }
                }
            }
    
            }
        }
    }

    /**
     * Scope tied to this activity and cancelled in onDestroy, which stops a click coroutine before
     * it reaches the URL-opening step.
     */
    private val m_scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Set by closeActivity. It makes the closed broadcast and finish() one-shot and blocks further
     * container clicks.
     */
    private var m_bCloseActivity = false
    var m_bClickFirst = true

    private var m_lPrevClickTime: Long = 0

    private var m_adsVo: XwVoAds? = null
    private var m_strBackGroundColor: String? = null
    /**
     * Stays empty when no key extra is supplied. It is sent with the click report and stored in
     * the click record.
     */
    var m_strAdsKey = ""

    /**
     * Back press and onDestroy both call this, so after a back press onDestroy finds the flag set
     * and sends nothing more. m_adsVo must already be loaded here.
     */
    private fun closeActivity() {
        if (!m_bCloseActivity) {
            XwAdsEventReceiver.sendClosed(this, m_adsVo!!.ad_seq)
            finish()
            m_bCloseActivity = true
        }
    }

    override fun onBackPressed() {
        closeActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_popup)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Fetched before the click listeners are attached, since handleContainerClick uses this
        // lateinit DAO.
        m_daoClick = XwAppDatabase.getInstance(this).clickDao()

        findViewById<TextView>(R.id.v_tvXwPopupClose).setOnClickListener(ActionClickListener(this))
        findViewById<ConstraintLayout>(R.id.v_clXwPopupContainer).setOnClickListener(NavigationClickListener(this))

        // If the data extra is present but decodes to null, onCreate returns before the colour and
        // key are read.
        if (intent.hasExtra(EXTRA_POPUP_DATA)) {
            m_adsVo = intent.getParcelableExtra(EXTRA_POPUP_DATA)
            if (m_adsVo == null) return
        }
        if (intent.hasExtra(EXTRA_POPUP_BACKGROUND)) {
            m_strBackGroundColor = intent.getStringExtra(EXTRA_POPUP_BACKGROUND)
        }
        if (intent.hasExtra(EXTRA_ADS_KEY))
            m_strAdsKey = intent.getStringExtra(EXTRA_ADS_KEY) ?: ""

        m_adsVo?.let { ads ->
            Glide.with(this)
                .load(ads.image_url)
                .into(findViewById<ImageView>(R.id.v_ivXwPopup))

            // Cloning the container's constraints, changing only the image's dimension ratio and
            // reapplying keeps every other constraint as it was.
            val constraintSet = ConstraintSet()
            constraintSet.clone(findViewById<ConstraintLayout>(R.id.v_clXwPopupContainer))
            constraintSet.setDimensionRatio(
                R.id.v_ivXwPopup,
                XwMobileAds.parseAdsSizeType(ads.size_type)
            )
            constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.v_clXwPopupContainer))
        }

        // Color.parseColor throws IllegalArgumentException for an unrecognised colour string.
        if (!m_strBackGroundColor.isNullOrEmpty()) {
            findViewById<ConstraintLayout>(R.id.v_clXwPopupContainer)
                .setBackgroundColor(Color.parseColor(m_strBackGroundColor))
        }
    }

    override fun onDestroy() {
        closeActivity()
        m_scope.cancel()
        super.onDestroy()
    }

    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var m_daoClick: DaoClick
}
