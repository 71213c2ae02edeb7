// Stand-in for XXPermissions (com.hjq.permissions 26.x, not served): only the members the app
// calls, written from its callers. Permissions already granted are reported at once. Missing ones
// are asked for for real by a headless fragment added to the FragmentActivity: runtime ones through
// the system dialog, settings-page ones by opening their settings screen; when that is done every
// permission is checked again and reported as granted or denied. An Activity that is not a
// FragmentActivity (none in the app) gets the current state without being asked.
package com.hjq.permissions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.permission.base.IPermission

class XXPermissions private constructor(private val activity: Activity) {
    private val permissions = ArrayList<IPermission>()

    fun permission(permission: IPermission): XXPermissions {
        permissions.add(permission)
        return this
    }

    fun request(callback: OnPermissionCallback) {
        val all = permissions.toList()
        val manager = (activity as? FragmentActivity)?.supportFragmentManager
        if (all.all { it.isGrantedPermission(activity) } || manager == null || manager.isDestroyed || activity.isFinishing) {
            report(activity, all, callback)
            return
        }
        val fragment = PermissionFragment()
        fragment.permissions = all
        fragment.callback = callback
        manager.beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = XXPermissions(activity)

        @JvmStatic
        fun with(fragment: Fragment) = XXPermissions(fragment.requireActivity())

        internal fun report(context: Context, all: List<IPermission>, callback: OnPermissionCallback) {
            val (granted, denied) = all.partition { it.isGrantedPermission(context) }
            callback.onResult(ArrayList(granted), ArrayList(denied))
        }
    }
}

/** Asks for the missing permissions, then reports and removes itself. */
class PermissionFragment : Fragment() {
    internal var permissions: List<IPermission> = emptyList()
    internal var callback: OnPermissionCallback? = null
    private val settingPages = ArrayDeque<IPermission>()

    private val runtimeRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { nextSettingPage() }
    private val settingRequest =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { nextSettingPage() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (callback == null) { // re-created by the system: nobody is waiting for the answer
            finish()
            return
        }
        val context = requireContext()
        val missing = permissions.filter { !it.isGrantedPermission(context) }
        settingPages.addAll(missing.filter { it.getRequestName(context) == null })
        val names = missing.mapNotNull { it.getRequestName(context) }.distinct()
        if (names.isEmpty()) nextSettingPage() else runtimeRequest.launch(names.toTypedArray())
    }

    private fun nextSettingPage() {
        val context = context ?: return
        while (settingPages.isNotEmpty()) {
            val page = settingPages.removeFirst()
            try {
                settingRequest.launch(page.getSettingIntent(context))
                return
            } catch (e: ActivityNotFoundException) {
                // no such settings screen here: it stays denied
            }
        }
        callback?.let { XXPermissions.report(context, permissions, it) }
        finish()
    }

    private fun finish() {
        callback = null
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
