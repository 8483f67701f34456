// Stand-in for Kakao AdFit's Disposable: a subscription that can be cancelled.
package com.kakao.adfit.viewability

internal interface Disposable {
    val isCancelled: Boolean
    fun cancel()
}
