/*
 * Logging facade that either sends messages to Logcat or appends them to a file on external
 * storage. initXwLog is meant to run first: it stores the file-logging switch and the directory
 * and file names. It sets permissionGranted only when every permission in
 * XwLogPermission.m_arrStoragePermissions is granted; otherwise it opens DialogActivity with the
 * same arguments. Each of d, e, v and w writes to the file only when both flags are set, and
 * otherwise falls back to the matching Log call. All state sits in fields of this singleton
 * object, so every caller shares it.
 */
package com.privania.xwloglib

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Environment
import android.util.Log
import androidx.core.content.ContextCompat
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date

object XwLog {

    private var logDirName = ""
    private var logFileName = ""
    /**
     * Only ever set to true, in initXwLog; nothing in this object resets it.
     */
    private var permissionGranted = false
    /**
     * Overwritten on every initXwLog call, so a later call with false sends messages back to
     * Logcat.
     */
    private var fileLogEnabled = false

    fun getCurrentTime(): String {
        val curTime = System.currentTimeMillis()
        val date = Date(curTime)
        // 24-hour clock to the second, using the device's default time zone.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return format.format(date)
    }

    private fun writeToFile(strLog: String) {
        val localFolder = File(Environment.getExternalStorageDirectory(), logDirName)
        // An existing folder is used as is; otherwise mkdirs creates it with any missing parents.
        // If that fails, the name stays empty and the message is dropped without reaching Logcat.
        var localFolderName = if(localFolder.exists())
                                localFolder.absolutePath
                            else if(localFolder.mkdirs())
                                localFolder.absolutePath
                            else
                                ""
        if(localFolderName.isEmpty())
            return

        localFolderName = "$localFolderName/$logFileName"

        try {
            // Append mode, so each call adds to the file instead of overwriting it.
            val writer = BufferedWriter(
                OutputStreamWriter(
                    FileOutputStream(localFolderName, true),
                    Charset.forName("UTF-8")
                )
            )
            // The newline goes before the entry, so the file starts with an empty line and each
            // entry sits on its own line.
            val strNewLog = "\n$strLog"
            // use closes the writer even if the write throws; the IOException is then caught
            // below.
            writer.use {
                writer.write(
                    String(strNewLog.toByteArray(Charset.forName("UTF-8")), Charset.forName("UTF-8"))
                )
                writer.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    @SuppressLint("LogNotTimber")
    fun d(strTag: String, strMessage: String) {
        if(permissionGranted && fileLogEnabled)
            // For example, d("Main", "start") writes "Main d : start , CreateTime : " followed by
            // the current time.
            writeToFile("$strTag d : $strMessage , CreateTime : ${getCurrentTime()}")
        else
            Log.d(strTag, strMessage)
    }

    @SuppressLint("LogNotTimber")
    fun e(strTag: String, strMessage: String) {
        if(permissionGranted && fileLogEnabled)
            writeToFile("$strTag e : $strMessage , CreateTime : ${getCurrentTime()}")
        else
            Log.e(strTag, strMessage)
    }

    fun initXwLog(activity: Activity, strLogDirName: String, strLogFileName: String, useFileLog: Boolean): Boolean {
        // Stored before the names are checked; when useFileLog is false the names are left
        // untouched and the method returns true.
        fileLogEnabled = useFileLog

        if(fileLogEnabled) {
            logDirName = strLogDirName
            logFileName = strLogFileName

            // The names are already stored when an empty one returns false.
            if (logDirName.isEmpty())
                return false

            if (logFileName.isEmpty())
                return false

            var permissionCheckCount = 0
            for (perm in XwLogPermission.m_arrStoragePermissions) {
                if (ContextCompat.checkSelfPermission(activity, perm) == PackageManager.PERMISSION_GRANTED)
                    ++permissionCheckCount
            }

            // The count equals the array size only when every storage permission is granted.
            if (XwLogPermission.m_arrStoragePermissions.size == permissionCheckCount)
                permissionGranted = true
            else {
                DialogActivity.openDialogActivity(activity, logDirName, logFileName, useFileLog)
            }
        }

        // The result reflects only the name checks; it is true even when the permission dialog was
        // opened.
        return true
    }


    @SuppressLint("LogNotTimber")
    fun v(strTag: String, strMessage: String) {
        if(permissionGranted && fileLogEnabled)
            writeToFile("$strTag v : $strMessage , CreateTime : ${getCurrentTime()}")
        else
            Log.v(strTag, strMessage)
    }

    @SuppressLint("LogNotTimber")
    fun w(strTag: String, strMessage: String) {
        if(permissionGranted && fileLogEnabled)
            writeToFile("$strTag w : $strMessage , CreateTime : ${getCurrentTime()}")
        else
            Log.w(strTag, strMessage)
    }
}
