/*
 * Handles the confirm-or-cancel result of AskRequestDialog for a RequestSongFragment. On RES_OK it
 * checks the form text, turns each picked image into a multipart part, and sends the inquiry
 * through RetrofitClient.sendQnA with the fragment's requestCallback. The host
 * RequestSongActivity's waitDialog is shown before the upload starts. Here it is dismissed only
 * when an image fails the size check; otherwise the callback dismisses it.
 */
package com.alnotia.showa.view.fragment

import com.alnotia.showa.R
import com.alnotia.showa.common.ComEtc
import com.alnotia.showa.common.ComFile
import com.alnotia.showa.listener.OnDialogListener
import com.alnotia.showa.retrofit.RetrofitClient
import com.alnotia.showa.view.activity.RequestSongActivity
import com.alnotia.showa.view.dialog.AskRequestDialog
import com.alnotia.showa.view.dialog.BaseDialog

import gun0912.tedimagepicker.util.ToastUtil

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class AskRequestDialogListener(private val fragment: RequestSongFragment, private val dialog: AskRequestDialog): OnDialogListener {

    override fun onDialogResult(dlg: BaseDialog, resultCode: Int, resultValue: Int) {
        // Any other result code skips the whole block and only dismisses the dialog.
        if(resultCode == BaseDialog.RES_OK){
            with(fragment.binding!!){

                // These checks use isEmpty without trimming, so a title of only spaces passes
                // here.
                if(titleEditTv.editTv.text.isEmpty()){
                    ToastUtil.showToast(fragment.getString(R.string.check_the_title_msg))
                }else if(inquireContentsEditTv.editTv.text.isEmpty()){
                    ToastUtil.showToast(fragment.getString(R.string.check_the_contents_msg))
                }else{
                    (fragment.requireActivity() as RequestSongActivity).waitDialog.show()

                    // Only images whose bitmap load, resize and size check all succeed end up
                    // here. An image that yields null at the load or resize step is dropped
                    // without a message.
                    val photo_urlArr = ArrayList<MultipartBody.Part>()
                    // This is cleared by any single oversized image, but the loop still processes
                    // the rest. Example: with three images where the second fails, the first and
                    // third are encoded and then discarded because nothing is sent.
                    var isLimitSize = true
                    for (i in fragment.galleryImageArr.indices) {
                        ComFile.getBitmapFromStorage(fragment.requireContext(), fragment.galleryImageArr[i])?.let { bitmap ->
                            ComFile.resizeXwBitmap(bitmap, 1920)?.let{ resizeBitmap ->
                                val bitmapFile = ComFile.getBitmapToFile(fragment.requireContext(), resizeBitmap, ComEtc.getRandomString(10))

                                if(ComFile.isLimitSize(bitmapFile, 4)) {
                                    bitmapFile?.let {
                                        val requestFile = RequestBody.create("image/*".toMediaTypeOrNull(), it)
                                        // Every part shares the form name "photo_url[]", so the
                                        // server receives them as one array. Each file name comes
                                        // from a 10-character random string.
                                        photo_urlArr.add(MultipartBody.Part.createFormData("photo_url[]", it.name, requestFile))
                                    }
                                }else{
                                    isLimitSize = false
                                }
                            }
                        }
                    }

                    // The request is sent only when every image passed the size check.
                    if(isLimitSize){
                        RetrofitClient.sendQnA(
                            fragment.requireContext(), "MUS",
                            titleEditTv.editTv.text.toString(),
                            inquireContentsEditTv.editTv.text.toString(),
                            photo_urlArr, fragment.requestCallback
                        )
                    }else{
                        ToastUtil.showToast(fragment.getString(R.string.image_size_exceeded))
                        (fragment.requireActivity() as RequestSongActivity).waitDialog.dismiss()
                    }

                }
            }
        }

        // This runs on every path, including a failed text check, so a toast about a missing title
        // also closes the confirm dialog.
        dialog.dismiss()
    }
}
