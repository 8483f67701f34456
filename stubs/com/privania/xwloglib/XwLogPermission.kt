// Stand-in for xwloglib's XwLogPermission: the permissions XwLog's file log needs.
package com.privania.xwloglib

import android.Manifest

object XwLogPermission {
    @JvmField
    val m_arrStoragePermissions: Array<String> = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
}
