/*
 * Wraps the Play Core in-app update API for one activity. init ties update checks to the activity
 * lifecycle, checkForUpdates starts an immediate or flexible flow, and handleActivityResult checks
 * again when the user backs out. init must run before any other call, because activityContext is
 * lateinit. On each resume the class installs a downloaded update or resumes an interrupted
 * immediate one. A download that finishes while the app runs shows a Snackbar whose action
 * installs it. The activity is held only weakly, so flows and the Snackbar are skipped once it is
 * gone.
 */
package com.zensaza.utils

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import java.lang.ref.WeakReference

class InAppUpdate(applicationContext: Context) {

    var applicationContext: Context = applicationContext

    companion object {
        /**
         * Request code under which the update flow's result comes back in the activity's
         * onActivityResult.
         */
        const val IN_APP_UPDATE_REQUEST_CODE = 352
    }

    /**
     * Mode from the last checkForUpdates call; resume handling and handleActivityResult reuse it.
     */
    private var isImmediateUpdate: Boolean = false
    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(applicationContext)
    private lateinit var activityContext: WeakReference<FragmentActivity>
    private var installStateUpdatedListener: InstallStateUpdatedListener? = null
    private val LOG_TAG = "errorerr"
    /**
     * Set once a flow starts. It limits flexible offers to one per instance, while immediate
     * offers have no limit.
     */
    private var isChecked: Boolean = false

    fun init(lifecycle: Lifecycle, activity: FragmentActivity) {
        activityContext = WeakReference(activity)
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun resume() {
                // Each resume queries update info again; handleAppUpdateDownload acts only when
                // that query succeeds.
                appUpdateManager.appUpdateInfo.addOnCompleteListener {
                    Log.e(LOG_TAG, "On inAppUpdate Completed")
                }.addOnFailureListener {
                    Log.e(LOG_TAG, "On inAppUpdate Failed")
                }.addOnSuccessListener {
                    Log.e(LOG_TAG, "On inAppUpdate Succeed")
                    handleAppUpdateDownload(it)
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Drops the install listener and this observer so neither keeps reacting after the
                // activity is destroyed.
                installStateUpdatedListener?.let { appUpdateManager.unregisterListener(it) }
                lifecycle.removeObserver(this)
            }
        })
    }

    private fun startUpdateFlow(type: Int, info: AppUpdateInfo) {
        try {
            // If the activity has already been collected, no flow starts and nothing is logged.
            activityContext.get()?.let {
                appUpdateManager.startUpdateFlowForResult(
                    info,
                    type,
                    it,
                    IN_APP_UPDATE_REQUEST_CODE
                )
            }
        } catch (e: IntentSender.SendIntentException) {
            Log.d(LOG_TAG, "Starting app updates failed : ${e.message}")
        }
    }

    private fun handleAppUpdateDownload(appUpdateInfo: AppUpdateInfo) {
        // An immediate update the user left partway through is resumed, but only when the last
        // check asked for immediate mode.
        if (isImmediateUpdate && appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            startUpdateFlow(AppUpdateType.IMMEDIATE, appUpdateInfo)
        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            appUpdateManager.completeUpdate()
        }
    }

    /**
     * Check for any updates
     */
    private fun checkForUpdates() {
        // Reuses the stored mode, so a re-check repeats whatever the last public call asked for.
        checkForUpdates(isImmediateUpdate)
    }

    /**
     * Check for any new updates
     */
    fun checkForUpdates(isImmediateUpdate: Boolean) {
        this.isImmediateUpdate = isImmediateUpdate
        // The listener is created on the first call and kept, so it is registered once; that happens
        // only when a flow actually starts below.
        installStateUpdatedListener = installStateUpdatedListener ?: InstallStateUpdatedListener { state ->
            when (state.installStatus()) {
                InstallStatus.DOWNLOADED -> {
                    popupSnackbarForCompleteUpdate()
                }
            }
        }

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        val updateType =
            if (isImmediateUpdate) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
        Log.d(LOG_TAG, "Checking for in app updates : $updateType")
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // updateType comes from the same flag, so the first half holds exactly in
                // immediate mode, and the second lets a flexible flow start only while isChecked
                // is false. For example, two flexible calls offer the update once, while two
                // immediate calls offer it twice.
                if ((isImmediateUpdate && updateType == AppUpdateType.IMMEDIATE) || (!isChecked && updateType == AppUpdateType.FLEXIBLE)) {
                    isChecked = true
                    installStateUpdatedListener?.let { appUpdateManager.registerListener(it) }
                    startUpdateFlow(updateType, appUpdateInfo)
                }
            }
        }
    }

    /**
     * The Snackbar stays until the user taps RESTART, which calls completeUpdate to install the
     * downloaded update.
     */
    fun popupSnackbarForCompleteUpdate() {
        activityContext.get()?.let { activity ->
            Snackbar.make(
                activity.findViewById(android.R.id.content),
                "In App Update",
                Snackbar.LENGTH_INDEFINITE
            ).apply {
                setAction("RESTART") {
                    appUpdateManager.completeUpdate()
                }
                show()
            }
        }
    }

    /**
     * When the update flow comes back without RESULT_OK, checks again: an immediate update is offered
     * again, while a flexible one stays at one offer.
     */
    fun handleActivityResult(resultCode: Int) {
        if (resultCode != Activity.RESULT_OK) {
            checkForUpdates()
        }
    }
}
