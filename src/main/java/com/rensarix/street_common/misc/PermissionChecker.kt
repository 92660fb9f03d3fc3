/*
 * Small checks over runtime permissions: whether all the given permissions are granted, whether
 * any of them needs a rationale for an activity or a fragment, and whether all request results are
 * grants.
 */
package com.rensarix.street_common.misc

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

object PermissionChecker {

    fun hasAllPermissions(context: Context, vararg permissions: String): Boolean {
        // Stops at the first missing permission; an empty list returns true.
        for (perm in permissions) if (!hasPermission(context, perm)) return false
        return true
    }

    private fun hasPermission(context: Context, permission: String): Boolean =
        ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun shouldShowRationale(activity: Activity, vararg permissions: String): Boolean {
        // Returns true as soon as any permission needs a rationale; an empty list gives false.
        for (perm in permissions) if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) return true
        return false
    }

    fun shouldShowRationale(fragment: Fragment, vararg permissions: String): Boolean {
        for (perm in permissions) if (fragment.shouldShowRequestPermissionRationale(perm)) return true
        return false
    }

    fun allGranted(vararg grantResults: Int): Boolean {
        // An empty grantResults array returns true.
        for (r in grantResults) if (r != PackageManager.PERMISSION_GRANTED) return false
        return true
    }
}
