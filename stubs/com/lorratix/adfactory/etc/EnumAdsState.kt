// Stand-in for the ad library's com.lorratix.adfactory.etc.EnumAdsState (how its initialisation ended).
package com.lorratix.adfactory.etc

enum class EnumAdsState {
    SUCCESS,
    FAIL
}
