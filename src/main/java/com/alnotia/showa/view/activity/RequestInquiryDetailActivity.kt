/*
 * Shows one inquiry and its answer. onCreate reads the inquiry index from the intent and asks
 * RetrofitClient for the detail. qnaCallback stores the returned body and fills the title, date,
 * question, answer, up to three rounded images and an answer-state chip; a null body or a failed
 * call only shows an error toast. openPhotoViewer depends on that stored detail: it collects the
 * non-empty image URLs in slot order and opens PhotoViewPagerActivity on a chosen slot's image. It
 * therefore does nothing before a detail with at least one image has arrived.
 */
package com.alnotia.showa.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorratix.adfactory.etc.ClickAction
import com.lorratix.adfactory.internal.ads.view.ActionClickListener
import com.alnotia.showa.R
import com.alnotia.showa.common.ComEtc
import com.alnotia.showa.databinding.ActivityRequestInquiryDetailBinding
import com.alnotia.showa.model.netVo.QnADetailVo
import com.alnotia.showa.retrofit.RetrofitClient
import app.listener.DialogAndDrawerClickListener
import app.listener.MultiScreenClickListener
import gun0912.tedimagepicker.util.ToastUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RequestInquiryDetailActivity : AppCompatActivity() {
    /**
     * Set in onCreate before the request starts; later code reads it with !!.
     */
    private var binding: ActivityRequestInquiryDetailBinding? = null
    /**
     * Last body from qnaCallback; it is null until a response arrives or when the body was null,
     * and openPhotoViewer reads it.
     */
    private var qnaDetail: QnADetailVo? = null

    companion object {
        /**
         * Int extra; a missing value reads as 0 and is still passed to getQnADetail.
         */
        const val EXTRA_QNA_IDX = "EXTRA_QNA_IDX"

        /**
         * Starts the detail screen for inquiry qnaIdx from the given activity.
         */
        fun openRequestInquiryDetailActivity(act: Activity, qnaIdx: Int) {
            val intent = Intent(act, RequestInquiryDetailActivity::class.java)
            intent.putExtra(EXTRA_QNA_IDX, qnaIdx)
            act.startActivity(intent)
        }
    }

    private val qnaCallback = object : Callback<QnADetailVo> {
        override fun onResponse(call: Call<QnADetailVo>, response: Response<QnADetailVo>) {
            // Stored before the null check, so a response without a body also clears any earlier
            // detail.
            qnaDetail = response.body()

            // Retrofit returns a null body for unsuccessful HTTP statuses, so those end in the
            // error toast instead of filling the views.
            response.body()?.let { qnaDetail ->
                inputDetailData(qnaDetail)
            } ?: ToastUtil.showToast(this@RequestInquiryDetailActivity.getString(R.string.error_toast))
        }

        // Network or conversion failure: only a toast is shown, and the views and qnaDetail stay
        // as they were.
        override fun onFailure(call: Call<QnADetailVo>, t: Throwable) {
            val errorMsg = this@RequestInquiryDetailActivity.getString(R.string.error_toast)
            ToastUtil.showToast(errorMsg)
        }
    }

    /**
     * Copies the detail into the views; each image slot shows its view only when its URL is
     * non-empty and hides it with GONE otherwise.
     */
    private fun inputDetailData(qnaDetail: QnADetailVo) {
        binding!!.run {
            titleTv.text = qnaDetail.title
            dateTv.text = qnaDetail.wr_time
            questionContentsTv.text = qnaDetail.contents
            answerContentsTv.text = qnaDetail.reply_contents

            // 이미지1
            if (qnaDetail.img_url1_orgin.isNotEmpty()) {
                // Center-cropped with corners from ComEtc.dpToPx with 8; on a load error the view
                // shows ic_photo but stays visible.
                Glide
                    .with(this@RequestInquiryDetailActivity)
                    .load(qnaDetail.img_url1_orgin)
                    .transform(CenterCrop(), RoundedCorners(ComEtc.dpToPx(this@RequestInquiryDetailActivity, 8)))
                    .error(R.drawable.ic_photo)
                    .into(image1Iv)
                image1Iv.visibility = View.VISIBLE
            }
            else {
                image1Iv.visibility = View.GONE
            }

            // 이미지2
            if (qnaDetail.img_url2_orgin.isNotEmpty()) {
                Glide
                    .with(this@RequestInquiryDetailActivity)
                    .load(qnaDetail.img_url2_orgin)
                    .transform(CenterCrop(), RoundedCorners(ComEtc.dpToPx(this@RequestInquiryDetailActivity, 8)))
                    .error(R.drawable.ic_photo)
                    .into(image2Iv)
                image2Iv.visibility = View.VISIBLE
            }
            else {
                image2Iv.visibility = View.GONE
            }

            // 이미지3
            if (qnaDetail.img_url3_orgin.isNotEmpty()) {
                Glide
                    .with(this@RequestInquiryDetailActivity)
                    .load(qnaDetail.img_url3_orgin)
                    .transform(CenterCrop(), RoundedCorners(ComEtc.dpToPx(this@RequestInquiryDetailActivity, 8)))
                    .error(R.drawable.ic_photo)
                    .into(image3Iv)
                image3Iv.visibility = View.VISIBLE
            }
            else {
                image3Iv.visibility = View.GONE
            }

            // reply = 1(답변완료) 2(기타) 3(미답변)
            when (qnaDetail.reply) {
                "1" -> {
                    // Answered: apply-style chip background, darker text and the complete_answer
                    // label.
                    answerStateCv.setBackgroundResource(R.drawable.chip_btn_apply_background)
                    answerStateTv.setTextColor(ContextCompat.getColor(root.context, R.color.black_black_087))
                    answerStateTv.text = root.context.getString(R.string.complete_answer)
                }
                "2" -> {
                    answerStateCv.setBackgroundResource(R.drawable.chip_btn_background)
                    answerStateTv.setTextColor(ContextCompat.getColor(root.context, R.color.black_black_070))
                    answerStateTv.text = "기타"
                }
                "3" -> {
                    answerStateCv.setBackgroundResource(R.drawable.chip_btn_background)
                    answerStateTv.setTextColor(ContextCompat.getColor(root.context, R.color.black_black_070))
                    answerStateTv.text = root.context.getString(R.string.unanswered_answer)
                }
                else -> {
                    // Any other reply value looks the same as "3".
                    answerStateCv.setBackgroundResource(R.drawable.chip_btn_background)
                    answerStateTv.setTextColor(ContextCompat.getColor(root.context, R.color.black_black_070))
                    answerStateTv.text = root.context.getString(R.string.unanswered_answer)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRequestInquiryDetailBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        val qnaIdx = intent.getIntExtra(EXTRA_QNA_IDX, 0)
        // The request is asynchronous; the views stay empty until qnaCallback runs.
        RetrofitClient.getQnADetail(this, qnaIdx, qnaCallback)

        // 뒤로 가기 버튼
        binding!!.backBtn.setOnClickListener (MultiScreenClickListener(this))

        // 사진 이미지 클릭 데이터 반영
        binding!!.run {
            image1Iv.setOnClickListener (DialogAndDrawerClickListener(this@RequestInquiryDetailActivity))
            image2Iv.setOnClickListener (ClickAction(this@RequestInquiryDetailActivity))
            image3Iv.setOnClickListener (ActionClickListener(this@RequestInquiryDetailActivity))
        }
    }

    /**
     * startPosition is the 0-based slot (0 to 2) of the chosen image.
     */
    fun openPhotoViewer(startPosition: Int) {
        // Holds the non-empty URLs in slot order; empty slots are skipped, so later images move to
        // lower indices.
        val imgList = arrayListOf<String>()
        qnaDetail?.let { qnaDetail ->
            if (qnaDetail.img_url1_orgin.isNotEmpty()) {
                imgList.add(qnaDetail.img_url1_orgin)
            }
            if (qnaDetail.img_url2_orgin.isNotEmpty()) {
                imgList.add(qnaDetail.img_url2_orgin)
            }
            if (qnaDetail.img_url3_orgin.isNotEmpty()) {
                imgList.add(qnaDetail.img_url3_orgin)
            }
        }

        // With no detail yet or no images, nothing opens.
        if (imgList.isEmpty()) return

        val intent = Intent(this, PhotoViewPagerActivity::class.java)
        intent.putExtra(PhotoViewPagerActivity.EXTRA_IMAGE_URL, imgList)
        // startPosition is the image's slot; empty slots before it are not in imgList.
        intent.putExtra(PhotoViewPagerActivity.EXTRA_START_POSITION, startPosition - listOf(qnaDetail!!.img_url1_orgin, qnaDetail!!.img_url2_orgin).take(startPosition).count { it.isEmpty() })
        startActivity(intent)
    }
}
