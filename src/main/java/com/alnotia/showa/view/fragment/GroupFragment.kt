/*
 * Shows link groups in a three-column grid and opens the tapped group's links. initCompleted
 * copies the groups and links held by act into its own lists and binds them to a GroupListAdapter.
 * The click listener maps a tapped position back to groupArr and hands that group, with the copied
 * link list, to GroupLinkActivity. onCreateView must run before initCompleted, since the binding
 * is dereferenced with !!.
 */
package com.alnotia.showa.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.alnotia.showa.databinding.FragmentGroupBinding
import com.alnotia.showa.listener.OnItemClickListener
import com.alnotia.showa.model.arr.LinkArray
import com.alnotia.showa.model.arr.LinkGroupArray
import com.alnotia.showa.view.activity.GroupLinkActivity
import com.alnotia.showa.view.adapter.GroupListAdapter

class GroupFragment : BaseFragment() {
    var binding: FragmentGroupBinding? = null
    var adapter: GroupListAdapter? = null
    private val groupArr = LinkGroupArray()
    private val linkArr = LinkArray()

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        binding = FragmentGroupBinding.inflate(inflater, viewGroup, false)
        return binding!!.root
    }

    override fun initCompleted() {
        // groupArr and linkArr are emptied first so calling initCompleted again does not list
        // each group or link twice.
        groupArr.clear()
        linkArr.clear()
        // Links are added as copies, while groups are added by reference to act's own entries.
        for(linkVo in act.wholeLinkArr) linkArr.add(linkVo.copy())
        for(linkGroupVo in act.groupArr) groupArr.add(linkGroupVo)
        adapter = GroupListAdapter(act, groupArr, onItemClickListener)
        binding!!.groupRecyclerview.layoutManager = GridLayoutManager(act, 3)
        binding!!.groupRecyclerview.adapter = adapter
        adapter?.notifyDataSetChanged()
    }

    private val onItemClickListener = object : OnItemClickListener{
        override fun onItemClickListener(position: Int) {
            // position indexes groupArr, the same list the adapter displays.
            val linkGroupVo = groupArr[position]
            GroupLinkActivity.openGroupLinkActivity(act, linkGroupVo, linkArr)
        }
    }

    companion object {
        val TAG = GroupFragment::class.java.simpleName
        fun newInstance(): GroupFragment = GroupFragment()
    }
}
