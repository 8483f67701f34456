/*
 * Hosts two tabs in a ViewPager2, a RequestSongFragment at position 0 and a
 * RequestInquiryListFragment at position 1. onCreate puts both fragment instances in a list, and
 * the inner FragmentStateAdapter hands them out by position. TabLayoutMediator ties the tab strip
 * to the pager, with ViewConfigurator as its strategy. Other code can switch tabs with
 * setCurrentTab or forward a call to the inquiry list's getQnAList.
 */
package com.alnotia.showa.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.alnotia.showa.databinding.ActivityRequestSongBinding
import com.alnotia.showa.view.dialog.WaitDialog
import com.alnotia.showa.view.fragment.RequestInquiryListFragment
import com.alnotia.showa.view.fragment.RequestSongFragment
import app.listener.MultiScreenClickListener
import app.ui.ViewConfigurator

class RequestSongActivity : AppCompatActivity() {

    private var binding : ActivityRequestSongBinding? = null
    /**
     * Filled in onCreate; indices 0 and 1 match the pager positions.
     */
    private val fragments: MutableList<Fragment> by lazy { ArrayList() }
    /**
     * Read by getItemCount each time the pager asks for the item count.
     */
    var pageCount = 2

    companion object {
        fun openRequestSongActivity(act: Activity) {
            val intent = Intent(act, RequestSongActivity::class.java)
            act.startActivity(intent)
        }
    }

    /**
     * Created on first access and bound to this activity.
     */
    val waitDialog : WaitDialog by lazy {
        WaitDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRequestSongBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // 헤더 뒤로 버튼
        binding!!.backBtn.setOnClickListener (MultiScreenClickListener(this))

        // 탭 & 페이징 관련
        binding!!.viewPager.adapter = PagerAdapter(binding!!.viewPager.context as FragmentActivity)
        pageCount = 2
        // Added after the adapter is set; the pager calls createFragment during layout, after
        // onCreate, so both entries exist by then.
        fragments.add(RequestSongFragment.newInstance())
        fragments.add(RequestInquiryListFragment.newInstance())

        TabLayoutMediator(binding!!.tabLayout, binding!!.viewPager, ViewConfigurator(this)).attach()
    }

    /**
     * Fragment로 각각의 페이지를 동적으로 만들어주는 클래스
     */
    inner class PagerAdapter(fragment: FragmentActivity) : FragmentStateAdapter(fragment) {

        //전체 페이지 중 딱 한 페이지를 생성하는 메소드
        override fun createFragment(position: Int): Fragment {
            // Position 0 gets the song fragment, and every other position, including 1, gets the
            // inquiry list.
            return when (position) {
                0 -> {
                    fragments[0]
                }
                else -> {
                    fragments[1]
                }
            }
        }

        //전체 페이지의 개수를 반환하는 메소드
        override fun getItemCount(): Int = pageCount
    }

    /**
     * Falls back to the list's own instance when no fragment tagged "f1" is attached yet.
     */
    fun getQnAList() {
        // After a recreation the pager shows the fragment it restored (tagged "f" + its item id).
        val requestInquiryListFragment = (supportFragmentManager.findFragmentByTag("f1") ?: fragments[1]) as RequestInquiryListFragment
        requestInquiryListFragment.getQnAList()
    }

    /**
     * 0 shows the song tab and 1 the inquiry list; the tab strip follows through the mediator.
     */
    fun setCurrentTab(tabPosition: Int) {
        binding!!.viewPager.currentItem = tabPosition
    }
}
