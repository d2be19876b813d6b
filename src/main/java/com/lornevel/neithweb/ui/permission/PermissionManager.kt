/*
 * Contract for checking, requesting and acting on an Android permission given by its name.
 */
package com.lornevel.neithweb.ui.permission

interface PermissionManager {
    fun checkPermission(permission: String)
    fun requestPermission(permission : String)
    fun actionFromPermission(permission: String)
}
