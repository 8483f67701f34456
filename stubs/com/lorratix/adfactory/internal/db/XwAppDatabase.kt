// Stand-in for the ad library's database: one in-memory store per process, no Room.
package com.lorratix.adfactory.internal.db

import android.content.Context
import com.lorratix.adfactory.internal.db.dao.DaoClick

class XwAppDatabase private constructor() {

    private val clickDao = DaoClick()

    fun clickDao(): DaoClick = clickDao

    companion object {
        @Volatile
        private var instance: XwAppDatabase? = null

        fun getInstance(context: Context): XwAppDatabase =
            instance ?: synchronized(this) { instance ?: XwAppDatabase().also { instance = it } }
    }
}
