// Stand-in for the ad library's callback of an ad statistics hit: the answer is only logged.
package com.lorratix.adfactory.net

import android.util.Log
import com.lorratix.adfactory.internal.db.data.net.NetResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdsStatisticsCallback : Callback<NetResponse> {
    override fun onResponse(call: Call<NetResponse>, response: Response<NetResponse>) {
        Log.d(TAG, "ads statistics: HTTP ${response.code()}")
    }

    override fun onFailure(call: Call<NetResponse>, t: Throwable) {
        Log.w(TAG, "ads statistics not sent: $t")
    }

    companion object {
        private const val TAG = "AdsStatistics"
    }
}
