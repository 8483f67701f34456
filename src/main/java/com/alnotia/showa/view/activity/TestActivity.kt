/*
 * Defines an activity that builds Retrofit callbacks for a client-id request. A successful
 * response body is turned into text, its "data" field is decoded with ComEncrypt, and the two
 * client ids are read from the decoded JSON. A failed request shows a short toast and closes the
 * wait dialog.
 */
package com.alnotia.showa.view.activity

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import com.alnotia.showa.common.ComEncrypt
import com.alnotia.showa.lib.ExoPlayerManager
import com.alnotia.showa.model.arr.TranscodingArr
import com.alnotia.showa.view.dialog.WaitDialog
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TestActivity : AppCompatActivity(){

    lateinit var exoPlayerManager: ExoPlayerManager
    private val waitDialog by lazy { WaitDialog(this) }
    var linkUrl = ""
    private val transcodingArr = TranscodingArr()

    /**
     * Each call returns a new anonymous callback object, and in this callback the wait dialog is
     * dismissed only on failure.
     */
    private fun getClientId() = object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            // The body becomes text through a string template, so a null body turns into the text
            // "null". That text is not a JSON object, so parsing fails and ends in the catch
            // below.
            parseClientId("${response.body()}")
        }
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            Toast.makeText(this@TestActivity, "실패", Toast.LENGTH_SHORT).show()
            waitDialog.dismiss()
        }
    }

    private fun hitClientId() = object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        }
    }

    private fun parseClientId(response:String){
        try{
            val jsonObject = JSONObject(response)
            val encodeData = jsonObject.getString("data")
            val decodeData = ComEncrypt.decodeText(encodeData)
            val resultJsonObject = JSONObject(decodeData)

            val clientId1 = resultJsonObject.getString("client_id1")
            val clientId2 = resultJsonObject.getString("client_id2")
        }catch (e:Exception){
        }
    }
}
