/*
 * Shows a list of image URLs as swipeable full-screen pages, starting at a given page, with a back
 * button, previous and next buttons and an "n/total" label. Intent extras supply the list and the
 * 0-based start page. A page-change callback then keeps a 1-based index, the label and the arrows
 * in step with the pager. A Boolean LiveData, shared with the pager adapter, shows or hides the
 * arrows and label together, and it reuses that index to decide which arrow belongs on screen.
 */
package com.alnotia.showa.view.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2
import app.listener.LiveDataObserver
import com.lorratix.adfactory.etc.ClickAction
import com.lorratix.adfactory.internal.ads.view.ActionClickListener
import com.lorratix.adfactory.internal.ads.view.NavigationClickListener
import com.alnotia.showa.databinding.ActivityPhotoViewPagerBinding
import com.alnotia.showa.view.adapter.PhotoViewPagerAdapter

class PhotoViewPagerActivity : AppCompatActivity() {
    // UI, Layout
    internal var binding : ActivityPhotoViewPagerBinding? = null

    // Values
    var currentItemIndex : Int = 0

    // Data
    var startPosition : Int = 0
    /**
     * Filled from EXTRA_IMAGE_URL in onCreate and handed to the adapter; it stays empty when the
     * extra is absent.
     */
    private var imageUrls = arrayListOf<String>()
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var photoViewPagerAdapter : PhotoViewPagerAdapter

    // LiveData
    var photoViewComponentViewsIsVisible : MutableLiveData<Boolean> = MutableLiveData()

    companion object {
        // Key for an ArrayList<String> of image URLs, read with getStringArrayListExtra.
        const val EXTRA_IMAGE_URL = "EXTRA_IMAGE_URL"
        // Key for the 0-based page to open first.
        const val EXTRA_START_POSITION = "EXTRA_START_POSITION"
    }

    /**
     * Handle LiveData
     */

    private fun handlePhotoViewComponentViewIsVisibleSingleLiveEvent(photoViewComponentViewVisibility: Boolean) {
        // True restores the controls based on currentItemIndex, so on page 1 of 3 previous stays
        // hidden and next shows; false hides the arrows with GONE but keeps the label's space with
        // INVISIBLE.
        binding!!.run {
            if (photoViewComponentViewVisibility) {
                // 이전 버튼
                if (currentItemIndex == 1) {
                    previousBtn.visibility = View.GONE
                }
                else {
                    previousBtn.visibility = View.VISIBLE
                }

                // 다음 버튼
                if (currentItemIndex == imageUrls.size) {
                    nextBtn.visibility = View.GONE
                }
                else {
                    nextBtn.visibility = View.VISIBLE
                }

                // 페이지 표시
                pageNumTv.visibility = View.VISIBLE
            }
            else {
                // 이전 버튼
                previousBtn.visibility = View.GONE

                // 다음 버튼
                nextBtn.visibility = View.GONE

                // 페이지 표시
                pageNumTv.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Override Methods
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bind Layout
        binding = ActivityPhotoViewPagerBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // Observe LiveData
        photoViewComponentViewsIsVisible.observe(this, LiveDataObserver(::handlePhotoViewComponentViewIsVisibleSingleLiveEvent))
        // LiveData keeps this value and delivers it only once the activity is started, which is
        // after the extras below have been read.
        photoViewComponentViewsIsVisible.value = true

        // Handle Extra
        intent.getStringArrayListExtra(EXTRA_IMAGE_URL)?.let { imageUrls = it }
        // A missing extra gives 0, the first page.
        startPosition = intent.getIntExtra(EXTRA_START_POSITION, 0)

        // View 관련 리스너
        binding!!.run {
            // 뒤로 가기 버튼
            backBtn.setOnClickListener(ClickAction(this@PhotoViewPagerActivity))

            // 이전 버튼
            previousBtn.setOnClickListener(ActionClickListener(this@PhotoViewPagerActivity))

            // 다음 버튼
            nextBtn.setOnClickListener(NavigationClickListener(this@PhotoViewPagerActivity))
        }

        // The adapter holds the same LiveData instance this activity observes, plus the list
        // reference just filled from the intent.
        photoViewPagerAdapter = PhotoViewPagerAdapter(photoViewComponentViewsIsVisible, imageUrls)
        binding!!.viewPager.adapter = photoViewPagerAdapter


        // Each selection recomputes the index, label and arrows against the adapter's itemCount:
        // with 3 pages, position 2 gives "3/3", previous visible and next hidden.
        binding!!.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentItemIndex = position + 1

                // 페이지 넘버
                val totalPageNum = binding!!.viewPager.adapter?.itemCount
                binding!!.pageNumTv.text = "$currentItemIndex/$totalPageNum"

                // 이전 버튼
                if (currentItemIndex == 1) {
                    binding!!.previousBtn.visibility = View.GONE
                }
                else {
                    binding!!.previousBtn.visibility = View.VISIBLE
                }

                // 다음 버튼
                if (totalPageNum != null && currentItemIndex == totalPageNum) {
                    binding!!.nextBtn.visibility = View.GONE
                }
                else {
                    binding!!.nextBtn.visibility = View.VISIBLE
                }
            }
        })
        binding!!.viewPager.setCurrentItem(startPosition)
        // Writes the label straight from the extras so the start page shows at once, e.g. start 1
        // with 3 URLs gives "2/3".
        binding!!.pageNumTv.text = "${startPosition+1}/${imageUrls.size}"
    }
}
