// Stand-in for Kakao AdFit's ViewabilityRunnable: runs the given check.
package com.kakao.adfit.viewability

internal class ViewabilityRunnable(private val block: () -> Unit) : Runnable {
    override fun run() = block()
}
