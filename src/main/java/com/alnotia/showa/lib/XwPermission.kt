/*
 * Checks and requests Android runtime permissions for the permission groups chosen by
 * EnumPermission. getPermissionsType maps each enum value to a one-element permission array. The
 * state methods count how many entries of that array are granted, and getPermissionStateAndRequest
 * also starts the system request with PERMISSION_REQUEST_OK when any entry is missing. The grant
 * arrives later through the activity's callback, which should be passed to
 * onRequestPermissionsResult with the same enum value so that it checks the same array.
 */
package com.alnotia.showa.lib

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

public object XwPermission {

    // 퍼미션
    const val PERMISSION_REQUEST_OK = 0x00000057

    /**
     * The getters below return these arrays themselves, so a caller that writes into one changes
     * every later check.
     */
    private val readExternalStoragePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    private val writeExternalStoragePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )


    private val readMediaImagePermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES
    )

    /**
     * Returns true only when every permission of the group is granted, and never prompts the user;
     * an empty array would count 0 of 0 and pass.
     */
    fun getPermissionState(activity: Activity, enumPermission: EnumPermission): Boolean {
        val permissionsType: Array<String> = getPermissionsType(enumPermission)
        val permissionLength: Int = permissionsType.size
        var nPermission = 0
        for (permission in permissionsType) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                nPermission++
            }
        }
        return nPermission == permissionLength
    }

    fun getPermissionStateAndRequest(
        activity: Activity,
        enumPermission: EnumPermission
    ): Boolean {
        val permissionsType: Array<String> = getPermissionsType(enumPermission)
        val permissionLength: Int = permissionsType.size
        var nPermission = 0
        for (permission in permissionsType) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                nPermission++
            }
        }
        // Below API 23 nothing is requested and false is still returned; from API 23 the dialog
        // answers asynchronously, so false here means pending or denied, not final.
        return if (nPermission == permissionLength) {
            true
        } else {
            // 퍼미션 요청
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 버전이 M 이상일 경우의 권한 요청해라.
                ActivityCompat.requestPermissions(activity, permissionsType, PERMISSION_REQUEST_OK)
            }
            false
        }
    }

    fun getPermissionsType(enumPermission: EnumPermission): Array<String> {
        return when (enumPermission) {
            EnumPermission.READ_EXTERNAL_STORAGE_PERMISSION -> {
                getReadExternalStoragePermission()
            }
            EnumPermission.WRITE_EXTERNAL_STORAGE_PERMISSION -> {
                getWriteExternalStoragePermission()
            }
            EnumPermission.READ_MEDIA_IMAGE_PERMISSION -> {
                getReadImagePermission()
            }
            else -> {
                getReadImagePermission()
            }
        }
    }

    fun getReadExternalStoragePermission(): Array<String> {
        return readExternalStoragePermissions
    }

    fun getReadImagePermission(): Array<String> {
        return readMediaImagePermissions
    }
    fun getWriteExternalStoragePermission(): Array<String> {
        return writeExternalStoragePermissions
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        enumPermission: EnumPermission
    ): Boolean {
        val permissionType = getPermissionsType(enumPermission)
        return when (requestCode) {
            PERMISSION_REQUEST_OK -> {
                var nPermissionListCont = 0
                // Counts the returned permissions that belong to the group, and the break keeps
                // one returned entry from being counted twice. Example: group [READ_MEDIA_IMAGES]
                // and returned [READ_MEDIA_IMAGES] give 1 of 1, while an empty returned array, as
                // on a cancelled request, gives 0 and fails.
                for (permission in permissions) {
                    for (permissionValue in permissionType) {
                        if (permission == permissionValue) {
                            nPermissionListCont++
                            break
                        }
                    }
                }
                if (nPermissionListCont == permissionType.size) {
                    // 권한 리스트에 전부 포함되어 있을경우
                    var nPermissionResultCont = 0
                    for (resultValue in grantResults) {
                        if (resultValue == PackageManager.PERMISSION_GRANTED) {
                            nPermissionResultCont++
                        }
                    }
                    // Compares against permissions.size, not the group size, so every returned
                    // grant must be PERMISSION_GRANTED: [GRANTED] passes and [DENIED] fails.
                    if (nPermissionResultCont == permissions.size) {
                        // 권한 요청 결과가 전부 true면 성공
                        true
                    } else false
                } else {
                    // 권한 리스트에 전부 포함되어있지 않을경우
                    false
                }
            }
            else -> false
        }
    }

    enum class EnumPermission {
        READ_EXTERNAL_STORAGE_PERMISSION, WRITE_EXTERNAL_STORAGE_PERMISSION, SPLASH_PERMISSION, READ_MEDIA_IMAGE_PERMISSION
    }
}
