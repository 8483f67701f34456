// Stand-in for xwloglib's DialogActivity: asks for XwLog's storage permissions, and once they are granted sets up the file log again.
package com.privania.xwloglib

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat

class DialogActivity : Activity() {

    companion object {
        private const val EXTRA_LOG_DIR = "extra_log_dir"
        private const val EXTRA_LOG_FILE = "extra_log_file"
        private const val EXTRA_USE_FILE_LOG = "extra_use_file_log"
        private const val REQUEST_STORAGE = 1

        fun openDialogActivity(activity: Activity, strLogDirName: String, strLogFileName: String, useFileLog: Boolean) {
            activity.startActivity(
                Intent(activity, DialogActivity::class.java)
                    .putExtra(EXTRA_LOG_DIR, strLogDirName)
                    .putExtra(EXTRA_LOG_FILE, strLogFileName)
                    .putExtra(EXTRA_USE_FILE_LOG, useFileLog)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, XwLogPermission.m_arrStoragePermissions, REQUEST_STORAGE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only with every permission granted: XwLog would otherwise open this screen again.
        if (requestCode == REQUEST_STORAGE && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            XwLog.initXwLog(
                this,
                intent.getStringExtra(EXTRA_LOG_DIR) ?: "",
                intent.getStringExtra(EXTRA_LOG_FILE) ?: "",
                intent.getBooleanExtra(EXTRA_USE_FILE_LOG, false)
            )
        }
        finish()
    }
}
