/*
 * Runs the start screen: it logs in to the server, stores the returned settings, checks the app
 * version against the server's versions, then loads the link list. When pendingType is 1 it also
 * fetches the advertising ID first and shows an interstitial ad before opening MainActivity. The
 * steps run through network callbacks, AsyncTasks and a main-looper Handler, and they meet only
 * through shared boolean flags. goToMainIfReady checks those flags and re-posts itself with no
 * delay until they all line up. For other pendingType values the ad path is skipped, and
 * tryOpenLinkPlayActivity polls the same way for login and the list before opening
 * LinkPlayActivity.
 */
package com.alnotia.showa.view.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import clicklistener.LaterClickListener

import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.firebase.FirebaseApp
import com.google.gson.JsonObject
import com.lorratix.adfactory.AdsMgr
import com.lorratix.adfactory.AdsMobile
import com.lorratix.adfactory.Builder
import com.lorratix.adfactory.etc.EnumAdsState
import com.lorratix.adfactory.listener.InterstitialAdsListener
import com.alnotia.showa.R
import com.alnotia.showa.common.ComApp
import com.alnotia.showa.common.ComEncrypt
import com.alnotia.showa.common.ComEtc
import com.alnotia.showa.common.ComFile
import com.alnotia.showa.common.ComJob
import com.alnotia.showa.common.ComTime
import com.alnotia.showa.database.AppDatabase
import com.alnotia.showa.global.AppConfig
import com.alnotia.showa.global.MyApp
import com.alnotia.showa.model.arr.LinkArray
import com.alnotia.showa.model.arr.LinkGroupArray
import com.alnotia.showa.model.arr.LinkSpcArray
import com.alnotia.showa.model.dataVo.LinkGroupVo
import com.alnotia.showa.model.dataVo.LinkSpcVo
import com.alnotia.showa.model.dataVo.LinkVo
import com.alnotia.showa.model.netVo.LoginVo
import com.alnotia.showa.model.netVo.RetrofitVo
import com.alnotia.showa.preference.AdPreference
import com.alnotia.showa.preference.AppPreference
import com.alnotia.showa.retrofit.RetrofitClient
import com.alnotia.showa.view.dialog.WaitDialog

import app.listener.SplashExitDialogListener
import app.listener.SplashUpdateDialogListener
import app.listener.SplashUpdateRetryListener

import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own CoroutineScope, so launch in onCreate runs on IO under mJob and stops
 * when onDestroy cancels that job.
 */
class SplashActivity : AppCompatActivity(), CoroutineScope {

    /**
     * Set once the first error dialog is shown, so later errors from other callbacks don't stack
     * more dialogs.
     */
    private var errorShown = false
    /**
     * The ad flags are read together in goToMainIfReady: adDone means the ad step has reached an
     * outcome, and adLoaded/adFailed/adFinished decide whether that outcome lets the app move on.
     */
    private var adLoaded = false
    /**
     * Set after login succeeds with no blocking version dialog; both the main and link-play paths
     * wait for it.
     */
    internal var loginDone = false
    private var adFinished = false

    /**
     * Held only while a start popup is loading or showing; every close or timeout path destroys it
     * and sets it back to null.
     */
    private var adsMgr: AdsMgr? = null
    private var adFailed = false

    /**
     * True only when a freshly downloaded list parsed completely; it gates the database rewrite.
     */
    private var listUpdated = false
    /**
     * Guards against starting the next activity twice, since several callbacks can reach the
     * launch code.
     */
    private var launched = false

    /**
     * Set once the list step is over, whether it succeeded, failed or found no change.
     */
    private var listParsed = false
    /**
     * Read by adCloseTimer: once the ad has opened, the timeout no longer cancels it.
     */
    private var adOpened = false
    /**
     * True while the system permission dialog is up; goToMainIfReady waits until the result
     * arrives.
     */
    private var permissionPending = false
    lateinit var mJob: Job
    /**
     * mJob must be assigned in onCreate before launch reads this context.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.IO;

    private var adDone = false

    lateinit var db: AppDatabase

    private var timerHandler : TimerHandler? = null

    private var linkArray = LinkArray()
    private var groupArray = LinkGroupArray()
    private var spcArray = LinkSpcArray()

    /**
     * Starts at 1 and is replaced in onCreate by ComEtc.isPendingCheck(intent); only value 1 takes
     * the ad and MainActivity path.
     */
    private var pendingType : Int = 1

    companion object {
        val TAG = "SplashActivity"

        /**
         * Passed to requestPermissions and matched in onRequestPermissionsResult to spot the ad
         * library's permission request.
         */
        const val REQUEST_NEED_ADS_PERMISSION_CODE = 1001

        val PENDING_EXTRA = "PENDING_EXTRA"
    }


    /**
     * Handles the answer to the permissions the ad library asked for. If every one was granted,
     * the app either skips the ad (spLocation other than 2) or starts the popup. If any was
     * denied, the deny count goes up and the activity closes. An empty grantResults array passes
     * the all-granted test, because 0 equals its size. Example: 3 results with 2 granted gives
     * count 2, which is not 3, so the count is raised and the screen finishes.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when(requestCode) {
            REQUEST_NEED_ADS_PERMISSION_CODE -> {
                var count = 0
                for(i in grantResults) {
                    if (i == PackageManager.PERMISSION_GRANTED) {
                        count++
                    }
                }

                // Cleared before either branch, so a later goToMainIfReady is no longer held back
                // by the dialog.
                permissionPending = false

                if(count == grantResults.size) {
                    if(AdsMobile.spLocation != 2) {
                        adDone = true

                        // A full grant resets the deny count, so the filter passed in initAds
                        // turns off again.
                        AdPreference.writeDenyUnityPermissionCount(this, 0)

                        goToMainIfReady()
                        return
                    }
                    else {
                        startAdPopup()
                    }
                }
                else {
                    // initAds passes a filter flag once this count reaches 2; for example, two
                    // denials in a row give a count of 2 and turn the filter on at the next start.
                    AdPreference.writeDenyUnityPermissionCount(this, AdPreference.readDenyUnityPermissionCount(this) + 1)
                    finish()
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Forwards the lifecycle to the ad manager while one exists.
     */
    override fun onResume() {
        super.onResume()

        adsMgr?.onResume()
    }

    override fun onPause() {
        super.onPause()

        adsMgr?.onPause()
    }


    /**
     * Created on first use, which happens only in downloadUpdate.
     */
    private val waitDialog : WaitDialog by lazy { WaitDialog(this) }

    /**
     * Callbacks for the start popup. Loading shows the ad but doesn't move on; only a failure, a
     * close or the timeout lets goToMainIfReady launch MainActivity.
     */
    private val adsListener = object : InterstitialAdsListener {
        // adFinished stays false here, so the readiness check keeps waiting until the ad is
        // closed.
        override fun onInterstitialLoaded(adsKey: String) {
            adLoaded = true
            adDone = true

            adsMgr?.showInterstitial()
        }

        override fun onInterstitialFailToLoad(errorMessage: String) {
            adFailed = true
            adDone = true

            goToMainIfReady()
        }

        override fun onInterstitialFailToShow(errorMessage: String) {
            adFailed = true
            adDone = true

            goToMainIfReady()
        }

        override fun onInterstitialOpend() {
            adOpened = true
        }

        // Treated like a close: it releases the manager, records the popup time and lets the start
        // go on.
        override fun onInterstitialCauly() {
            adFinished = true
            adsMgr?.onDestroy()
            adsMgr = null

            AdPreference.writeLastPopupTime(this@SplashActivity, ComTime.getCurrentTime())

            goToMainIfReady()
        }

        // Stores the popup time as it closes; a failed init instead writes 0 there.
        override fun onInterstitialClose() {
            adFinished = true
            adsMgr?.onDestroy()
            adsMgr = null

            AdPreference.writeLastPopupTime(this@SplashActivity, ComTime.getCurrentTime())

            goToMainIfReady()
        }

    }

    /**
     * Sets up the ad SDK with the user key, app version and stored advertising ID, then decides in
     * the init callback whether to show a start popup, ask for permissions or skip the ad. The
     * advertising ID must already be stored, which is why onCreate writes it before retroAppRun.
     * If no ID is stored, the user key is used in its place.
     */
    fun initAds() {
        val tempUserKey = AppPreference.readUserKey(this) ?: ""
        val googleId = AdPreference.readEncGoogleAid(this) ?: tempUserKey
        ComApp.getAppVersionNo(this)

        AdsMobile.initialized(AdsMobile.SettingBuilder(this)
                .addHomeUrl(AppConfig.XW_INTERGRATION_ADS_URL)
                .addAppKey("YOUR_APP_KEY")
                .addUserKey(AppPreference.readUserKey(this) ?: "")
                .addAppVersion(ComApp.getAppVersionNo(this))
                .addAdmobConfiguration(RequestConfiguration.Builder().build())
                .addGoogleAdsId(googleId)
                .addFilterUnity(AdPreference.readDenyUnityPermissionCount(this) >= 2)
                .setInitializedCallback(object : AdsMobile.OnAdsMobileInitialized {
                    // On success with no permission set, the popup starts at once. A non-empty set
                    // is filtered to the permissions not yet granted. On failure the ad step ends
                    // with no ad.
                    override fun onAdsMobileAdsInitializedListener(adsState: EnumAdsState, reqPermissions: MutableSet<String>?) {
                        if(adsState == EnumAdsState.SUCCESS) {
                            val reqList = ArrayList<String>()

                            if(reqPermissions == null) {
                                adLoaded = true

                                startAdPopup()
                            }
                            else {
                                for (str in reqPermissions!!) {
                                    val nResult = ContextCompat.checkSelfPermission(this@SplashActivity, str)
                                    if(nResult != PackageManager.PERMISSION_GRANTED) {
                                        reqList.add(str)
                                    }
                                }

                                // Only missing permissions are requested; if all are held, the
                                // result is handled as a full grant in onRequestPermissionsResult.
                                if(!reqList.isEmpty()) {
                                    requestPermission(reqList.toTypedArray())
                                }
                                else {
                                    if(AdsMobile.spLocation == 2) {
                                        adLoaded = true
                                        startAdPopup()
                                    }
                                    else {
                                        adDone = true
                                        AdPreference.writeDenyUnityPermissionCount(this@SplashActivity, 0)
                                        goToMainIfReady()
                                    }
                                }
                            }

                        }
                        else {
                            adLoaded = false
                            adDone = true

                            AdPreference.writeLastPopupTime(this@SplashActivity, 0)

                            goToMainIfReady()
                        }
                    }
                })
        )
    }

    /**
     * permissionPending is set right after the request, so goToMainIfReady holds until the result
     * callback clears it.
     */
    private fun requestPermission(permissions: Array<String>) {
        ActivityCompat.requestPermissions(this, permissions, REQUEST_NEED_ADS_PERMISSION_CODE)
        permissionPending = true
    }

    /**
     * Builds an ad manager bound to adsListener and loads the start popup data. If there is no
     * data, it marks the ad step failed but doesn't call goToMainIfReady; the pending main message
     * picks up the new flags.
     */
    fun startAdPopup() {
        adsMgr = AdsMobile.getAdsMgr(Builder(this)
                .addAdsPopupListener(adsListener)
                .addXwLogMode(false))

        if(!AdsMobile.getStartPopupData().isEmpty()) {
            adsMgr?.loadInterstitial(AdsMobile.getStartPopupData())

            // The stored run time is in milliseconds. parseLoginJson multiplies the server's value
            // by 1000, so 5 gives a 5000 ms timeout, and 0 means no timeout at all.
            val delayTime = AdPreference.readAdRunTime(this)
            if(delayTime > 0) {
                adCloseTimer.sendEmptyMessageDelayed(0, delayTime.toLong())
            }
        }
        else {
            adFailed = true
            adDone = true
        }
    }

    /**
     * Fires once after the ad run time. If the ad never opened, it gives up on it like a close and
     * moves on. If the ad did open, it only clears itself and the close callback finishes the
     * step.
     */
    private val adCloseTimer = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            if (!adOpened) {
                adFinished = true
                adDone = true

                adsMgr?.onDestroy()
                adsMgr = null

                AdPreference.writeLastPopupTime(this@SplashActivity, ComTime.getCurrentTime())

                goToMainIfReady()
            }

            closeAdCloseTimer()
        }
    }

    private fun closeAdCloseTimer() {
        adCloseTimer.removeMessages(0)
    }

    /**
     * Downloads the update package named by the stored market URL into a temp file and shows a
     * wait dialog until UpdateTask ends. The file name is the text after the last '/', so a URL
     * ending in x/y/app.apk gives app.apk. An old file at that path is removed first.
     */
    fun downloadUpdate() {
        val strUrl = AppPreference.readMarketUrl(this)
        if (strUrl == null) {
            Toast.makeText(this, getString(R.string.error_toast), Toast.LENGTH_SHORT).show()
        }
        else {
            val fileName = strUrl!!.substring(strUrl!!.lastIndexOf('/') + 1, strUrl!!.length)
            val strLocal = ComFile.getTempFilePath(this, fileName)

            var fi : File = File(strLocal)
            if(fi.exists()) {
                fi.delete()
            }

            waitDialog.show()

            val dlTask = UpdateTask(this)
            dlTask.execute(strUrl, strLocal)
        }
    }

    /**
     * Link-play counterpart of goToMainIfReady: it waits only for login and the list, re-posting
     * message 2 with no delay until both are done, then opens the pending link.
     */
    private fun tryOpenLinkPlayActivity() {
        if(loginDone && listParsed) {
            LinkPlayActivity.playBoxClickOpenPlayActivity(this@SplashActivity, LinkPlayActivity.PENDING_LINK)

            timerHandler?.onDestroy()
            adFinished = true

            finish()

            launched = true
        }
        else {
            timerHandler?.sendTubeDelayMessage(0)
        }
    }

    /**
     * Main-looper handler that drives the polling: what 1 rechecks the main launch and what 2
     * rechecks the link-play launch. Each send first removes the same message, so at most one
     * check of each kind is queued.
     */
    @SuppressLint("HandlerLeak")
    inner class TimerHandler : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            when(msg.what) {
                1 -> {
                    goToMainIfReady()
                }
                2 -> {
                    tryOpenLinkPlayActivity()
                }
            }
        }

        fun sendMainDelayMessage(timeLen : Long) {
            removeMessages(1)
            sendEmptyMessageDelayed(1, timeLen)
        }

        fun sendTubeDelayMessage(timeLen : Long) {
            removeMessages(2)
            sendEmptyMessageDelayed(2, timeLen)
        }

        fun sendChatDelayMessage(timeLen : Long) {
            removeMessages(3)
            sendEmptyMessageDelayed(3, timeLen)
        }

        /**
         * removeCallbacksAndMessages(null) clears every pending message and callback, including
         * the ones removed one by one above.
         */
        fun onDestroy() {
            removeMessages(1)
            removeMessages(2)
            removeMessages(3)
            removeCallbacksAndMessages(null)
        }
    }

    /**
     * Shows one non-cancellable dialog whose only button is the exit button. It is skipped when
     * the activity is finishing or an error was already shown.
     */
    fun showErrorDialog(msg: String?) {
        if (isFinishing) {
            return
        }

        if (errorShown) { // already shown..
            return
        }

        val builder = AlertDialog.Builder(this)
        builder.setMessage(msg)
        builder.setPositiveButton(R.string.button_exit, SplashExitDialogListener(this))
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.show()

        errorShown = true
    }

    /**
     * Offers an optional update when the server has a newer version. It shows the dialog if the
     * update is forced, this version wasn't the last one offered, the last offer is over a week
     * old, or the stored popup version code is above the stored app version code. Example: last
     * offered 120, server now 121, so the dialog shows. Otherwise the normal start resumes.
     */
    fun showNewVersionDialog(nVerCode: Int, force_update: Boolean): Boolean {
        val lastVerCode = AppPreference.readLastNewVersionPopup(this)
        val lastVerTime = AppPreference.readLastNewVersionPopupTime(this)
        val nLocalTime = ComTime.getLocalTime()
        // one week in milliseconds
        val nWeekTime = 604800000L

        val nPopVerCode = AppPreference.readPopupVerCode(this)
        val nCurVerCode = AppPreference.readAppVersionCode(this)

        // parseLoginJson writes both version codes from the same login response just before this,
        // so the last test compares two server values.
        if (force_update || lastVerCode != nVerCode || lastVerTime < (nLocalTime - nWeekTime) || (nPopVerCode  > nCurVerCode)) {
            // The version and time are written before showing, so the week-long quiet period
            // starts from this offer.
            AppPreference.writeLastNewVersionPopup(this@SplashActivity, nVerCode)
            AppPreference.writeLastNewVersionPopupTime(this@SplashActivity, nLocalTime)

            val builder = AlertDialog.Builder(this)
            builder.setMessage(resources.getString(R.string.update_message_new))
            builder.setNegativeButton(R.string.button_cancel, LaterClickListener(this))
            builder.setPositiveButton(R.string.button_update, SplashUpdateRetryListener(this))
            builder.setCancelable(false)
            val dialog = builder.create()
            dialog.show()

            return true
        } else {
            // Here initAds runs without checking pendingType, unlike the matching branch in
            // parseLoginJson.
            loginDone = true

            initAds()
            requestLinkList()
        }

        return true
    }

    /**
     * Parses the list response off the main thread. The database is rewritten only when a new list
     * was downloaded and parsed in full. onPostExecute then marks the list step done on the main
     * thread in every case.
     */
    inner class ListInitTask constructor(var strJson : String) : AsyncTask<Void, Void, Boolean>() {

        override fun doInBackground(vararg params: Void?): Boolean {
            jsonListParsing(strJson)
            if (listUpdated) {
                updateDB()
            }

            return true
        }


        override fun onPostExecute(result: Boolean?) {
            listParsed = true

            goToMainIfReady()
        }

        /**
         * Returns false on a bad code, bad JSON, a failed download or an empty unzip. It returns
         * true with no download when the server reports update 0, which keeps the stored list.
         * Otherwise it downloads the zipped list to the temp file "rlist" and parses it.
         */
        fun jsonListParsing(strRes: String): Boolean {
            var strLink = ""
            try {
                val jsonObj = JSONObject(strRes)
                val nCode = jsonObj.getInt("res_code")
                if (nCode != 0) {
                    return false
                }

                val nUpdate = jsonObj.getInt("update")
                if (nUpdate == 0) { // list unchanged..
                    return true
                }
                strLink = jsonObj.getString("list_url")
            } catch (e: Exception) {
                Log.d(TAG, e.message.toString())

                return false
            }

            val strLocal = ComFile.getTempFilePath(this@SplashActivity, "rlist")
            // Clears any earlier download at that path before fetching.
            ComFile.deleteFile(strLocal)

            val nDLResult = ComFile.httpDownloadFile(strLink, strLocal)
            if (!nDLResult) {
                return false
            }

            val strPacking = ComFile.unZipToString(strLocal)
            if (strPacking.isEmpty()) {
                return false
            }

            ComFile.deleteFile(strLocal)
            // The stored list is replaced only by a list that was fetched and parsed whole.
            listUpdated = parseLinkList(strPacking)
            return listUpdated
        }

        /**
         * Rebuilds the three in-memory arrays from the unzipped JSON, reading groups before links
         * because each link needs its group name. Groups and links are kept only when this app
         * version fits their min/max range, and a max of 0 or less means no upper limit. Example:
         * version 120 with min 100 and max 0 is kept; with max 110 it is dropped. Any missing key
         * or type error returns false and leaves the arrays partly filled.
         */
        fun parseLinkList(strRes: String) : Boolean {
            groupArray.clear()
            spcArray.clear()
            linkArray.clear()

            // ukey is saved only after the whole list parses, so a failed parse keeps the old
            // update key for the next request.
            var strKey  = ""

            try {
                val jsonObj = JSONObject(strRes)
                val nVerCode = ComApp.getAppVersionNo(this@SplashActivity)

                // userkey
                strKey = jsonObj.getString("ukey")

                // parsing group list..
                var tmpArr = jsonObj.getJSONArray("grp")
                for (i in 0 until tmpArr.length()) {
                    val objItem = tmpArr.getJSONObject(i)
                    val nMinVer = objItem.getInt("min")
                    val nMaxVer = objItem.getInt("max")
                    if (nMinVer <= nVerCode && (nMaxVer <= 0 || nVerCode <= nMaxVer)) {
                        val objGroup = LinkGroupVo()
                        objGroup.nId = objItem.getInt("id")
                        objGroup.strName = objItem.getString("name")
                        objGroup.strSortKey = objItem.getString("skey")
                        objGroup.nMediaType = objItem.getInt("mtype")
                        objGroup.nShowMode = objItem.getInt("smode")
                        objGroup.strGroupImg = objItem.getString("grp_img")
                        groupArray.add(objGroup)
                    }
                } // for..

                // parsing spc list..
                tmpArr = jsonObj.getJSONArray("spc")
                for (i in 0 until tmpArr.length()) {
                    val objItem = tmpArr.getJSONObject(i)
                    val objSpc = LinkSpcVo()
                    objSpc.nSpcId = objItem.getInt("id")
                    objSpc.nAppLinkId = objItem.getInt("ad")
                    objSpc.nLinkId = objItem.getInt("ld")
                    objSpc.nSpcType = objItem.getInt("st")
                    objSpc.nRank = objItem.getInt("rk")
                    spcArray.add(objSpc)
                } // for..

                tmpArr = jsonObj.getJSONArray("list")
                for (i in 0 until tmpArr.length()) {
                    val objItem = tmpArr.getJSONObject(i)

                    val nMinVer = objItem.getInt("min")
                    val nMaxVer = objItem.getInt("max")
                    if (nMinVer <= nVerCode && (nMaxVer <= 0 || nVerCode <= nMaxVer)) {
                        val objMedia = LinkVo()
                        objMedia.nAppLinkId = objItem.getInt("id")
                        objMedia.nGroupId = objItem.getInt("grp")
                        objMedia.nLinkId = objItem.getInt("ld")
                        objMedia.strIcon = objItem.getString("icon")
                        objMedia.strTitle = objItem.getString("title")
                        objMedia.nMediaType = objItem.getInt("mtype")
                        objMedia.nPlayType = objItem.getInt("ptype")
                        objMedia.nPlayMode = objItem.getInt("pmode")
                        objMedia.nSortType = objItem.getInt("stype")
                        objMedia.strLink = objItem.getString("link")
                        objMedia.strTime = objItem.getString("time")
                        objMedia.nScore = objItem.getInt("score")
                        objMedia.nMin = objItem.getInt("min")
                        objMedia.nMax = objItem.getInt("max")
                        objMedia.nCheckMode = objItem.getInt("cmode")
                        objMedia.strChatKey = objItem.getString("ckey")
                        objMedia.lyricsId = objItem.getInt("lyrics_id")

                        // A lowercased copy of the title, made with the default locale, is stored
                        // beside the original.
                        objMedia.strLowerTitle = objMedia.strTitle.lowercase(Locale.getDefault())

                        // A link whose group was filtered out or is unknown gets an empty name and
                        // is dropped.
                        val strGroup = groupArray.getName(objMedia.nGroupId)
                        if (strGroup.isEmpty()) {
                            continue
                        }

                        objMedia.strGroupName = strGroup
                        linkArray.add(objMedia)
                    }
                } // for..
            } catch (e: Exception) {
                return false
            }

            AppPreference.writeListUpdateKey(this@SplashActivity, strKey)

            return true
        }

        // db update..
        fun updateDB() {
            val app = application as MyApp
            db.resetLink(linkArray)
            db.resetGroup(groupArray)
            db.resetSpc(spcArray)

            app.setMainLink(linkArray)
            app.setMainSpcArr(spcArray)
            app.setMainGroupArr(groupArray)
        }
    }

    /**
     * Asks the server for the link list, sending the stored update key or an empty string. A
     * response with no body is handled as a failure.
     */
    fun requestLinkList() {
        val strUkey = AppPreference.readListUpdateKey(this)
        val retroVo = RetrofitVo()
        retroVo.basicDefault(this)
        if (strUkey != null) {
            retroVo.updateKey = strUkey
        }

        // A successful body is handed to ListInitTask, which sets listParsed when it finishes.
        RetrofitClient.getLinkList(this, AppPreference.readListUpdateKey(this) ?: "",
            object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.body() != null) {
                        val strRes = response.body()!!.toString()
                        ListInitTask(strRes).execute()
                    } else onFailure(call, Throwable())
                }

                // As with a list that fails to parse, the stored list is kept and the start goes on.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Toast.makeText(
                        this@SplashActivity,
                        R.string.error_toast,
                        Toast.LENGTH_SHORT
                    ).show()
                    listParsed = true
                    goToMainIfReady()
                }
            })
    }

    /**
     * Sends the start-up login. A network failure or an empty body shows the network error dialog,
     * which stops the start. A body is passed to parseLoginJson.
     */
    private fun retroAppRun() {
        RetrofitClient.appRun(this,
            object : Callback<LoginVo> {
                override fun onFailure(call: Call<LoginVo>, t: Throwable) {
                    showErrorDialog(
                        resources.getString(R.string.network_error)
                    )
                }

                override fun onResponse(
                    call: Call<LoginVo>,
                    resp: Response<LoginVo>
                ) {
                    if (resp.body() == null) {
                        showErrorDialog(
                            resources.getString(R.string.network_error)
                        )
                    } else {
                        val vo = resp.body()
                        if (vo != null) {
                            parseLoginJson(vo)
                        }
                    }
                }
            }) // appRun
    }

    /**
     * Stores every server setting, then picks one of three paths. If the app is below
     * min_ver_code, a forced update dialog with no cancel button is shown. If it is below
     * app_ver_code, the optional update dialog runs. Otherwise ads start (only when pendingType is
     * 1), the list is requested and loginDone is set. A non-zero res_code shows the server's
     * message instead, and any exception shows the generic error dialog.
     */
    private fun parseLoginJson(vo: LoginVo) {
        try {
            if (vo.res_code != 0) {
                showErrorDialog(vo.res_msg)

                return
            }

            // allup equal to 0 is what makes the optional update dialog appear regardless of its
            // usual timing checks.
            val forceUpdate = vo.allup == 0
            val useGroup = vo.group == 1

            AppPreference.writeUseGroup(this@SplashActivity, useGroup)
            AppPreference.writeHitSend(this@SplashActivity, vo.hit_send == 1)
            AppPreference.writeEnableReviewPopup(this@SplashActivity, vo.review == 1)
            AppPreference.writePopupVerCode(this@SplashActivity, vo.pop_ver_code)
            // The user key arrives encoded and is stored decoded; initAds reads it from here.
            AppPreference.writeUserKey(this@SplashActivity, ComEncrypt.decodeText(vo.user_key))
            AppPreference.writeAppVersionCode(this@SplashActivity, vo.app_ver_code)
            AppPreference.writeAppVersionName(this@SplashActivity, vo.app_ver_name)
            AppPreference.writeMarketUrl(this@SplashActivity, vo.market_url)
            AppPreference.writeUserType(this@SplashActivity, vo.utype)
            AppPreference.writeUpdateType(this@SplashActivity, vo.update_type)
            AppPreference.writeTubeUrl(this@SplashActivity, vo.val1)
            AppPreference.writeDefaultPlayerType(this@SplashActivity, vo.dpmode)
            AppPreference.writeDozUrl(this@SplashActivity, vo.doz)

            var tempType = ComEtc.parseAdTypeString(vo.sp_type)
            AdPreference.writeAdType(this@SplashActivity, tempType)

            // Seconds from the server are stored as milliseconds, so 30 becomes 30000.
            AdPreference.writePopupAdInterval(this@SplashActivity, vo.sp_pitv * 1000)

            if(vo.ad_runtime == 0) {
                AdPreference.writeAdRunTime(this@SplashActivity, vo.ad_runtime)
            }
            else {
                AdPreference.writeAdRunTime(this@SplashActivity, vo.ad_runtime * 1000)
            }

            AdPreference.writeRunMode(this@SplashActivity, vo.rmode)
            AdPreference.writeStartPopupAdType(this@SplashActivity, vo.sp_sptype)
            AdPreference.writeAdmobAppId(this@SplashActivity, vo.sp_am_id)
            AdPreference.writeAdmobBanner1(this@SplashActivity, vo.sp_am_ban1)
            AdPreference.writeAdmobBanner2(this@SplashActivity, vo.sp_am_ban2)
            AdPreference.writeAdmobPopup1(this@SplashActivity, vo.sp_am_pop1)
            AdPreference.writeAdmobPopup2(this@SplashActivity, vo.sp_am_pop2)
            AdPreference.writeAdmobPopup3(this@SplashActivity, vo.sp_am_pop3)
            AdPreference.writeAdmobNative1(this@SplashActivity, vo.sp_am_nat1)
            AdPreference.writeAdmobNative2(this@SplashActivity, vo.sp_am_nat2)
            AdPreference.writeAdmobNative3(this@SplashActivity, vo.sp_am_nat3)
            AdPreference.writeBannerGroupKey1(this@SplashActivity, vo.sp_ba_gkey1)
            AdPreference.writePopupGroupKey1(this@SplashActivity, vo.sp_bpo_gkey1)
            AdPreference.writeAppnextPopup1(this@SplashActivity, vo.sp_an_pop1)
            AdPreference.writeAppnextPopup2(this@SplashActivity, vo.sp_an_pop2)

            if (ComApp.getAppVersionNo(this@SplashActivity) < vo.min_ver_code) {
                val builder = AlertDialog.Builder(this@SplashActivity)
                builder.setMessage(resources.getString(R.string.update_message_low))
                builder.setPositiveButton(R.string.button_update, SplashUpdateDialogListener(this@SplashActivity))
                builder.setCancelable(false)
                val dialog = builder.create()
                dialog.show()
            } else if (ComApp.getAppVersionNo(this@SplashActivity) < vo.app_ver_code) {
                showNewVersionDialog(vo.app_ver_code, forceUpdate)
            } else {
                if(pendingType == 1) {
                    initAds()
                }

                // loginDone is set after requestLinkList; both run on the main thread, so the list
                // callback can't see the flag before this returns.
                requestLinkList()
                loginDone = true
            }
        } catch (e: Exception) {
            showErrorDialog(
                resources.getString(R.string.error_toast)
            )

            Log.d("comu_error", e.message.toString())
        }
    }

    /**
     * Sets first-run defaults, initialises app services and reads pendingType from the intent. It
     * schedules the first readiness check for that type, then logs in. For pendingType 1 the login
     * waits until the advertising ID has been fetched and stored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        mJob = Job()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        db = AppDatabase.getInstance(this)!!

        // The first-execute flag makes these defaults apply only on the first start.
        if(!AdPreference.readFirstExecute(this)) {
            AdPreference.writeFirstExecute(this, true)

            AppPreference.writeLastReviewPopupTime(this, ComTime.getCurrentTime())
            AppPreference.writeUsePush(this, true)
            AppPreference.writeUseExitPlay(this, true)
            AppPreference.writeUseLTEPlay(this , true)
        }

        // base data setting..
        ComEtc.initApp(this)

        FirebaseApp.initializeApp(this)

        // Job scheduler setting..
        ComJob.checkJobSchedule(this)

        pendingType = ComEtc.isPendingCheck(intent)

        timerHandler = TimerHandler()

        // Type 1 checks for the main launch after 2000 ms, type 2 checks for link play after 1500
        // ms, and type 3 posts message 3 at once.
        when(pendingType) {
            1 -> {
                timerHandler?.sendMainDelayMessage(2000)
            }

            2 -> {
                timerHandler?.sendTubeDelayMessage(1500)
            }

            3 -> {
                timerHandler?.sendChatDelayMessage(0)
            }
        }

        if(pendingType != 1) {
            retroAppRun()

            return
        }

        // The advertising ID lookup is a blocking Play services call, so it runs on IO. If it
        // fails, the name of the exception is stored in place of an ID.
        launch(Dispatchers.IO) {
            var temp = ""
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
                temp = adInfo.id.toString()
            } catch (e: GooglePlayServicesNotAvailableException) {
                e.printStackTrace()

                temp = "GooglePlayServicesNotAvailableException"
            } catch (ex: GooglePlayServicesRepairableException) {
                ex.printStackTrace()

                temp = "GooglePlayServicesRepairableException"
            } catch (ex: Exception) {
                ex.printStackTrace()

                temp = "Exception"
            }

            AdPreference.writeEncGoogleAid(this@SplashActivity, temp)

            // The login is switched to the main thread because its callbacks show dialogs and
            // start activities.
            withContext(Dispatchers.Main) {
                retroAppRun()
            }
        }
    }

    /**
     * Single gate for opening MainActivity, used only when pendingType is 1. It needs login done,
     * the list step done, no pending permission dialog and an ad outcome. Then it launches if the
     * ad failed, never loaded or has finished. If the gate isn't met it re-posts itself with no
     * delay. A shown ad that is still open matches neither branch, so the close callback must call
     * this again.
     */
    fun goToMainIfReady() {
        if(pendingType != 1) {
            return
        }

        if (launched == false && loginDone && listParsed  && permissionPending == false && adDone) {
            if (adFailed || adLoaded == false || adFinished) { // no ad.. failed ad..
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                // Pending checks are cleared before finishing, so a queued message doesn't trigger
                // a second launch.
                timerHandler?.onDestroy()
                adFinished = true

                finish()

                launched = true
            }
        }
        else {
            timerHandler?.sendMainDelayMessage(0)
        }
    }

    /**
     * Releases the ad manager, clears all queued checks and cancels mJob, which also stops an
     * advertising ID fetch still running. Nulling timerHandler makes later safe calls on it do
     * nothing.
     */
    override fun onDestroy() {
        super.onDestroy()

        adsMgr?.onDestroy()
        timerHandler?.onDestroy()
        timerHandler = null

        mJob.cancel()
    }

    /**
     * Downloads the update package off the main thread; params are the URL and then the local
     * path. It holds the activity only weakly, so the task doesn't keep it alive.
     */
    inner class UpdateTask constructor(act: SplashActivity) : AsyncTask<String, Void, Boolean>() {
        val refAct: WeakReference<SplashActivity> = WeakReference(act)
        lateinit var strUrl: String
        lateinit var strLocal: String

        override fun doInBackground(vararg params: String?): Boolean {
            strUrl = params[0]!!
            strLocal = params[1]!!

            return ComFile.httpDownloadFile(strUrl, strLocal)
        }

        override fun onPostExecute(result: Boolean) {
            val act = refAct!!.get()
            if (act != null) {
                if (act.waitDialog != null) {
                    act.waitDialog!!.dismiss()
                }
            }

            if (result) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val intent = Intent(Intent.ACTION_VIEW)

                    // sets the flag to read permission to the file URI
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    // clears the activities above the target
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                    // this code gets the file URI using the FileProvider
                    val apkURI = FileProvider.getUriForFile(act!!, "com.alnotia.showa", File(strLocal))

                    intent.setData(apkURI)
                    act!!.startActivity(intent)

                    act!!.finish()
                } else {
                    // Before N, a plain file URI with the package MIME type is used, and NEW_TASK
                    // is set on the intent.
                    val install = Intent(Intent.ACTION_VIEW)
                    install.setDataAndType(Uri.fromFile(File(strLocal)), "application/vnd.android.package-archive")
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    act?.startActivity(install)
                    act?.finish()
                }
            } else {
                showErrorDialog(resources.getString(R.string.message_update_error))
            }
        }
    }
}
