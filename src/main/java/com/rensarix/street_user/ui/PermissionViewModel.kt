/*
 * Checks through ActivityCompat whether a runtime permission is granted to the given context,
 * exposed on the companion object named checker.
 */
package com.rensarix.street_user.ui

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModel

class PermissionViewModel : ViewModel() {
    companion object checker {
        fun hasPermission(context: Context, permission: String): Boolean {
            return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
    }
}
