// Stand-in for the XwLog library's permission list (the library itself is not served).
package com.privania.xwloglib

import android.Manifest

object XwLogPermission {
    val m_arrStoragePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
}
