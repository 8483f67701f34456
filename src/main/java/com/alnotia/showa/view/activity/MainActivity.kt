/*
 * Runs the main screen: a tabbed pager of fragments, a navigation drawer, a banner ad, and an
 * interstitial ad that can come before playback. onCreate builds two or three fragments based on a
 * stored preference. It also fetches drawer menu entries, falling back to a cached copy, and may
 * fetch client ids. onResume loads the link, group and special arrays on the IO scope, then tells
 * every fragment the data is ready. A play request remembers its index, and the ad callbacks later
 * forward it to the fragment on screen.
 */
package com.alnotia.showa.view.activity

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bumptech.glide.Glide
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lorratix.adfactory.AdsMgr
import com.lorratix.adfactory.AdsMobile
import com.lorratix.adfactory.Builder
import com.lorratix.adfactory.etc.ClickAction
import com.lorratix.adfactory.listener.BannerAdsListener
import com.lorratix.adfactory.listener.InterstitialAdsListener
import com.alnotia.showa.broadcast.PlayStateReceiver
import com.alnotia.showa.common.ComDrawer
import com.alnotia.showa.common.ComEncrypt
import com.alnotia.showa.common.ComEtc
import com.alnotia.showa.common.ComTime
import com.alnotia.showa.database.AppDatabase
import com.alnotia.showa.databinding.ActivityMainBinding
import com.alnotia.showa.global.MyApp
import com.alnotia.showa.listener.OnDialogListener
import com.alnotia.showa.model.arr.LinkArray
import com.alnotia.showa.model.arr.LinkGroupArray
import com.alnotia.showa.model.arr.LinkSpcArray
import com.alnotia.showa.model.dataVo.MenuVo
import com.alnotia.showa.preference.AdPreference
import com.alnotia.showa.preference.AppPreference
import com.alnotia.showa.R
import com.alnotia.showa.retrofit.RetrofitClient
import com.alnotia.showa.view.dialog.BaseDialog
import com.alnotia.showa.view.dialog.ExitDialog
import com.alnotia.showa.view.dialog.ReviewDialog
import com.alnotia.showa.view.dialog.SystemCheckDialog
import com.alnotia.showa.view.dialog.WaitDialog
import com.alnotia.showa.view.fragment.BaseFragment
import com.alnotia.showa.view.fragment.FavoriteFragment
import com.alnotia.showa.view.fragment.GroupFragment
import com.alnotia.showa.view.fragment.PopularFragment
import app.ui.callbacks.AdapterCallbacks
import app.listener.CancelDialogListener
import app.listener.DialogAndDrawerClickListener
import notification.SystemAlarmSettingsClickListener
import app.ui.ViewConfigurator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.CoroutineContext

/**
 * Implements CoroutineScope, so each launch here runs on IO under mJob, and onDestroy cancels all
 * of them at once.
 */
class MainActivity : AppCompatActivity(), CoroutineScope {

    /**
     * mJob is lateinit, so a launch before onCreate assigns it would throw instead of starting.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.IO

    private var _binding: ActivityMainBinding? = null
    /**
     * Throws if read before onCreate inflates the layout.
     */
    val binding: ActivityMainBinding
        get() = _binding!!

    /**
     * Filled in onCreate in tab order; PagerAdapter hands out these same instances by position,
     * and listLoaded and StateReceiver iterate all of them.
     */
    private val fragments: MutableList<BaseFragment> by lazy { mutableListOf() }
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private val stateReceiver: StateReceiver by lazy { StateReceiver() }
    lateinit var db: AppDatabase
    private lateinit var mJob: Job
    /**
     * Holds the list-loading coroutine from onResume so a resume during an active load does not
     * start a second one.
     */
    private var loadJob: Job? = null

    /**
     * Stays null until a menu callback fills it, then is sorted by sort_key descending; getMenuArr
     * may rewrite menu_id values inside it.
     */
    private var menuList: MutableList<MenuVo>? = null
    /**
     * Created in onCreate and recreated after any exit-dialog result other than RES_OK, so the
     * next back press has one to show.
     */
    private var exitDialog: ExitDialog? = null
    private var reviewDialog: ReviewDialog? = null

    /**
     * Replaced on every loadInterstitialAd and set back to null once the ad closes.
     */
    private var interstitialAdsMgr: AdsMgr? = null
    private var bannerAdsMgr: AdsMgr? = null

    /**
     * Along with the next three arrays, cleared and refilled by loadMainList; an empty
     * wholeLinkArr is what makes onResume start a load.
     */
    var wholeLinkArr = LinkArray()
    var hitLinkArr = LinkArray()
    var groupArr = LinkGroupArray()
    var spcArr = LinkSpcArray()

    /**
     * Must equal fragments.size, because PagerAdapter reports it as the item count and indexes
     * fragments by position.
     */
    var pageCount = 3

    private val waitDialogLazy: WaitDialog by lazy { WaitDialog(this) }
    /**
     * Set true by listLoaded and reset to false on the next onResume.
     */
    private var isListLoaded = false
    /**
     * Last position passed to createFragment; doSelectRealPlay only proceeds while it lies in 0
     * until pageCount.
     */
    private var currentPage = 0

    /**
     * Position saved by doSelectPlay or playSelected, so the ad callbacks can still play it after
     * the interstitial closes or fails.
     */
    private var pendingPlayIndex = 0

    /**
     * Every callback except onInterstitialLoaded and onInterstitialOpend ends in
     * doPlayPopupAdClosedAndFailed, so the requested item plays whether or not an ad is seen.
     */
    private val adsPopupListener = object: InterstitialAdsListener {

        override fun onInterstitialLoaded(adsKey: String) {
            // Dismisses the wait dialog that loadInterstitialAd showed, then shows the ad as soon
            // as it has loaded.
            getWaitDialog().dismiss()
            interstitialAdsMgr?.showInterstitial()
        }

        override fun onInterstitialOpend() {

        }

        override fun onInterstitialCauly() {
            // Recording the time restarts the interval checked by doSelectPlay; the manager is
            // released before the pending play runs.
            AdPreference.writeLastPopupTime(this@MainActivity, ComTime.getCurrentTime())

            interstitialAdsMgr?.onDestroy()
            interstitialAdsMgr = null

            doPlayPopupAdClosedAndFailed()
        }

        override fun onInterstitialClose() {
            // Same sequence as onInterstitialCauly: store the time, release the manager, then play
            // the remembered index.
            AdPreference.writeLastPopupTime(this@MainActivity, ComTime.getCurrentTime())

            interstitialAdsMgr?.onDestroy()
            interstitialAdsMgr = null

            doPlayPopupAdClosedAndFailed()
        }

        override fun onInterstitialFailToLoad(errorMessage: String) {
            // A failure stores no popup time, so the next play request tries the ad again.
            getWaitDialog().dismiss()
            doPlayPopupAdClosedAndFailed()
        }

        override fun onInterstitialFailToShow(errorMessage: String) {
            getWaitDialog().dismiss()
            doPlayPopupAdClosedAndFailed()
        }

    }

    companion object {
        /**
         * Request code for the notification permission request in onCreate.
         */
        const val PERMISSION_REQUEST = 101

        val TAG = "MainActivity"
    }

    /**
     * Shared by the drawer item handler and the back press.
     */
    fun closeDrawerIfOpen() {
        if (binding.drawer.isDrawerOpen(GravityCompat.START)) {
            binding.drawer.closeDrawer(GravityCompat.START)
        }
    }

    /**
     * Destroys any previous manager first, so only one interstitial listener is active. The wait
     * dialog stays up until a load or failure callback dismisses it.
     */
    fun loadInterstitialAd() {
        getWaitDialog().show()
        interstitialAdsMgr?.onDestroy()
        interstitialAdsMgr = null
        val builder = Builder(this).addXwLogMode(false)
            .addAdsPopupListener(adsPopupListener)
        interstitialAdsMgr = AdsMobile.getAdsMgr(builder)
        interstitialAdsMgr?.loadInterstitial(AdsMobile.playPopupData)
    }

    /**
     * spInterval is in seconds; for example, 60 becomes 60000 ms. If ComTime.isExpired reports the
     * last popup older than that, an ad loads and playback waits for its callbacks; otherwise the
     * item plays now.
     */
    fun doSelectPlay(position: Int) {
        pendingPlayIndex = position

        val interval = AdsMobile.spInterval * 1000
        val lastTime = AdPreference.readLastPopupTime(this)
        val isAdEnabled = ComTime.isExpired(this, lastTime, interval)

        // A zero or negative interval turns the ad off entirely, whatever the timestamp says.
        if(interval <= 0) {
            doSelectRealPlay(position)
        } else if(isAdEnabled) {
            loadInterstitialAd()
        } else {
            doSelectRealPlay(position)
        }
    }

    /**
     * Makes the same decision as doSelectPlay: remember the position, then either play now or show
     * an interstitial first.
     */
    fun playSelected(position: Int) {
        pendingPlayIndex = position

        val interval = AdsMobile.spInterval * 1000
        val lastTime = AdPreference.readLastPopupTime(this)
        val isAdEnabled = ComTime.isExpired(this, lastTime, interval)

        if(interval <= 0) {
            doSelectRealPlay(position)
        } else if(isAdEnabled) {
            loadInterstitialAd()
        } else {
            doSelectRealPlay(position)
        }
    }

    /**
     * currentPage only gates the call; the fragment actually used is the one at the pager's
     * current item.
     */
    fun doSelectRealPlay(position: Int) {
        if(currentPage >= 0 && currentPage < pageCount) {
            fragments[binding.appBarHome.contentHome.viewpager.currentItem].doSelPlayReal(position)
        }
    }

    /**
     * Called only from the ad callbacks, so it plays the remembered index rather than taking a
     * parameter.
     */
    private fun doPlayPopupAdClosedAndFailed() {
        if(currentPage >= 0) {
            doSelectRealPlay(pendingPlayIndex)
        }
    }

    fun getWaitDialog(): WaitDialog {
        return waitDialogLazy
    }

    /**
     * Runs on the main thread after loadMainList. It dismisses the wait dialog and notifies every
     * fragment.
     */
    fun listLoaded() {
        getWaitDialog().dismiss()

        for (fragment in fragments) {
            fragment.loadDataCompleted()
        }

        isListLoaded = true

        // Below API 33, where onCreate makes no runtime permission request, disabled notifications
        // lead to a prompt that sends the user to the system settings.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !NotificationManagerCompat.from(
                this
            ).areNotificationsEnabled() && !isFinishing)
        {
            val alert = AlertDialog.Builder(this)
            alert.setMessage(R.string.alert_system_alarm_message)
            alert.setPositiveButton(R.string.button_ok, SystemAlarmSettingsClickListener(this))
            alert.setNegativeButton(R.string.button_cancel, CancelDialogListener.INSTANCE)
            // Not cancelable, so the prompt can only be left through one of its two buttons.
            alert.setCancelable(false)
            alert.create().show()
        }
    }

    /**
     * Runs on an IO thread. Each array is copied from the application's in-memory copy when that
     * has entries, and is otherwise read from the database.
     */
    fun loadMainList() {
        val app = application as MyApp

        // Clearing first keeps a repeated load from appending duplicates.
        wholeLinkArr.clear()
        groupArr.clear()
        spcArr.clear()

        if(!app.wholeLinkArr.isEmpty()) {
            app.getMainLink(wholeLinkArr)
        } else {
            db.getLinkAll(wholeLinkArr)
        }

        if(!app.wholeGroupArr.isEmpty()) {
            app.getMainGroupArr(groupArr)
        } else {
            db.getGroupAll(groupArr)
        }

        if(!app.wholeSpcArr.isEmpty()) {
            app.getMainSpcArr(spcArr)
        } else {
            db.getSpcAll(spcArr)
        }

        // Only the link array is renumbered and then sorted; the group and special arrays keep the
        // order they were loaded in.
        wholeLinkArr.renumber()
        wholeLinkArr.sort()
    }

    /**
     * super is never called, so back only closes the drawer and opens a dialog; the activity
     * finishes only through a dialog's RES_OK.
     */
    override fun onBackPressed() {
        closeDrawerIfOpen()

        val readEnableReviewPopup = AppPreference.readEnableReviewPopup(this)
        val readReviewClicked = AppPreference.readReviewClicked(this)
        val readLastReviewPopupTime = AppPreference.readLastReviewPopupTime(this)
        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which is seven days between review prompts.
        val isExpiredReviewPopup = ComTime.isExpired(this, readLastReviewPopupTime, 7L * 24L * 60L * 60L * 1000L)

        if(readEnableReviewPopup && !readReviewClicked && isExpiredReviewPopup)
        {
            // Any earlier review dialog is dismissed first, and exceptions from that are ignored.
            reviewDialog?.let {
                try {
                    it.dialogDisMiss()
                } catch (_:Exception) {}
            }

            reviewDialog = null
            reviewDialog = ReviewDialog(this)
            reviewDialog?.let { dialog ->
                dialog.setOnDialogResult(object : OnDialogListener{
                    override fun onDialogResult(dlg: BaseDialog, result: Int, code: Int) {
                        reviewDialog?.let {
                            try {
                                it.dialogDisMiss()
                            } catch (_: Exception) {  }
                        }

                        reviewDialog = null

                        // RES_OK leaves the app. RES_REVIEW opens the store page and sets the
                        // clicked flag, which stops this prompt from showing again. Any other
                        // result just closes the dialog.
                        if(result == BaseDialog.RES_OK)
                        {
                            finish()
                        }
                        else if(result == BaseDialog.RES_REVIEW)
                        {
                            openReview()
                            AppPreference.writeReviewClicked(this@MainActivity, true)
                        }
                    }
                })

                dialog.show()
            }

            // Written when the dialog is shown, not when it is answered, so the seven-day wait
            // counts from display.
            AppPreference.writeLastReviewPopupTime(this, ComTime.getCurrentTime())
        }
        else
        {
            // Destroys the current exit dialog before acting. For any result but RES_OK, a fresh
            // ExitDialog is built so the next back press has one.
            val exitDialogListener = object: OnDialogListener {
                override fun onDialogResult(dlg: BaseDialog, result: Int, code: Int) {
                    exitDialog?.let {
                        try {
                            it.onDestroy()
                            exitDialog = null
                        } catch (_:Exception) {}
                    }

                    if(result == BaseDialog.RES_OK)
                    {
                        finish()
                    }
                    else if(result == BaseDialog.RES_REVIEW)
                    {
                        openReview()
                        exitDialog = ExitDialog(this@MainActivity)
                    } else {
                        exitDialog = ExitDialog(this@MainActivity)
                    }
                }
            }

            // The listener is attached only here, so each recreated dialog gets it on its first
            // show.
            exitDialog?.let {
                it.setOnDialogResult(exitDialogListener)
                it.showDialog()
            }
        }
    }

    /**
     * Opens the store listing for this app's package id.
     */
    private fun openReview() {
        ComDrawer.openMarketUrl(this, String.format("market://details?id=%s", "com.alnotia.showa"))
    }

    /**
     * The binding must exist before any view access, and db and mJob must be set before any launch
     * or load runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        db = AppDatabase.getInstance(this)!!
        mJob = Job()

        // Built early so its native ad can load before the first back press.
        exitDialog = ExitDialog(this)
        exitDialog?.loadExitNativeAds()
        stateReceiver.registerReceiver(this)

        val viewPager = binding.appBarHome.contentHome.viewpager
        // PagerAdapter reads pageCount and fragments when the pager asks for items; the branch
        // below fills them.
        viewPager.adapter = PagerAdapter(viewPager.context as FragmentActivity)

        // The group preference chooses three tabs (popular, group, favorite) or two (popular,
        // favorite). The insertion order must match PagerAdapter's positions, and each layout gets
        // its own tab configurator.
        if(AppPreference.readUseGroup(this))
        {
            pageCount = 3
            fragments.add(PopularFragment.newInstance())
            fragments.add(GroupFragment.newInstance())
            fragments.add(FavoriteFragment.newInstance())

            TabLayoutMediator(
                binding.appBarHome.contentHome.tabLayout,
                binding.appBarHome.contentHome.viewpager,
                ViewConfigurator(this)
            ).attach()
        }
        else
        {
            pageCount = 2
            fragments.add(PopularFragment.newInstance())
            fragments.add(FavoriteFragment.newInstance())

            TabLayoutMediator(
                binding.appBarHome.contentHome.tabLayout,
                binding.appBarHome.contentHome.viewpager,
                AdapterCallbacks(this)
            ).attach()
        }

        // The banner container is hidden when the ad fails to load and shown when it loads.
        val bannerLayout = binding.appBarHome.contentHome.bannerLayout
        val bannerBuilder = Builder(this).addXwLogMode(false)
            .addAdsBannerListener(object : BannerAdsListener {
                override fun onBannerFailToLoad(errorMessage: String) {
                    bannerLayout.visibility = View.GONE
                }

                override fun onBannerLoaded() {
                    bannerLayout.visibility = View.VISIBLE
                }
            })

        bannerAdsMgr = AdsMobile.getAdsMgr(bannerBuilder)
        bannerAdsMgr?.loadBanner(bannerLayout, AdsMobile.mainBannerData)

        val toolbar = binding.appBarHome
        toolbar.openDrawerCl.setOnClickListener(DialogAndDrawerClickListener(this))
        toolbar.searchBtn.setOnClickListener(ClickAction(this))

        val navigationView = binding.navigationView
        // Each server entry whose menu_id matches the tapped item runs its act: 1 opens a URL, 2
        // opens only the default browser, 3 tries the vendor store. The fixed drawer items are
        // checked next, and the drawer always closes.
        navigationView.setNavigationItemSelectedListener(object: NavigationView.OnNavigationItemSelectedListener{
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                if(menuList != null) {
                    menuList!!.forEach {
                        if(item.itemId == it.menu_id) {
                            when(it.act) {
                                1 -> {
                                    ComEtc.openUrl(this@MainActivity, it.click_link)
                                }

                                2 -> {
                                    ComDrawer.openOnlyDefaultWeb(this@MainActivity, it.click_link)
                                }

                                3 -> {
                                    // When the vendor-specific store cannot open the link, the
                                    // generic market URL is used instead.
                                    if(!ComDrawer.openOnlyVenderMarket(this@MainActivity, it.click_link)) {
                                        ComDrawer.openMarketUrl(this@MainActivity, it.click_link)
                                    }
                                }
                            }
                        }
                    }
                }

                when (item.itemId) {
                    R.id.nav_request_song -> RequestSongActivity.openRequestSongActivity(this@MainActivity)
                    R.id.nav_share_kakao -> ComDrawer.sendToKaKaoTalk(this@MainActivity)
                    R.id.nav_review -> openReview()
                    R.id.nav_guide -> GuideActivity.openGuideActivity(this@MainActivity)
                }

                closeDrawerIfOpen()
                return true
            }

        })

        // Covers the menu request; both callbacks dismiss it.
        getWaitDialog().show()
        RetrofitClient.getMenuList(this, object: Callback<List<MenuVo>> { // 가져온 메뉴 리스트는 drawer 에서 사용한다.
            override fun onFailure(call: Call<List<MenuVo>>, t: Throwable) {
                // On network failure, falls back to the JSON cached by an earlier success, sorted
                // the same way; with no cache the drawer keeps only its fixed items.
                val readMenuList = AppPreference.readMenuList(this@MainActivity)
                if(readMenuList != null && readMenuList.isNotEmpty()) {
                    val objs = Gson().fromJson(readMenuList, Array<MenuVo>::class.java)
                    menuList = objs.sortedByDescending { it.sort_key }.toMutableList()
                    getMenuArr()
                }

                getWaitDialog().dismiss()
            }

            override fun onResponse(call: Call<List<MenuVo>>, response: Response<List<MenuVo>>) {
                // A successful body is cached as JSON for offline use; a null body only dismisses
                // the wait dialog.
                response.body()?.let {
                    menuList = it.sortedByDescending { it.sort_key }.toMutableList()
                    menuList?.let { menu ->
                        AppPreference.writeMenuList(this@MainActivity, Gson().toJson(menu))
                        getMenuArr()

                        getWaitDialog().dismiss()
                    }
                } ?: run {
                    getWaitDialog().dismiss()
                }
            }
        })

        // Milliseconds since the ids were last saved. Saved 30 minutes ago gives 1,800,000, which
        // is under 3,600,000, so the stored ids decide.
        val elapsedSinceSave = System.currentTimeMillis() - AppPreference.readTimeToSavedClientId(this)
        val oneHour = 60L * 60L * 1000L

        // Within an hour of the last save, fetch again only when both saved ids are empty
        val isNeedClientId = if(elapsedSinceSave < oneHour) {
            val clientId1 = AppPreference.readClientId1(this)
            val clientId2 = AppPreference.readClientId2(this)

            // A null id counts as not empty here, so it does not trigger a fetch.
            clientId1 != null && clientId1.isEmpty() && clientId2 != null && clientId2.isEmpty()
        } else {
            true
        }

        if(isNeedClientId) {
            getWaitDialog().show()
            // Failure shows a toast and dismisses the dialog; success passes the body's string
            // form to parseClientId.
            RetrofitClient.getClientId(this, object : Callback<JsonObject> {
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Toast.makeText(this@MainActivity, "Parsing Error", Toast.LENGTH_SHORT).show()
                    getWaitDialog().dismiss()
                }

                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // A null body becomes the text "null", which JSONObject rejects;
                    // parseClientId's catch then dismisses the dialog.
                    parseClientId(response.body().toString())
                }
            })
        }

        // On Android 13 and above, the notification permission is requested at runtime when it is
        // not yet granted; onRequestPermissionsResult only calls super.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    PERMISSION_REQUEST
                )
            }
        }
    }

    /**
     * Adds drawer items for server entries whose package is not installed. Icons are fetched on
     * IO, and the items are added on the main thread.
     */
    private fun getMenuArr() {
        // Indexes line up with menuList positions, because icons are appended in list order.
        val arr = arrayListOf<Bitmap?>()

        if(menuList==null || menuList!!.isEmpty()) {
            return
        }

        // Glide's get() waits for the download, so the icons are fetched off the main thread
        // (this scope runs on IO) and the items are added on the main thread.
        launch {
            // One failed icon fetch abandons the whole batch, so no server items are added.
            try {
                menuList!!.forEach {
                    arr.add(Glide.with(this@MainActivity).asBitmap().load(ComEncrypt.decodeText(it.icon_url)).submit().get())
                }
            } catch (_:Exception) {
                return@launch
            }

            withContext(Dispatchers.Main) {
                val menuSet = binding.navigationView.menu


                menuList!!.forEachIndexed { index, menuVo ->
                    if(!ComDrawer.checkInstallPackage(this@MainActivity, menuVo.package_name)) {
                        var menuId = menuVo.menu_id
                        val menuSets = binding.navigationView.menu

                        // Move to the next free menu id, at most 100 tries
                        for(m in 1..100) {
                            // For example, if id 5 is taken and 6 is free, the second try finds
                            // nothing and 6 is used.
                            val menu = menuSets.findItem(menuId)

                            if(menu == null) {
                                break
                            }

                            menuId++
                        }

                        // The chosen id is written back so onNavigationItemSelected, which matches
                        // by menu_id, finds this entry.
                        if(menuId != menuVo.menu_id) {
                            menuVo.menu_id = menuId
                        }

                        // Added in group 1 with order 0; the icon is set only when its bitmap is
                        // non-null.
                        val item = menuSet.add(1, menuId, 0, menuVo.menu_name)
                        arr[index]?.let { item.setIcon(BitmapDrawable(it)); item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM) }

                        // Sends a hit for each added entry; both callbacks are empty, so the
                        // result is ignored.
                        RetrofitClient.sendDrawerHit(this@MainActivity, menuVo.seq, object : Callback<JsonObject> {
                            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                            }

                            override fun onResponse(
                                call: Call<JsonObject>,
                                response: Response<JsonObject>
                            ) {}
                        })
                    }
                }
            }
        }
    }

    /**
     * Expects a "data" field whose decoded text is JSON with client_id1 and client_id2. Both ids
     * and the current time are stored, which restarts the one-hour window checked in onCreate. On
     * any exception nothing is stored and only the wait dialog is dismissed.
     */
    private fun parseClientId(response: String) {
        try {
            val originalData = JSONObject(response).getString("data")
            val jsonData = ComEncrypt.decodeText(originalData)

            val jo = JSONObject(jsonData)
            val clientId1 = jo.getString("client_id1")
            val clientId2 = jo.getString("client_id2")

            AppPreference.writeClientId1(this, clientId1)
            AppPreference.writeClientId2(this, clientId2)
            AppPreference.writeTimeToSavedClientId(this, System.currentTimeMillis())

            getWaitDialog().dismiss()

            // If both ids are empty, a system check dialog appears; its RES_OK closes the
            // activity.
            if(clientId1.isEmpty() && clientId2.isEmpty()) {
                val systemCheckDialog: BaseDialog = SystemCheckDialog(this)

                systemCheckDialog.setOnDialogResult(object : OnDialogListener {
                    override fun onDialogResult(dlg: BaseDialog, result: Int, code: Int) {
                        if(result == BaseDialog.RES_OK)
                        {
                            finish()
                        }
                    }
                })
                systemCheckDialog.show()
            }
        } catch (_:Exception) {
            getWaitDialog().dismiss()
        }
    }

    /**
     * Releases the ad managers, receiver and exit dialog. Cancelling mJob also cancels any running
     * list load or icon fetch.
     */
    override fun onDestroy() {
        interstitialAdsMgr?.onDestroy()
        bannerAdsMgr?.onDestroy()
        stateReceiver.unregisterReceiver(this)
        exitDialog?.onDestroy()
        mJob.cancel()
        super.onDestroy()
    }

    /**
     * Pauses both ad managers.
     */
    override fun onPause() {
        super.onPause()
        interstitialAdsMgr?.onPause()
        bannerAdsMgr?.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Ads resume before the list check, and super.onResume runs last.
     */
    override fun onResume() {
        bannerAdsMgr?.onResume()
        interstitialAdsMgr?.onResume()

        // The list is loaded only while empty, so returning to the activity keeps data already
        // loaded.
        // A load still running is not started again.
        if(wholeLinkArr.isEmpty() && loadJob?.isActive != true) {
            getWaitDialog().show()
            // loadMainList runs on IO; listLoaded is switched to Main because it touches dialogs
            // and views.
            loadJob = launch {
                loadMainList()
                withContext(Dispatchers.Main) {
                    listLoaded()
                }
            }
        }

        if(isListLoaded) {
            isListLoaded = false
        }

        super.onResume()
    }

    /**
     * Returns the instances built in onCreate rather than new ones, so the fragments list and the
     * pager share the same objects.
     */
    inner class PagerAdapter(fragment: FragmentActivity) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int {
            return pageCount
        }

        override fun createFragment(position: Int): Fragment {
            // Records the most recently created position, which doSelectRealPlay uses as a range
            // check.
            currentPage = position

            // The preference is read again here, so it must match the value used in onCreate for
            // index 2 to exist.
            if(AppPreference.readUseGroup(this@MainActivity))
            {
                return when (position) {
                    0 -> {
                        fragments[0]
                    }
                    1 -> {
                        fragments[1]
                    }
                    else -> {
                        fragments[2]
                    }
                }
            }
            else
            {
                return when (position) {
                    0 -> {
                        fragments[0]
                    }
                    else -> {
                        fragments[1]
                    }
                }
            }
        }
    }

    /**
     * Forwards each play-state broadcast to every fragment, not only the visible one.
     */
    inner class StateReceiver: PlayStateReceiver() {
        override fun onStateChanged(state: Int) {
            for(fragment in fragments) {
                fragment.onPlayStateChange(state)
            }
        }
    }
}
