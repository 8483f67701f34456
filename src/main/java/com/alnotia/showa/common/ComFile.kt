package com.alnotia.showa.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipInputStream

/**
 * File chores: downloads, the list zip, and the images a song request attaches.
 */
object ComFile {
    fun getTempFilePath(context: Context, fileName: String): String = File(context.cacheDir, fileName).absolutePath

    fun deleteFile(path: String): Boolean = File(path).delete()

    /**
     * Blocks until the file at strUrl is saved at strLocal; false on any failure or a non-200 answer.
     */
    fun httpDownloadFile(strUrl: String, strLocal: String): Boolean = try {
        val connection = URL(strUrl).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                false
            } else {
                connection.inputStream.use { input -> FileOutputStream(strLocal).use { input.copyTo(it) } }
                true
            }
        } finally {
            connection.disconnect()
        }
    } catch (e: Exception) {
        false
    }

    /**
     * The first entry of the zip at path as UTF-8 text; "" when there is none or it can't be read.
     */
    fun unZipToString(path: String): String = try {
        ZipInputStream(File(path).inputStream()).use { zip ->
            if (zip.nextEntry == null) "" else zip.readBytes().toString(Charsets.UTF_8)
        }
    } catch (e: Exception) {
        ""
    }

    /**
     * Where the resized request images are written.
     */
    fun getGalleryFileDir(context: Context): File = File(context.cacheDir, "gallery").apply { mkdirs() }

    fun deleteChildFileFromDir(dir: File) {
        dir.listFiles()?.forEach { it.delete() }
    }

    fun getBitmapFromStorage(context: Context, uri: String): Bitmap? = try {
        context.contentResolver.openInputStream(Uri.parse(uri))?.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }

    /**
     * Scales the bitmap down so that its longer side is at most maxSide; a smaller one is kept.
     */
    fun resizeXwBitmap(bitmap: Bitmap, maxSide: Int): Bitmap? {
        val longer = maxOf(bitmap.width, bitmap.height)
        if (longer <= maxSide) return bitmap
        val scale = maxSide.toFloat() / longer
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
    }

    /**
     * Writes the bitmap as a JPEG named name.jpg in the gallery folder; null when that fails.
     */
    fun getBitmapToFile(context: Context, bitmap: Bitmap, name: String): File? = try {
        val file = File(getGalleryFileDir(context), "$name.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        file
    } catch (e: Exception) {
        null
    }

    /**
     * True when the file exists and holds at most limitMb megabytes.
     */
    fun isLimitSize(file: File?, limitMb: Int): Boolean =
        file != null && file.exists() && file.length() <= limitMb * 1024L * 1024L
}
