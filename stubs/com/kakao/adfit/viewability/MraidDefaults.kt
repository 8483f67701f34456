// Stand-in for Kakao AdFit's MraidDefaults: the default opacity up to which a view drawn over an ad does not hide it.
package com.kakao.adfit.viewability

import android.content.Context

internal object MraidDefaults {
    fun overlayMaxAlpha(context: Context): Float = 0.5f
}
