/*
 * Lists QnAListVo inquiries with title, write time and an answer-state chip whose look depends on
 * the reply field. Data enters only through setNewData, which replaces the whole list and rebinds
 * every row. Each bind sets a click listener holding the adapter and the bound position.
 */
package com.alnotia.showa.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alnotia.showa.R
import com.alnotia.showa.databinding.ItemRequestInquiryBinding
import com.alnotia.showa.listener.OnItemClickListener
import com.alnotia.showa.model.dataVo.QnAListVo

import app.ui.listeners.AdapterClickListener

class RequestInquiryListAdapter(val itemClickListener: OnItemClickListener) : RecyclerView.Adapter<RequestInquiryListAdapter.ViewHolder>() {
    /**
     * Owned by the adapter; setNewData copies entries into it, so later changes to the list passed
     * in are not seen here.
     */
    var items: ArrayList<QnAListVo> = arrayListOf()

    companion object{
        const val viewType = 0
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Clear then addAll keeps the same list object; notifyDataSetChanged redraws all rows because
     * no per-item change is worked out, and an empty arr leaves an empty list.
     */
    fun setNewData(arr: List<QnAListVo>){
        items.clear()
        items.addAll(arr)
        notifyDataSetChanged()
    }

    inner class ViewHolder(val binding: ItemRequestInquiryBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(position:Int) {
            val data = items[position]
            with(binding){
                this.titleTv.text = data.title
                this.dateTv.text = data.wr_time

                // reply is matched as a string: "1" gets the apply chip, darker text and the
                // complete-answer label; "2" gets the plain chip with a fixed literal label; "3"
                // and every other value get the plain chip and the unanswered label.
                when(data.reply){
                    "1"->{
                        this.answerStateCv.setBackgroundResource(R.drawable.chip_btn_apply_background)
                        this.answerStateTv.setTextColor(ContextCompat.getColor(root.context, R.color.black_black_087))
                        this.answerStateTv.text = binding.root.context.getString(R.string.complete_answer)
                    }
                    "2"->{
                        this.answerStateCv.setBackgroundResource(R.drawable.chip_btn_background)
                        this.answerStateTv.setTextColor(ContextCompat.getColor(root.context, R.color.black_black_070))
                        this.answerStateTv.text = "기타"
                    }
                    "3"->{
                        this.answerStateCv.setBackgroundResource(R.drawable.chip_btn_background)
                        this.answerStateTv.setTextColor(ContextCompat.getColor(root.context, R.color.black_black_070))
                        this.answerStateTv.text = binding.root.context.getString(R.string.unanswered_answer)
                    }
                    else->{
                        this.answerStateCv.setBackgroundResource(R.drawable.chip_btn_background)
                        this.answerStateTv.setTextColor(ContextCompat.getColor(root.context, R.color.black_black_070))
                        this.answerStateTv.text = binding.root.context.getString(R.string.unanswered_answer)
                    }
                }

                // The position is captured at bind time; it stays correct because every data
                // change goes through setNewData, which rebinds all rows.
                root.setOnClickListener(AdapterClickListener(this@RequestInquiryListAdapter,position))
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates from the parent's context, since the adapter holds no Context of its own.
        val binding =
            ItemRequestInquiryBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(binding)
    }
}
