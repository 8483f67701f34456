// Stand-in for the ad library's click DAO: an in-memory store, safe to use from any thread.
package com.lorratix.adfactory.internal.db.dao

import com.lorratix.adfactory.internal.db.data.vo.XwVoAdsClick

class DaoClick internal constructor() {

    private val clicks = ArrayList<XwVoAdsClick>()

    /** The latest click stored for the app [strPackage], or null. */
    @Synchronized
    fun getClickSeq(strPackage: String): XwVoAdsClick? = clicks.lastOrNull { it.strPackage == strPackage }

    @Synchronized
    fun insert(click: XwVoAdsClick) {
        clicks.add(click)
    }
}
