/*
 * Hosts the song-request form: a title field, a contents field, a horizontal strip of attached
 * images, and a submit button. Picked image URIs are kept as strings in galleryImageArr. The
 * adapter, the delete listener and AskRequestDialogListener all read or rewrite that list. Tapping
 * an attach item checks a storage or media permission chosen by API level; when it is missing, the
 * grant comes back through onRequestPermissionsResult, which then opens the picker.
 * AskRequestDialogListener uploads the form with requestCallback, which reports the server reply
 * and resets the form.
 */
package com.alnotia.showa.view.fragment

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorratix.adfactory.etc.ClickAction

import com.alnotia.showa.R
import com.alnotia.showa.common.ComFile
import com.alnotia.showa.databinding.FragmentRequestSongBinding
import com.alnotia.showa.lib.XwPermission
import com.alnotia.showa.listener.OnItemClickListener
import com.alnotia.showa.model.netVo.ResCodeVo
import com.alnotia.showa.retrofit.RetrofitClient
import com.alnotia.showa.view.activity.RequestSongActivity
import com.alnotia.showa.view.adapter.ImageAttachAdapter
import com.alnotia.showa.view.dialog.SuccessInquiryDialog

import focus.ContentsFocusListener
import focus.TitleFocusListener

import gun0912.tedimagepicker.builder.TedImagePicker
import gun0912.tedimagepicker.builder.listener.OnMultiSelectedListener
import gun0912.tedimagepicker.builder.type.AlbumType
import gun0912.tedimagepicker.builder.type.MediaType
import gun0912.tedimagepicker.util.ToastUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RequestSongFragment: Fragment() {

    companion object{
        fun newInstance(): RequestSongFragment{
            return RequestSongFragment()
        }
    }

    /**
     * This is set in onCreateView and read with !! throughout, including by
     * AskRequestDialogListener. Any access before the view is inflated throws.
     */
    var binding: FragmentRequestSongBinding? = null

    /**
     * This is assigned in onViewCreated. The picker, the delete listener and requestCallback all
     * call it, so they must not run before the view is created.
     */
    lateinit var imageAttachAdapter: ImageAttachAdapter

    /**
     * These are URI strings in selection order. Adapter positions index into this list, and
     * AskRequestDialogListener reads it to build the upload.
     */
    var galleryImageArr = ArrayList<String>()

    /**
     * This is passed to RetrofitClient.sendQnA by AskRequestDialogListener. It calls
     * requireActivity and requireContext, so it expects the fragment to still be attached when the
     * reply arrives.
     */
    var requestCallback: Callback<ResCodeVo>? = object: Callback<ResCodeVo> {
        override fun onResponse(call: Call<ResCodeVo>, response: Response<ResCodeVo>) {
            response.body()?.let {
                // A res_code of 0 is the only success case. A non-zero code shows the error toast,
                // and a null body shows nothing.
                if(it.res_code == 0) {
                    val successDialog = SuccessInquiryDialog(requireActivity())
                    successDialog.setOnDialogResult(
                        SuccessInquiryDialogListener(
                            this@RequestSongFragment,
                            successDialog
                        )
                    )
                    successDialog.show()
                }else{
                    ToastUtil.showToast(getString(R.string.error_toast))
                }


            }

            (requireActivity() as RequestSongActivity).waitDialog.dismiss()

            // The reset below runs for any HTTP response, even an error code or a null body. This
            // clears the stored files, the image list and both fields after every reply that
            // reaches this method.
            ComFile.deleteChildFileFromDir(ComFile.getGalleryFileDir(requireContext()))
            galleryImageArr.clear()
            imageAttachAdapter.setNewImageDataArr(galleryImageArr)
            binding!!.titleEditTv.editTv.text.clear()
            binding!!.inquireContentsEditTv.editTv.text.clear()
        }

        // A network failure only hides the wait dialog and shows a toast. The fields and images
        // are kept so the user can send again.
        override fun onFailure(call: Call<ResCodeVo>, t: Throwable) {
            (requireActivity() as RequestSongActivity).waitDialog.dismiss()
            ToastUtil.showToast(getString(R.string.error_toast))
        }
    }

    private val itemDeleteClickListener = object : OnItemClickListener{
        override fun onItemClickListener(position: Int) {
            // The position must be a valid index into galleryImageArr. The same list object is
            // then handed back to the adapter to redraw.
            galleryImageArr.removeAt(position)
            imageAttachAdapter.setNewImageDataArr(galleryImageArr)
        }
    }

    private val itemClickListener = object : OnItemClickListener{
        // The tapped position is ignored, and every attach tap opens the same picker.
        override fun onItemClickListener(position: Int) {
            // API 33 and above uses READ_MEDIA_IMAGE_PERMISSION, API 29 to 32 uses
            // READ_EXTERNAL_STORAGE_PERMISSION, and anything lower uses
            // WRITE_EXTERNAL_STORAGE_PERMISSION. onRequestPermissionsResult repeats this choice,
            // and the two must match.
            val permission = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                XwPermission.EnumPermission.READ_MEDIA_IMAGE_PERMISSION
            }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                XwPermission.EnumPermission.READ_EXTERNAL_STORAGE_PERMISSION
            }else{
                XwPermission.EnumPermission.WRITE_EXTERNAL_STORAGE_PERMISSION
            }

            // On false, a permission request may have been started. The picker then opens from
            // onRequestPermissionsResult instead of here.
            if( getPermissionStateAndRequest(requireContext(), permission) ) {
                showImagePicker()
            }
        }
    }

    /**
     * One watcher is shared by both fields, so every keystroke in either field recolors both
     * labels and the button.
     */
    private val editTextChangeListener = object : TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            with(binding!!){
                val titleEditText = titleEditTv.editTv
                val contentsEditText = inquireContentsEditTv.editTv
                // A label turns teal_200 only while its own field has focus and is empty. In every
                // other case it is black_black_100.
                if(titleEditText.hasFocus()){
                    if(titleEditText.text.isEmpty()){
                        titleTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.teal_200))
                    }else{
                        titleTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_black_100))
                    }
                }else{
                    titleTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_black_100))
                }

                if(contentsEditText.hasFocus()){
                    if(contentsEditText.text.isEmpty()){
                        inquireContentsTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.teal_200))
                    }else{
                        inquireContentsTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_black_100))
                    }
                }else{
                    inquireContentsTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_black_100))
                }

                // Both fields must contain non-space text for the active colors. Example: the
                // title "  " with any contents trims to empty, so the button keeps the
                // gray_gray_light background. This changes colors only and does not disable the
                // click.
                if(titleEditText.text.toString().trim().isNotEmpty() && contentsEditText.text.toString().trim().isNotEmpty()){
                    doInquireBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_white_100))
                    doInquireBtn.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.teal_200))
                }else{
                    doInquireBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_black_040))
                    doInquireBtn.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.gray_gray_light))
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRequestSongBinding.inflate(inflater, container, false)
        return binding!!.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding!!){
            // Inside with(binding!!) this block applies the hint, a single line, and text input
            // without suggestions to the title field only.
            with( binding!!.titleEditTv.editTv ){
                hint = getString(R.string.title_text)
                maxLines = 1
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            }

            with( binding!!.inquireContentsEditTv.editTv ){
                gravity = Gravity.TOP
                // The top padding comes from the spacing_xs dimension, cut to whole pixels by
                // toInt.
                setPadding(0, resources.getDimension(R.dimen.spacing_xs).toInt(), 0, 0)
                hint = getString(R.string.inquire_contents_text)
            }

            // Here this refers to the binding from the enclosing with, not the fragment.
            titleEditTv.editTv.setOnFocusChangeListener(TitleFocusListener(this, titleEditTv.editTv))
            titleEditTv.editTv.addTextChangedListener(editTextChangeListener)

            inquireContentsEditTv.editTv.setOnFocusChangeListener(ContentsFocusListener(this, inquireContentsEditTv.editTv))
            inquireContentsEditTv.editTv.addTextChangedListener(editTextChangeListener)

            // The button receives the fragment itself, unlike the focus listeners above.
            doInquireBtn.setOnClickListener(ClickAction(this@RequestSongFragment))

            // The adapter reports attach taps and delete taps through two separate listeners, so
            // the picker and removal paths stay apart.
            imageAttachAdapter = ImageAttachAdapter(itemClickListener, itemDeleteClickListener)
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            recyclerView.adapter = imageAttachAdapter
        }
    }

    fun showImagePicker(){
        // The selection is capped at ImageAttachAdapter.TOTAL_COUNT, and the upload_gallery_limit
        // message is used when the cap is reached.
        TedImagePicker.with(requireContext())
            .max(ImageAttachAdapter.TOTAL_COUNT, R.string.upload_gallery_limit)
            .backButton(R.drawable.ic_close)
            .albumType(AlbumType.DROP_DOWN)

            .cameraTileBackground(R.color.white)

            .buttonTextColor(R.color.black)
            .buttonText(R.string.upload_gallery_attachment)
            .buttonBackground(R.color.white)

            .zoomIndicator(false)
            .showCameraTile(false)
            .showTitle(false)
            .mediaType(MediaType.IMAGE)
            .startMultiImage(object: OnMultiSelectedListener{
                override fun onSelected(uriList: List<Uri>) {
                    // A new selection replaces the old one rather than adding to it. Example: with
                    // 2 images attached, picking 3 leaves exactly those 3.
                    galleryImageArr.clear()
                    for(uri in uriList){
                        galleryImageArr.add(uri.toString())
                    }

                    imageAttachAdapter.setNewImageDataArr(galleryImageArr)
                }
            } )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // This must give the same permission as itemClickListener, because XwPermission checks the
        // results against it.
        val permission = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            XwPermission.EnumPermission.READ_MEDIA_IMAGE_PERMISSION
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            XwPermission.EnumPermission.READ_EXTERNAL_STORAGE_PERMISSION
        }else{
            XwPermission.EnumPermission.WRITE_EXTERNAL_STORAGE_PERMISSION
        }

        // This opens the picker right after the user grants access. A denial shows a toast that
        // the picture permission is needed.
        if( XwPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, permission )){
            showImagePicker()
        }else{
            ToastUtil.showToast(getString(R.string.should_has_picture_permission_message))
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Returns true only when every permission in the set is already granted; an empty set also
     * passes (0 == 0). Otherwise, on API 23+, it requests the whole set with code
     * XwPermission.PERMISSION_REQUEST_OK. Below M nothing is requested. Both cases return false.
     */
    fun getPermissionStateAndRequest(context: Context, enumPermission: XwPermission.EnumPermission): Boolean {
        //퍼미션에서 몇개를 체크해 보아야 하는가
        val arrayPermission: Array<String> = XwPermission.getPermissionsType(enumPermission)
        // 퍼미션 요청시 함께 넣어줄 permission이 하나도 없다면. 즉 퍼미션 전체가 성겅했다면
        var checked = 0
        // This counts how many permissions in the set the context already holds.
        for (permission in arrayPermission) {
            //check하려는 퍼미션의 종류가 매개변수로 들어온 permissionsType중에 하나 일 것임(단, 이미 퍼미션이 체크된 상태인지 재확인하기 위함)
            if (ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                checked++
            }
        }
        // This returns true only when the granted count equals the set size.
        if (checked == arrayPermission.size) {
            return true
        } else {
            //넘겨받은 퍼미션 arrayPermission중에 안된녀석 (!= PERMISSION_GRANTED) 처리.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // The result of this call arrives in this fragment's onRequestPermissionsResult.
                requestPermissions( arrayPermission, XwPermission.PERMISSION_REQUEST_OK)
            }
        }
        return false
    }

}
