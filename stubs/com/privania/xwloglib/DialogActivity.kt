// Stand-in for the XwLog library's permission screen (the library itself is not served): it asks
// for the storage permissions and then sets the file log up again.
package com.privania.xwloglib

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

class DialogActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPermissions(XwLogPermission.m_arrStoragePermissions, 1)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only once all are granted: with one refused, initXwLog would open this screen again.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            XwLog.initXwLog(this, intent.getStringExtra(EXTRA_DIR) ?: "", intent.getStringExtra(EXTRA_FILE) ?: "",
                intent.getBooleanExtra(EXTRA_USE_FILE_LOG, false))
        }
        finish()
    }

    companion object {
        private const val EXTRA_DIR = "dir"
        private const val EXTRA_FILE = "file"
        private const val EXTRA_USE_FILE_LOG = "useFileLog"

        fun openDialogActivity(activity: Activity, dirName: String, fileName: String, useFileLog: Boolean) {
            activity.startActivity(Intent(activity, DialogActivity::class.java)
                .putExtra(EXTRA_DIR, dirName).putExtra(EXTRA_FILE, fileName).putExtra(EXTRA_USE_FILE_LOG, useFileLog))
        }
    }
}
