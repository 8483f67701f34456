/*
 * Shows the user's inquiries as a list fetched from the server and opens the detail screen for a
 * tapped row. onViewCreated builds the adapter around itemClickListener and then calls getQnAList,
 * which hands responseCallback to RetrofitClient. On success the callback rebuilds qnaList from
 * the JSON reply and gives it to the adapter. qnaList is state shared by the callback and the
 * click listener, which reads it by adapter position, so the two must stay in the same order.
 */
package com.alnotia.showa.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonObject
import com.alnotia.showa.R
import com.alnotia.showa.databinding.FragmentRequestInquiryListBinding
import com.alnotia.showa.listener.OnItemClickListener
import com.alnotia.showa.model.dataVo.QnAListVo
import com.alnotia.showa.retrofit.RetrofitClient
import com.alnotia.showa.view.activity.RequestInquiryDetailActivity
import com.alnotia.showa.view.adapter.RequestInquiryListAdapter
import gun0912.tedimagepicker.util.ToastUtil
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Response

class RequestInquiryListFragment : Fragment() {

    /**
     * Set in onCreateView; the non-null assertions in onViewCreated rely on onCreateView having
     * run first.
     */
    var binding: FragmentRequestInquiryListBinding? = null
    lateinit var adapter: RequestInquiryListAdapter
    var qnaList = arrayListOf<QnAListVo>()

    companion object {
        fun newInstance(): RequestInquiryListFragment {
            return RequestInquiryListFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRequestInquiryListBinding.inflate(inflater,container,false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is lateinit, so it is built here, before getQnAList, so that
        // responseCallback's setNewData finds it initialised.
        adapter = RequestInquiryListAdapter(itemClickListener)
        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        getQnAList()
    }

    fun getQnAList(){
        try{
            RetrofitClient.getQnAList(requireContext(),responseCallback)
        }catch (e: Exception){
        }
    }

    val responseCallback = object: retrofit2.Callback<JsonObject>{

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            val result = response?.body()
            // Expects the body to hold an object "list" that itself holds an array "list"; a reply
            // without one gives no rows.
            val dataArray = result?.getAsJsonObject("list")?.getAsJsonArray("list")
            // Converts the Gson array to an org.json JSONArray through its string form; a null
            // array becomes "[]", so the loop below runs zero times.
            val jsonArray = JSONArray(dataArray?.toString() ?: "[]")

            // Cleared before refilling, so a repeated request replaces the rows instead of
            // appending duplicates.
            qnaList.clear()
            for (i in 0 until jsonArray.length()) {
                // Every key is required: org.json's getInt and getString throw JSONException when
                // a key is missing or has the wrong type.
                val jsonObject = jsonArray.getJSONObject(i)
                val qna_idx = jsonObject.getInt("qna_idx")
                val wr_time = jsonObject.getString("wr_time")
                val bd_name = jsonObject.getString("bd_name")
                val wr_no = jsonObject.getInt("wr_no")
                val title = jsonObject.getString("title")
                val reply = jsonObject.getString("reply")

                qnaList.add(QnAListVo(qna_idx,wr_time,bd_name,wr_no,title,reply))
            }

            // Passes the fragment's own qnaList, the same list that itemClickListener indexes
            // into.
            adapter.setNewData(qnaList)

        }

        // Runs on a network or conversion failure and shows the error_toast string.
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            val errorMsg = getString(R.string.error_toast)
            ToastUtil.showToast(errorMsg)
        }


    }


    val itemClickListener : OnItemClickListener = object : OnItemClickListener {
        override fun onItemClickListener(position: Int) {
            // The adapter position is used directly as an index into qnaList; only qna_idx is
            // passed to the detail screen.
            val data = qnaList[position]
            RequestInquiryDetailActivity.openRequestInquiryDetailActivity(requireActivity(),data.qna_idx)
        }

    }



}
