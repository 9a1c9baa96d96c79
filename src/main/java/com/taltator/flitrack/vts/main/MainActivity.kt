/*
 * Hosts the app's main screen: a sliding drawer menu around one fragment container,
 * frame_container, whose content is swapped by showScreen. onCreate calls initializeUi, which
 * builds the drawer and copies the user's rights into Constants.allowedScreenIds. It then fills
 * the drawer list, reads launch-intent extras, shows the starting screen, and starts the update,
 * geofence, rating and notification-permission checks. Drawer taps come back through
 * onDrawerItemClick, which matches the tapped label text to a screen id or an activity.
 * Change-password and logout dialogs call the server through getApiService, and the in-app update
 * and on-demand language listeners are registered while running and unregistered in onDestroy.
 */
package com.taltator.flitrack.vts.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.GsonBuilder
import com.taltator.flitrack.vts.models.DrawerItem
import com.taltator.flitrack.vts.models.GeofenceDataBean
import com.taltator.flitrack.vts.reports.AlertReport
import com.taltator.mobitrackvts.vts.R
import com.yarolegovich.slidingrootnav.SlideGravity
import com.yarolegovich.slidingrootnav.SlidingRootNav
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import adapter.DrawerAdapter
import announcement.AnnouncementDetailFragment
import api.ApiResponse
import api.AppEvents
import api.ChangePasswordResponse
import base.ViewBindingActivity
import app.ui.binding.ActivityMainBinding
import app.ui.binding.DialogChangePasswordBinding
import dialog.CustomDialog
import dialogs.NotificationDialogs
import digitalport.DigitalPortSummaryFragment
import expiry.VehicleExpiryFragment
import fragments.CardDashboardFragment
import fragments.ChartDashboardFragment
import fragments.ClassicDashboardFragment
import fragments.CompactDashboardFragment
import fragments.DashboardFragment
import fragments.GpsDeviceFragment
import fragments.GridDashboardFragment
import fragments.ListDashboardFragment
import fragments.LiveTrackingFragment
import fragments.ModernDashboardFragment
import fragments.NearByVehicleFragment
import fragments.ReportsFragment
import fragments.SimpleDashboardFragment
import fragments.StatusDashboardFragment
import fragments.SummaryDashboardFragment
import fragments.SupportFragment
import fragments.SystemLogFragment
import fragments.TileDashboardFragment
import fragments.TruckDashboardFragment
import fragments.VehicleStatusFragment
import fragments.WeaponTrackingFragment
import fuel.EstimateFuelFragment
import fuel.FuelSummaryFragment
import geofence.GeofenceTripSummaryFragment
import network.GeofenceDataCallback
import patrolman.PatrolManReportFragment
import railway.RailwayEmployeeReportFragment
import reportfragments.DailyTravelDetailFragment
import reportfragments.FuelGraphFragment
import reportfragments.RfidReportFragment
import stoppage.StoppageSummaryFragment
import temperature.TemperatureReportFragment
import travelsummary.TravelSummaryFragment
import tripsummary.TripSummaryFragment
import utils.Constants
import app.prefs.LocaleHelper
import app.prefs.MainViewModel
import app.prefs.PasswordUtils
import workhour.WorkHourSummaryFragment

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashSet
import java.util.Locale

/**
 * The activity is its own listener for three sources: header and overlay clicks
 * (View.OnClickListener), drawer rows (DrawerItemClickListener) and flexible update progress
 * (InstallStateUpdatedListener), which is why appUpdateManager.registerListener and
 * unregisterListener receive this.
 */
class MainActivity : ViewBindingActivity<ActivityMainBinding>(ActivityMainBinding::inflate),
    View.OnClickListener, DrawerAdapter.DrawerItemClickListener,
    InstallStateUpdatedListener {
    /**
     * Replaced by a new dialog on every showChangePasswordDialog call. The server callback
     * dismisses it on success only if it is still showing.
     */
    private var changePasswordDialog: CustomDialog? = null
    /**
     * Initialized only inside showChangePasswordDialog. submitChangePassword reads it and is
     * reached only from that dialog's change button, so the binding exists by then.
     */
    private lateinit var bindDialogChangePassword: DialogChangePasswordBinding
    private var dialIntent: Intent? = null
    private var supportPhone: String? = null
    /**
     * Created in initializeUi before any row can be tapped. onDrawerItemClick dereferences it with
     * !! on that assumption.
     */
    private var drawerAdapter: DrawerAdapter? = null
    /**
     * Holds a value taken from Constants.ALL_SCREEN_IDS_HASHTABLE that showHomeFragment passes to
     * showScreen. The same table values are also used as drawer labels by the drawer builders.
     */
    private var selectedScreenId: String? = null
    /**
     * The last id handed to showScreen, set even for ids that only launch an activity. Drawer
     * branches that replace fragments directly leave it unchanged. onSettingsResult reads it.
     */
    private var currentScreen: String? = null
    /**
     * Set from launch-intent extras by handleIntent on every new intent. A notification launch
     * takes precedence over an announcement request.
     */
    private var openFromNotification = false
    private var openFromRequest = false
    private lateinit var fragmentManager: FragmentManager
    /**
     * Starts as "en" and is overwritten only by a non-null language in a change-password response.
     * It then decides whether the server's local-language message replaces the default one.
     */
    private var language = "en"
    /**
     * True only during the 2000 ms window after a first back press. The delayed handler in
     * onBackPressed clears it.
     */
    private var exitPending = false
    private var disposable: Disposable? = null
    /**
     * The logout confirmation dialog. clearSessionAndExit dismisses it before leaving the screen.
     */
    private var disconnectDialog: CustomDialog? = null
    private var viewModel: MainViewModel? = null
    private lateinit var slidingRootNav: SlidingRootNav
    /**
     * Stays null until checkForAppUpdate runs with internet. Each use is null-checked, so onResume
     * and the snackbar do nothing when no update check took place.
     */
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Mirrors the icon chosen in setBackNavigation. The toolbar navigation listener reads it to
     * decide between going back and toggling the drawer.
     */
    private var showingBackArrow = false
    /**
     * Read by showHomeFragment, which is why handleIntent must run before it in initializeUi.
     */
    private var openExpiryLog = false
    /**
     * The fragment most recently created for the container. showScreen replaces it in, so an id
     * that matches none of showScreen's branches commits whatever instance was last assigned here.
     */
    private lateinit var fragment: Fragment
    /**
     * Set when a language split install is requested. It makes a failed or cancelled install
     * rebuild the UI.
     */
    private var languageInstallPending = false
    private lateinit var mSplitInstallManager: SplitInstallManager

    /**
     * Both launchers are created while the activity is being constructed, because
     * registerForActivityResult must be called before the activity reaches STARTED.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> onNotificationPermissionResult(granted) }
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSettingsResult(result)
        }

    /**
     * Kept in a field so that the listener passed to registerListener is the same object that is
     * later passed to unregisterListener.
     */
    private val splitInstallListener = SplitInstallStateUpdatedListener { state -> onSplitInstallStateUpdate(state) }

    /**
     * Handles the drawer header views and the dim overlay. Logout is ignored silently when
     * offline; there is no message here, unlike the drawer's logout path.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.txtLogout -> if (isInternetAvailable()) {
                showLogoutDialog()
            }

            R.id.tvChangePass -> showChangePasswordDialog()
            R.id.viewDashboardOverlay -> closeDrawer()
        }
    }

    /**
     * Two back presses within 2000 ms exit; a press after that shows the hint again. While
     * slidingRootNav.isMenuOpened holds, back only closes the drawer. A positive
     * fragmentManager.backStackEntryCount also defers to the default handling.
     */
    override fun onBackPressed() {
        try {
            if (slidingRootNav.isMenuOpened) {
                closeDrawer()
            } else if (fragmentManager.backStackEntryCount > 0 || exitPending) {
                // With an empty back stack, the default handling finishes the activity. That is
                // how the second press inside the window exits.
                super.onBackPressed()
            } else {
                exitPending = true
                Toast.makeText(this, getString(R.string.back_again_exit), Toast.LENGTH_SHORT)
                    .show()
                // The posted reset is not cancelled. It still fires if the activity has already
                // finished, and it only clears the flag.
                Handler(Looper.getMainLooper()).postDelayed(
                    { exitPending = false }, 2000
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Published before initializeUi so that code reached during UI setup can already find this
        // activity through the companion instance.
        instance = this
        mSplitInstallManager = SplitInstallManagerFactory.create(this)
        initializeUi()

        // The two literals always differ, so the installed-language check runs on every creation.
        if ("aab" != "apk") {
            // A language install is requested when the saved language code is not in the set from
            // mSplitInstallManager.installedLanguages.
            if (!mSplitInstallManager.installedLanguages.contains(getPrefs().getLanguage())) {
                // The flag is set before the request, so a failure reported through the listener
                // finds it already true.
                languageInstallPending = true
                requestOnDemandLanguage()
            }
        }
    }

    /**
     * Requests the split for the saved language tag, for example "hi" becomes
     * Locale.forLanguageTag("hi"). Progress arrives in onSplitInstallStateUpdate once the listener
     * is registered after startInstall.
     */
    private fun requestOnDemandLanguage() {
        Log.e("app bundle","app bundle: requestOnDemandLanguage ")

        val request = SplitInstallRequest.newBuilder().addLanguage(Locale.forLanguageTag(getPrefs().getLanguage())).build()
        mSplitInstallManager.startInstall(request)
        // The same splitInstallListener instance handed to registerListener here is later handed
        // to unregisterListener in onDestroy.
        mSplitInstallManager.registerListener(splitInstallListener)
    }

    /**
     * Only the failure-type statuses and INSTALLED are handled; downloading and the other
     * intermediate states fall through with no action.
     */
    private fun onSplitInstallStateUpdate(state: SplitInstallSessionState) {
        when (state.status()) {
            SplitInstallSessionStatus.FAILED,
            SplitInstallSessionStatus.CANCELED,
            SplitInstallSessionStatus.CANCELING -> {
                hideLanguageProgress()
                if (languageInstallPending) {
                    // Re-running initializeUi rebuilds the drawer, the home screen and the startup
                    // checks with the currently available resources.
                    initializeUi()
                }
            }
            SplitInstallSessionStatus.INSTALLED -> {
                hideLanguageProgress()

                // The new language is not applied automatically; resources change only when the
                // user taps the action and the activity is recreated.
                Snackbar.make(
                    binding.root,
                    getString(R.string.language_installed_message),
                    Snackbar.LENGTH_LONG
                ).setAction(getString(R.string.apply)) {
                    // Recreate activity to apply new language resources
                    recreate()
                }.show()
            }
        }
    }

    /**
     * Listeners are unregistered after disposal. The split-install listener is unregistered even
     * if no language request registered it.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        mSplitInstallManager.unregisterListener(splitInstallListener)
        appUpdateManager?.unregisterListener(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the extras are re-read here; the home screen is not rebuilt, so openExpiryLog from
        // a new intent has no effect until the next showHomeFragment.
        handleIntent(intent)
        if (slidingRootNav.isMenuOpened) {
            closeDrawer()
        }
    }

    /**
     * Re-queries update info on every resume, so a flexible download that finished while the app
     * was in the background still shows the install snackbar.
     */
    override fun onResume() {
        super.onResume()
        if (appUpdateManager != null) {
            val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
            appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
                onUpdateResumed(
                    appUpdateInfo
                )
            }
        }
    }

    /**
     * Only the DOWNLOADED status reacts; earlier download progress events are ignored.
     */
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar()
        }
    }

    /**
     * Only swaps the icon and records the mode. The navigation click listener set in initializeUi
     * acts on showingBackArrow.
     */
    fun setBackNavigation(showBack: Boolean) {
        showingBackArrow = showBack
        if (showBack) {
            binding.layoutToolbar.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        } else {
            binding.layoutToolbar.toolbar.setNavigationIcon(R.drawable.ic_navigation)
        }
    }

    fun getViewModel(): MainViewModel? {
        return viewModel
    }

    /**
     * The tapped row is identified by comparing its label text with string resources, so a drawer
     * label that differs from every resource string does nothing apart from the zoom reset, the
     * open-from flag and closing the drawer.
     */
    override fun onDrawerItemClick(position: Int) {
        val item = drawerAdapter!!.getItemName(position)
        if (isInternetAvailable()) {
            // The zoom preference is reset to "16" and listeners are notified only when it
            // differs, for example a stored "12" triggers one notifyChange and "16" triggers none.
            if (getPrefs().getMapZoom() != "16") {
                getPrefs().setMapZoom("16")
                AppEvents.notifyChange()
            }
            if (item == getString(R.string.DASHBOARD)) {
                showScreen(Constants.ID_DASHBOARD, null, false)
            } else if (item == getString(R.string.LIVE_TRACKING)) {
                showScreen(Constants.ID_LIVE_TRACKING, null, false)
            } else if (item == getString(R.string.VEHICLE_STATUS)) {
                showScreen(Constants.ID_VEHICLE_STATUS, null, false)
            } else if (item == getString(R.string.TRAVEL_SUMMARY)) {
                showScreen(Constants.ID_TRAVEL_SUMMARY, null, false)
            } else if (item == getString(R.string.TRIP_SUMMARY)) {
                showScreen(Constants.ID_TRIP_SUMMARY, null, false)
            } else if (item == getString(R.string.DAILY_TRAVEL_DETAIL)) {
                showScreen(Constants.ID_DAILY_TRAVEL_DETAIL, null, false)
            } else if (item == getString(R.string.STOPPAGE_SUMMARY)) {
                showScreen(Constants.ID_STOPPAGE_SUMMARY, null, false)
            } else if (item == getString(R.string.DISTANCE_SUMMARY)) {
                showScreen(Constants.ID_DISTANCE_SUMMARY, null, false)
            } else if (item == getString(R.string.ALERT)) {
                launchActivity(AlertReport::class.java)
            } else if (item == getString(R.string.SUPPORT)) {
                showScreen(Constants.ID_SUPPORT, null, false)
            } else if (item == getString(R.string.SYSTEM_LOG)) {
                showScreen(Constants.ID_SYSTEM_LOG, null, false)
            } else if (item == getString(R.string.GPS_DEVICE)) {
                showScreen(Constants.ID_GPS_DEVICE, null, false)
            } else if (item == getString(R.string.FUEL_GRAPH)) {
                showScreen(Constants.ID_FUEL_GRAPH, null, false)
            } else if (item == getString(R.string.SETTINGS)) {
                // Settings is launched through settingsLauncher rather than startActivity so that
                // a RESULT_OK can rebuild live tracking in onSettingsResult.
                val intent = Intent(applicationContext, SettingActivity::class.java)
                settingsLauncher.launch(intent)
            } else if (item == getString(R.string.PRIVACY_POLICY)) {
                startActivity(Intent(applicationContext, PrivacyPolicy::class.java))
            } else if (item == getString(R.string.WEAPON_TRACKING)) {
                // These direct replacements add no tag and bypass showScreen, so currentScreen
                // keeps its previous value and showScreen cannot later find these fragments by
                // tag.
                fragment = WeaponTrackingFragment()
                fragmentManager
                    .beginTransaction()
                    .replace(R.id.frame_container, fragment)
                    .commit()
            } else if (item == getString(R.string.RF_ID_REPORT)) {
                fragment = RfidReportFragment()
                fragmentManager
                    .beginTransaction()
                    .replace(R.id.frame_container, fragment)
                    .commit()
            } else if (item == getString(R.string.TEMPERATURE_REPORT)) {
                showScreen(Constants.ID_TEMPERATURE_REPORT, null, false)
            } else if (item == getString(R.string.reports)) {
                fragmentManager
                    .beginTransaction()
                    .replace(R.id.frame_container, ReportsFragment())
                    .commit()
            } else if (item == getString(R.string.near_by_vehicle)) {
                fragmentManager
                    .beginTransaction()
                    .replace(R.id.frame_container, NearByVehicleFragment())
                    .commit()
            } else if (item == getString(R.string.MACHINE_SUMMARY)) {
                launchActivity(MachineSummary::class.java)
            } else if (item == getString(R.string.log_out)) {
                showLogoutDialog()
            } else if (item == getString(R.string.DIGITAL_PORT_SUMMARY)) {
                showScreen(Constants.ID_DIGITAL_PORT_SUMMARY, null, false)
            } else if (item == getString(R.string.PATROL_MAN_REPORT)) {
                showScreen(Constants.ID_PATROL_MAN_REPORT, null, false)
            } else if (item == getString(R.string.RAILWAY_EMPLOYEE_REPORT)) {
                showScreen(Constants.ID_RAILWAY_EMPLOYEE_REPORT, null, false)
            } else if (item == getString(R.string.ESTIMATE_FUEL)) {
                showScreen(Constants.ID_ESTIMATE_FUEL, null, false)
            } else if (item == getString(R.string.GEOFENCE_TRIP_SUMMARY)) {
                showScreen(Constants.ID_GEOFENCE_TRIP_SUMMARY, null, false)
            }else if (item == getString(R.string.vehicle_expiry)) {
                showScreen(Constants.ID_VEHICLE_EXPIRY, null, false)
            }else if (item == getString(R.string.ANNOUNCEMENT_DETAIL)) {
                showScreen(Constants.ID_ANNOUNCEMENT_DETAIL, null, false)
            }else if (item == getString(R.string.FUEL_SUMMARY)) {
                showScreen(Constants.ID_FUEL_SUMMARY, null, false)
            } else if (item == getString(R.string.work_hour_summary)) {
                showScreen(Constants.ID_WORK_HOUR_SUMMARY, null, false)
            }
            // Runs after every branch, including settings, privacy policy and logout, but only
            // when online.
            getPrefs().setOpenFrom("From Tree")
        } else {
            showNoInternetDialog()
        }
        // Runs in both the online and offline cases, so the drawer always closes after a tap.
        closeDrawer()
    }

    fun setActionBarShown(isVisible: Boolean) {
        val actionBar = supportActionBar
        if (isVisible) {
            actionBar?.show()
        } else {
            actionBar?.hide()
        }
    }

    /**
     * Each label gets its icon from getDrawerIcon before the whole list is handed to the adapter
     * in one setItems call.
     */
    private fun populateDrawer(drawerItems: Array<out String?>) {
        val drawerList: MutableList<DrawerItem> = ArrayList()
        for (label in drawerItems) {
            drawerList.add(DrawerItem(label, getDrawerIcon(label)))
        }
        drawerAdapter?.setItems(drawerList)
    }

    /**
     * Checks run in a fixed order and the first failure picks the message: empty old password,
     * empty new password, empty retype, mismatch after trimming, then spaces. Every failing check
     * falls through to the single showMessage at the end, while both online and offline success
     * paths return early.
     */
    private fun submitChangePassword() {
        val alertMsg: Int
        // Only the old password is trimmed for the empty check. A new password of three spaces
        // passes here, then trims to "" and is compared with the trimmed retype.
        if (bindDialogChangePassword.txtOldPass.text.toString().trim() == "") {
            alertMsg = R.string.please_enter_old_password
        } else if (bindDialogChangePassword.txtNewPass.text.toString() == "") {
            alertMsg = R.string.please_enter_new_password
        } else if (bindDialogChangePassword.reyTypeNewPass.text.toString() == "") {
            alertMsg = R.string.please_retype_new_password
        } else {
            val newPwd: String = bindDialogChangePassword.txtNewPass.text.toString().trim { it <= ' ' }
            val reTypeNewPwd: String = bindDialogChangePassword.reyTypeNewPass.text.toString().trim { it <= ' ' }
            // The comparison uses trimmed values, so "abc " and "abc" count as a match. The
            // following containsSpace checks then inspect the views themselves.
            if (newPwd != reTypeNewPwd) {
                alertMsg = R.string.retype_password_doesn_match
            } else if (PasswordUtils.containsSpace(
                    bindDialogChangePassword.txtNewPass
                ) || PasswordUtils.containsSpace(
                    bindDialogChangePassword.reyTypeNewPass
                )
            ) {
                alertMsg = R.string.space_not_allowed_in_password
            } else {
                try {
                    PasswordUtils.hideKeyboard(
                        applicationContext,
                        bindDialogChangePassword.txtOldPass
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                if (isInternetAvailable()) {
                    val oldPwd: String = bindDialogChangePassword.txtOldPass.text.toString().trim()
                    val retypedPwd: String = bindDialogChangePassword.reyTypeNewPass.text.toString().trim()
                    // The trimmed retyped value is sent as the new password. It equals the trimmed
                    // new value, which the mismatch check above has already confirmed.
                    changePasswordOnServer(oldPwd, retypedPwd)
                    return
                } else {
                    showNoInternetDialog()
                    return
                }
            }
        }
        showMessage(getString(alertMsg))
    }

    /**
     * Builds a fresh dialog and binding on each call. Because it is not cancellable, only the
     * cancel button or a successful change closes it.
     */
    private fun showChangePasswordDialog() {
        try {
            changePasswordDialog = CustomDialog(
                this,
                R.style.FullScreenDialogUpDownAnimation
            )
            changePasswordDialog!!.window?.setBackgroundDrawableResource(android.R.color.transparent)
            bindDialogChangePassword = DialogChangePasswordBinding.inflate(LayoutInflater.from(this))
            changePasswordDialog!!.setContentView(
                bindDialogChangePassword.root
            )
            changePasswordDialog!!.setCancelable(false)
            if (bindDialogChangePassword.txtOldPass.length() > 0 ||
                bindDialogChangePassword.txtNewPass.length() > 0 ||
                bindDialogChangePassword.txtNewPass.length() > 0
            ) {
                bindDialogChangePassword.txtOldPass.isCursorVisible = true
                bindDialogChangePassword.txtOldPass.setText("")
                bindDialogChangePassword.txtNewPass.setText("")
                bindDialogChangePassword.reyTypeNewPass.setText("")
            }
            bindDialogChangePassword.btnCancel.setOnClickListener {
                PasswordUtils.hideKeyboard(
                    applicationContext, bindDialogChangePassword.txtOldPass
                )
                changePasswordDialog!!.dismiss()
            }
            bindDialogChangePassword.btnChange.setOnClickListener { submitChangePassword() }
            changePasswordDialog!!.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Arguments are positional and must follow the order getApiService().changePassword expects.
     * The user id appears twice and the token is last. The callback runs on the main thread, so it
     * updates views directly.
     */
    private fun changePasswordOnServer(oldPwd: String, newPwd: String) {
        try {
            showProgress(true)
            getApiService().changePassword(
                "changePassword", getPrefs().getUserId(),
                getPrefs().getUserName(),
                oldPwd,
                newPwd,
                "Update",
                "0",
                "Detail",
                getPrefs().getUserId(),
                getPrefs().getPlatformInfo(),
                getPrefs().getAuthToken()
            ).enqueue(object : Callback<ChangePasswordResponse> {
                override fun onFailure(
                    call: Call<ChangePasswordResponse>,
                    t: Throwable
                ) {
                    showProgress(false)
                    showMessage(getString(R.string.oops_something_wrong_server))
                }

                override fun onResponse(
                    call: Call<ChangePasswordResponse>,
                    response: Response<ChangePasswordResponse>
                ) {
                    showProgress(false)
                    val msg: String?
                    try {
                        val changePasswordResponse: ChangePasswordResponse? = response.body()
                        msg = if (changePasswordResponse != null) {
                            // The returned language is stored before the result is checked, so it
                            // also affects how this same response's failure message is chosen.
                            if (changePasswordResponse.getLanguage() != null) {
                                language = changePasswordResponse.getLanguage()!!
                            }
                            if (changePasswordResponse.getResult() == "SUCCESS") {
                                if (changePasswordDialog != null && changePasswordDialog!!.isShowing) {
                                    changePasswordDialog!!.dismiss()
                                }
                                try {
                                    // On success the app locale is reset to the device's system
                                    // language, the session is cleared and the login screen opens.
                                    // The success text is still passed to showMessage afterwards.
                                    val locale =
                                        Resources.getSystem().configuration.locale.language
                                    LocaleHelper().setLocale(applicationContext, locale)
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                                getPrefs().clearSession()
                                finish()
                                launchActivity(LoginActivity::class.java)
                                getString(R.string.password_change_successfully)
                            } else {
                                // Falls back from the default message to the local-language
                                // message only when the stored language counts as local and the
                                // local text is non-null.
                                var tempMsg: String? = changePasswordResponse.getMessage()
                                if (PasswordUtils.isLocalLanguage(language)) {
                                    if (changePasswordResponse.getLocalMessage() != null) {
                                        tempMsg = changePasswordResponse.getLocalMessage()
                                    }
                                }
                                tempMsg
                            }
                        } else {
                            // A null body, which Retrofit returns for non-2xx responses, yields
                            // the generic server error.
                            getString(R.string.oops_something_wrong_server)
                        }
                        showMessage(msg)
                    } catch (ex: Exception) {
                        showMessage("error")
                        ex.printStackTrace()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The manager is created only when online. A later onResume skips the update query entirely if
     * this never ran.
     */
    private fun checkForAppUpdate() {
        if (isInternetAvailable()) {
            appUpdateManager = AppUpdateManagerFactory.create(this)
            val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
            appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
                Log.e("kp", "" + appUpdateInfo.updateAvailability())
                // The dialog appears only when an update is available and
                // appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) holds.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    showUpdateDialog(appUpdateInfo)
                }
            }
        }
    }

    /**
     * Shown only when NotificationManagerCompat.from(this).areNotificationsEnabled() is false. The
     * positive button opens notification settings.
     */
    private fun showNotificationDisabledDialog() {
        try {
            // The dialog's title and message are fixed English text, not string resources; only
            // the button label is localized.
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                val enable = getString(R.string.enable)
                NotificationDialogs.showAlert(
                    this,
                    "Notification is Disabled",
                    "We detect that notification is disable,to enable click on Enable button",
                    enable,
                    true,
                    object : NotificationDialogs.OnPositiveClick {
                        override fun onPositiveClick() {
                            openNotificationSettings()
                        }
                    }
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads all three flags before acting. The notification path opens the alert report only when
     * the user rights contain id "1212". When offline it shows a message and finishes the
     * activity.
     */
    private fun handleIntent(intent: Intent) {
        openFromNotification = intent.getBooleanExtra("openFromNotificationBar", false)
        openExpiryLog = intent.getBooleanExtra("isOpenExpiryLogReport", false)
        openFromRequest = intent.getBooleanExtra(Constants.OPEN_ANNOUNCEMENT, false)
        if (openFromNotification) {
            if (isInternetAvailable()) {
                val alertIds = getPrefs().getUserRights()
                if (alertIds.contains("1212")) {
                    launchActivity(AlertReport::class.java)
                }
            } else {
                showMessage(getString(R.string.no_internet))
                finish()
            }
        } else if (openFromRequest) {
            // Reached only when the launch was not from the notification bar, so a notification
            // launch never opens the announcement screen.
            showScreen(Constants.ID_ANNOUNCEMENT_DETAIL, null, false)
        }
    }

    /**
     * The call blocks, so it is invoked only from the io scheduler in clearSessionAndExit. Only
     * IOException is caught here.
     */
    private fun deleteFirebaseInstanceId() {
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * The overlay is shown and hidden together with the menu, so tapping it reaches onClick and
     * closes the drawer.
     */
    private fun closeDrawer() {
        slidingRootNav.closeMenu()
        binding.viewDashboardOverlay.visibility = View.GONE
    }

    private fun openDrawer() {
        slidingRootNav.openMenu()
        binding.viewDashboardOverlay.visibility = View.VISIBLE
    }

    /**
     * A getter, so every read creates a new fragment instance. The fixed package string shown
     * matches none of the listed names, so the else branch returns DashboardFragment.
     */
    private val selectHomeFragment: Fragment
        get() {
            return when("com.taltator.mobitrackvts.vts"){
                "com.taltator.fleetsecurenew.vts" ->  CompactDashboardFragment()
                "com.taltator.aditi.vts","com.taltator.uctracking.vts","com.taltator.demyto1.vts" -> SimpleDashboardFragment()
                "com.taltator.indiantrucker.vts" -> TruckDashboardFragment()
                "com.taltator.ambica.vts" -> ClassicDashboardFragment()
                "com.taltator.rychletracking.vts" -> ModernDashboardFragment()
                "com.taltator.eyesline.vts" -> GridDashboardFragment()
                "com.taltator.maruti.vts","com.taltator.roadgps.vts","com.taltator.meeragps.vts",
                "com.taltator.avtrack1.vts","com.taltator.sunrisetrack.vts","com.taltator.jvntrack.vts",
                "com.taltator.evttrack.vts","com.taltator.narigpstrack.vts","com.taltator.jiatrack.vts",
                "com.taltator.jyvefleet.vts"-> StatusDashboardFragment()
                "com.taltator.ans.vts","com.taltator.godeye.vts","com.taltator.sarvam.vts","com.taltator.afh.vts",
                "com.taltator.roadtrack.vts","com.taltator.gandhi.vts","com.taltator.marveltechsoft.vts","com.taltator.iot.vts",
                "com.taltator.shivgps.vts","com.taltator.mappingvts.vts","com.taltator.nexusa.vts","com.taltator.sktracker.vts",
                "com.taltator.libigpspro.vts","com.taltator.consistrack.vts","com.taltator.luomeravts.vts",
                "com.taltator.navicon.vts","com.taltator.gomygps.vts","com.taltator.iwaytrackgps.vts",
                "com.taltator.assiantrack.vts","com.taltator.actrack.vts","com.taltator.dynamictrack.vts",
                "com.taltator.ensgpstracker.vts","com.taltator.nactracking.vts","com.taltator.hbgadget.vts",
                "com.taltator.prioschautomation.vts","com.taltator.mtrack.vts","com.taltator.sevendztrack.vts",
                "com.taltator.autokraft.vts","com.taltator.grishaenterprises.vts","com.taltator.mtrackers.vts",
                "com.taltator.anupamsecurity.vts","com.taltator.dsntracking.vts","com.taltator.globalgps.vts",
                "com.taltator.thetelephonegps.vts","com.taltator.kwicktrackingsolutions.vts","com.taltator.yantrickgpssolutions.vts",
                "com.taltator.avtrack.vts","com.taltator.sanagpsplus.vts","com.taltator.rcpl.vts","com.taltator.fastlivegps.vts",
                "com.taltator.ogatracking.vts","com.taltator.trackmatrixgpssolution.vts","com.taltator.skybluegps.vts",
                "com.taltator.zivotrack.vts","com.taltator.secretvisiongps.vts","com.taltator.vtteamgps.vts","com.taltator.sigmatrack.vts",
                "com.taltator.gaddisafetypro.vts","com.taltator.dynamicsgps.vts","com.taltator.bridgewaytracking.vts",
                "com.taltator.noblegpstrackers.vts","com.taltator.optimizertrack.vts","com.taltator.marutiautotracking.vts",
                "com.taltator.tukitracknepal.vts","com.taltator.trackmyvehicle.vts","com.taltator.tracklive.vts","com.taltator.volca.vts",
                "com.taltator.navictrack.vts","com.taltator.tracbull.vts","com.taltator.gaditrack.vts","com.taltator.gttrack.vts",
                "com.taltator.thirdeyetracker.vts","com.taltator.ensiscoseals.vts","com.taltator.trackvts.vts","com.taltator.freebird.vts",
                "com.taltator.sapastelematics.vts","com.taltator.goicar.vts",
                    -> SummaryDashboardFragment()
                "com.taltator.routeinfotechtrackingsolution.vts" -> ListDashboardFragment()
                "com.taltator.easysecuregpsindia.vts" -> CardDashboardFragment()
                "com.taltator.tracknsync.vts" -> TileDashboardFragment()
                "com.taltator.samtrackergps"-> ChartDashboardFragment()
                else -> DashboardFragment()
            }
        }

    /**
     * Labels are tested in order and the first match wins. Several labels share an icon, such as
     * DEVICE_SETTINGS and GPS_DEVICE, and any unknown label gets the dashboard icon.
     */
    private fun getDrawerIcon(label: String?): Int {
        if (label == getString(R.string.DASHBOARD)) {
            return R.drawable.dashboard
        } else if (label == getString(R.string.LIVE_TRACKING)) {
            return R.drawable.live_tracking
        } else if (label == getString(R.string.VEHICLE_STATUS)) {
            return R.drawable.status
        } else if (label == getString(R.string.TRAVEL_SUMMARY)) {
            return R.drawable.travel_summary
        } else if (label == getString(R.string.TRIP_SUMMARY)) {
            return R.drawable.tripl_summary
        } else if (label == getString(R.string.DAILY_TRAVEL_DETAIL)) {
            return R.drawable.daily_travel_detail
        } else if (label == getString(R.string.STOPPAGE_SUMMARY)) {
            return R.drawable.stopage_summary
        } else if (label == getString(R.string.ALERT)) {
            return R.drawable.drawer_alert
        } else if (label == getString(R.string.DISTANCE_SUMMARY)) {
            return R.drawable.distance_summary
        } else if (label == getString(R.string.SUPPORT)) {
            return R.drawable.ic_support
        } else if (label == getString(R.string.GPS_DEVICE)) {
            return R.drawable.gps_device
        } else if (label == getString(R.string.SYSTEM_LOG)) {
            return R.drawable.system_log
        } else if (label == getString(R.string.SETTINGS)) {
            return R.drawable.setting_drawer
        } else if (label == getString(R.string.DEVICE_SETTINGS)) {
            return R.drawable.gps_device
        } else if (label == getString(R.string.PRIVACY_POLICY)) {
            return R.drawable.privacy_policy
        } else if (label == getString(R.string.WEAPON_TRACKING)) {
            return R.drawable.live_tracking
        } else if (label == getString(R.string.RF_ID_REPORT)) {
            return R.drawable.rfid_report
        } else if (label == getString(R.string.TEMPERATURE_REPORT)) {
            return R.drawable.temprature_report
        } else if (label == getString(R.string.FUEL_GRAPH)) {
            return R.drawable.fuel_drawer
        } else if (label == getString(R.string.log_out)) {
            return R.drawable.ic_logout
        } else if (label == getString(R.string.near_by_vehicle)) {
            return R.drawable.nearby_vehicles
        } else if (label == getString(R.string.reports)) {
            return R.drawable.reports
        } else if (label == getString(R.string.DIGITAL_PORT_SUMMARY)) {
            return R.drawable.digital_port
        } else if (label!!.contains("2.23.0")) {
            return R.drawable.dashboard
        } else if (label == getString(R.string.MACHINE_SUMMARY)) {
            return R.drawable.daily_travel_detail
        }else if (label == getString(R.string.PATROL_MAN_REPORT)) {
            return R.drawable.ic_patrol_man
        }else if (label == getString(R.string.RAILWAY_EMPLOYEE_REPORT)) {
            return R.drawable.icon_railway_employee
        }else if (label == getString(R.string.GEOFENCE_TRIP_SUMMARY)) {
            return R.drawable.ic_grofence_trip
        }else if (label == getString(R.string.vehicle_expiry)) {
            return R.drawable.ic_vehicle_expiry
        } else if (label == getString(R.string.ESTIMATE_FUEL)) {
            return R.drawable.ic_estimate_fuel
        } else if (label == getString(R.string.work_hour_summary)) {
            return R.drawable.work_hour_summary
        } else {
            return R.drawable.dashboard
        }
    }

    /**
     * Fetches the user's geofences and stores the returned data list as JSON in prefs.
     * initializeUi calls it only while the stored value is "[]". Results are observed on the main
     * thread.
     */
    private fun fetchGeofenceData() {
        if (isInternetAvailable()) {
            getApiService().getGeofenceData(
                "getGeofenceData",
                getPrefs().getUserId(), "", "", "", 0, ""
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                    GeofenceDataCallback<ApiResponse<ArrayList<GeofenceDataBean>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<GeofenceDataBean>>) {
                        getPrefs().setGeofenceData(GsonBuilder().create().toJson(response.getData()))
                    }
                })
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Iterates the screen table and keeps the labels whose ids are allowed. The LinkedHashSet
     * drops duplicates while keeping first positions, so a SETTINGS label already contributed by
     * the table stays where it was instead of moving to the end. This list has no logout row;
     * logout goes through the header view.
     */
    private fun buildDefaultDrawerItems(): Array<String?> {
        val menuItems: MutableSet<String?> = LinkedHashSet()
        try {
            for (screenid in Constants.ALL_SCREEN_IDS_HASHTABLE.keys) {
                if (Constants.allowedScreenIds.contains(screenid)) {
                    menuItems.add(Constants.ALL_SCREEN_IDS_HASHTABLE[screenid])
                }
            }
            // The distance summary label is added only when id "1228" is allowed.
            if (Constants.allowedScreenIds.contains("1228")) {
                menuItems.add(getString(R.string.DISTANCE_SUMMARY))
            }
            menuItems.add(getString(R.string.ANNOUNCEMENT_DETAIL))
            menuItems.add(getString(R.string.vehicle_expiry))
            menuItems.add(getString(R.string.SETTINGS))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return menuItems.toTypedArray()
    }

    /**
     * Uses an ArrayList, so unlike the other builders duplicates are kept. reportsIndex records
     * the list size just after the entry for id "1780" is added, which is the index of the item
     * that follows it.
     */
    private fun buildRouteInfoDrawerItems(): Array<String?> {
        val menuItems = ArrayList<String?>()
        try {
            var reportsIndex = -1
            for (screenid in Constants.ALL_SCREEN_IDS_HASHTABLE.keys) {
                if (Constants.allowedScreenIds.contains(screenid)) {
                    menuItems.add(Constants.ALL_SCREEN_IDS_HASHTABLE[screenid])
                    if (screenid == "1780") {
                        reportsIndex = menuItems.size
                    }
                }
            }
            // A single Reports row stands in when any one of these five ids is allowed.
            if (Constants.allowedScreenIds.contains("1228") || Constants.allowedScreenIds.contains("1217") ||
                Constants.allowedScreenIds.contains("1475") || Constants.allowedScreenIds.contains("1212") ||
                Constants.allowedScreenIds.contains("1243")
            ) {
                menuItems.add(getString(R.string.reports))
            }
            // Example: [A, X("1780"), B] gives reportsIndex 2, and swapping 2 with 1 gives [A, B,
            // X]. If X was last and the reports label was appended, [A, X, Reports] becomes [A,
            // Reports, X]. If nothing follows X, X stays last.
            if (reportsIndex != -1 && reportsIndex < menuItems.size) {
                Collections.swap(menuItems, reportsIndex, reportsIndex - 1)
            }
            if (Constants.allowedScreenIds.contains("1292")) {
                menuItems.add(getString(R.string.near_by_vehicle))
            }
            menuItems.add(getString(R.string.SETTINGS))
            menuItems.add(getString(R.string.log_out))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return menuItems.toTypedArray()
    }

    /**
     * The final row combines a fixed version text with today's date, formatted as dd.MM.yyyy in
     * the default locale when the list is built. getDrawerIcon recognizes that row by its version
     * text.
     */
    private fun buildTrackNSyncDrawerItems(): Array<String?> {
        val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        val newDate = sdf.format(System.currentTimeMillis())
        val menuItems = LinkedHashSet<String?>()
        try {
            for (screenid in Constants.ALL_SCREEN_IDS_HASHTABLE.keys) {
                if (Constants.allowedScreenIds.contains(screenid)) {
                    menuItems.add(Constants.ALL_SCREEN_IDS_HASHTABLE[screenid])
                }
            }
            if (Constants.allowedScreenIds.contains("1228")) {
                menuItems.add(getString(R.string.DISTANCE_SUMMARY))
            }
            menuItems.add(getString(R.string.vehicle_expiry))
            menuItems.add(getString(R.string.SETTINGS))
            menuItems.add(getString(R.string.log_out))
            menuItems.add("V 2.23.0 | " + newDate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return menuItems.toTypedArray()
    }

    /**
     * Does nothing when no view has focus, since there is no window token to hide the keyboard
     * from.
     */
    private fun hideKeyboard() {
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocusedView = currentFocus
        if (currentFocusedView != null) {
            inputManager.hideSoftInputFromWindow(
                currentFocusedView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    /**
     * Runs in order: dismiss the logout dialog, clear the session, cancel all notifications and
     * reset the locale to the system language. It then deletes the Firebase instance id on the io
     * scheduler without waiting, and finally finishes and opens the login screen.
     */
    private fun clearSessionAndExit() {
        disconnectDialog?.dismiss()
        getPrefs().clearSession()
        val nMgr = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        nMgr.cancelAll()
        try {
            val locale = Resources.getSystem().configuration.locale.language
            LocaleHelper().setLocale(applicationContext, locale)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            // The Completable is subscribed without keeping the result, so the deletion continues
            // even after this activity has finished.
            Completable.fromAction { deleteFirebaseInstanceIdInBackground() }
                .subscribeOn(Schedulers.io()).subscribe()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        finish()
        startActivity(Intent(applicationContext, LoginActivity::class.java))
    }

    private fun deleteFirebaseInstanceIdInBackground() {
        deleteFirebaseInstanceId()
    }

    /**
     * A new dialog is built on each call and assigned to disconnectDialog, which
     * clearSessionAndExit dismisses. Offline, Apply only shows a message and the dialog stays
     * open.
     */
    private fun showLogoutDialog() {
        disconnectDialog = CustomDialog(this, R.style.FullScreenDialogUpDownAnimation)
        disconnectDialog!!.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val dialogView: View = View.inflate(this, R.layout.dialog_disconnect, null)
        disconnectDialog!!.setContentView(dialogView)
        disconnectDialog!!.setCancelable(false)
        val btnCancel = dialogView.findViewById<AppCompatTextView>(R.id.btnCancel)
        val btnApply = dialogView.findViewById<AppCompatTextView>(R.id.btnApply)
        val tvTitle = dialogView.findViewById<AppCompatTextView>(R.id.tvTitle)
        val tvSubTitle = dialogView.findViewById<AppCompatTextView>(R.id.tvSubTitle)
        val ivIcon = dialogView.findViewById<AppCompatImageView>(R.id.ivIcon)
        ivIcon.setImageResource(R.drawable.ic_logout)
        tvTitle.text = getString(R.string.log_out)
        tvSubTitle.text = getString(R.string.are_you_sure_want_to_log_out)
        btnCancel.setOnClickListener {
            disconnectDialog!!.dismiss()
        }
        btnApply.setOnClickListener {
            if (isInternetAvailable()) {
                // logoutFromServer reads the auth token and session id from prefs when it is
                // called, so it has to run before clearSessionAndExit clears the session.
                logoutFromServer()
                clearSessionAndExit()
            } else {
                showMessage(getString(R.string.no_internet))
            }
        }
        disconnectDialog!!.show()
    }

    /**
     * The request is fire-and-forget: both callbacks are empty, so a failed logout is not reported
     * and does not block leaving the screen.
     */
    private fun logoutFromServer() {
        try {
            getApiService().logout(
                "doLogout", getPrefs().getAuthToken(), "VTS", getPrefs().getLoginSessionId(), "Logout", "0", "Overview", 0, getPrefs().getPlatformInfo()
            ).enqueue(object : Callback<Any?> {
                override fun onFailure(
                    call: Call<Any?>,
                    t: Throwable
                ) {
                }

                override fun onResponse(
                    call: Call<Any?>,
                    response: Response<Any?>
                ) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs from onCreate and again after a failed language install. fragmentManager and the view
     * model are set first because later steps, such as showHomeFragment, read them.
     */
    private fun initializeUi() {
        fragmentManager = supportFragmentManager
        viewModel = ViewModelProvider(this).get(
            MainViewModel::class.java
        )
        // The drag listener maps slide progress to the card's corner radius, for example an offset
        // of 0.5 gives a radius of 50.
        slidingRootNav = SlidingRootNavBuilder(this)
            .withToolbarMenuToggle(binding.layoutToolbar.toolbar).withMenuOpened(false)
            .withMenuLayout(R.layout.lay_drawer).addDragListener { slideOffset -> binding.cardMain.radius = slideOffset * 100 }
            .inject()
        val locale = resources.configuration.locale
        // Locale equality requires an exact match, so only the bare languages ar, iw and fa open
        // the menu from the right; a locale with a country, such as ar_EG, compares unequal and
        // gets LEFT.
        if (locale == Locale("ar") ||
            locale == Locale("iw") ||
            locale == Locale("fa")
        ) {
            slidingRootNav.layout.setGravity(SlideGravity.RIGHT)
        } else {
            slidingRootNav.layout.setGravity(SlideGravity.LEFT)
        }
        val tvUserName = findViewById<TextView>(R.id.tvUserName)
        val txtLogout = findViewById<TextView>(R.id.txtLogout)
        tvUserName.text = getPrefs().getUserName()
        txtLogout.setOnClickListener(this)
        val tvChangePass = findViewById<TextView>(R.id.tvChangePass)
        val groupChangePass = findViewById<Group>(R.id.groupChangePass)
        tvChangePass.setOnClickListener(this)
        binding.viewDashboardOverlay.setOnClickListener(this)
        if (getPrefs().isChangePasswordHidden()) {
            groupChangePass.visibility = View.GONE
        } else {
            groupChangePass.visibility = View.VISIBLE
        }
        val rvDrawer = findViewById<RecyclerView>(R.id.rv_drawer)
        // Uses a three-column grid only when the fixed package string contains "eyesline";
        // otherwise the list is linear.
        rvDrawer.layoutManager = if ("com.taltator.mobitrackvts.vts".contains("eyesline")) {
            GridLayoutManager(this, 3)
        } else {
            LinearLayoutManager(this)
        }
        drawerAdapter = DrawerAdapter(getPrefs().getUserName(), this, this)
        rvDrawer.adapter = drawerAdapter
        val txtTollFree = findViewById<TextView>(R.id.txttollfree)
        val msTextBuilder = SpannableStringBuilder()
        val ssb = SpannableString(getString(R.string.contact_support))
        ssb.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorFlitrackBlue)),
            0,
            ssb.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        msTextBuilder.append(ssb)
        // These branches compare fixed literals, and the string shown matches none of them, so the
        // support text keeps its layout state.
        if ("mobitrackvts" == "trackindia") {
            msTextBuilder.append(" : +1-555-0100 ")
            txtTollFree.text = msTextBuilder
            txtTollFree.visibility = View.VISIBLE
        } else if ("mobitrackvts" == "trackindiagps") {
            msTextBuilder.append(" : 5550100199 ")
            txtTollFree.text = msTextBuilder
            txtTollFree.visibility = View.VISIBLE
        } else if ("mobitrackvts" == "avtrackpro") {
            txtTollFree.text = getString(R.string.avtrackpro_contact)
            txtTollFree.visibility = View.VISIBLE
        } else if ("mobitrackvts" == "ttrack") {
            txtTollFree.text =
                getString(R.string.hl_ttrack_1) + "\n" + getString(R.string.hl_ttrack_2)
            txtTollFree.visibility = View.VISIBLE
        } else if ("mobitrackvts" == "trackindiatectronix") {
            txtTollFree.text = getString(R.string.trackindiatectronix_contact)
            txtTollFree.visibility = View.VISIBLE
        }
        // Copied from prefs before setupDrawerItems and showHomeFragment, which both filter on
        // Constants.allowedScreenIds.
        Constants.allowedScreenIds = ArrayList(getPrefs().getUserRights())
        initBase()

        // Starts in drawer mode, so the first toolbar tap toggles the menu rather than going back.
        setBackNavigation(false)

        binding.layoutToolbar.toolbar.setTitleTextColor(
            ContextCompat.getColor(applicationContext, R.color.colorEditText)
        )

        if ("mobitrackvts" == "trackindia") {
            txtTollFree.setOnClickListener {
                supportPhone = "+1-555-0100"
                dialIntent = Intent(Intent.ACTION_DIAL)
                dialIntent!!.data =
                    Uri.parse("tel:$supportPhone")
                startActivity(dialIntent)
            }
        } else if ("mobitrackvts" == "trackindiagps") {
            txtTollFree.setOnClickListener {
                supportPhone = "+1-555-0100"
                dialIntent = Intent(Intent.ACTION_DIAL)
                dialIntent!!.data =
                    Uri.parse("tel:$supportPhone")
                startActivity(dialIntent)
            }
        }
        // With the back arrow shown, the toolbar icon acts as back; otherwise it toggles the
        // drawer based on slidingRootNav.isMenuClosed. The keyboard is hidden in both cases.
        binding.layoutToolbar.toolbar.setNavigationOnClickListener {
            if (showingBackArrow) {
                onBackPressed()
            } else {
                if (slidingRootNav.isMenuClosed) {
                    openDrawer()
                } else {
                    closeDrawer()
                }
            }
            hideKeyboard()
        }
        initBaseComponents()
        initBaseListeners()
        setupDrawerItems()
        // handleIntent runs before showHomeFragment so that openExpiryLog is already set when the
        // starting screen is chosen.
        handleIntent(intent)
        showHomeFragment()
        // Geofences are fetched only when the stored JSON is exactly "[]"; any other stored value,
        // including a stale list, skips the request.
        if (getPrefs().getGeofenceData() == "[]") {
            fetchGeofenceData()
        }
        checkForAppUpdate()
        PasswordUtils(this).start()
        // The rating dialog appears once the open count reaches 10, so counts of 10 and above show
        // it and 9 does not.
        if (getPrefs().getOpenCount() >= 10) {
            PasswordUtils.showRatingDialog(this)
        }
        // A denied request reaches onNotificationPermissionResult, which shows the
        // notification-disabled dialog.
        if (!hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Handles update info fetched on resume the same way onStateUpdate handles live install
     * events.
     */
    private fun onUpdateResumed(appUpdateInfo: AppUpdateInfo) {
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar()
        }
    }

    /**
     * The first four branches compare the fixed package string against set names. Otherwise the
     * starting screen is the saved default screen if the user is allowed it, or else the first
     * allowed key in the screen table's iteration order.
     */
    private fun showHomeFragment() {
        if ("com.taltator.mobitrackvts.vts" == "com.taltator.gpsdeskretail.vts") {
            fragment = LiveTrackingFragment()
            fragmentManager
                .beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit()
        } else if ("com.taltator.mobitrackvts.vts".equals("com.taltator.weapon.vts", ignoreCase = true)) {
            fragment = WeaponTrackingFragment()
            fragmentManager
                .beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit()
        } else if ("com.taltator.mobitrackvts.vts".contains("findme")) {
            fragment = LiveTrackingFragment()
            fragmentManager
                .beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit()
        } else if ("com.taltator.mobitrackvts.vts".equals(
                "com.taltator.findlotracker.vts",
                ignoreCase = true
            ) && Constants.allowedScreenIds.contains("1475")
        ) {
            // The default screen is turned into a String with "" + so it can be looked up among
            // the allowed ids and in the table.
            if (Constants.allowedScreenIds.contains("" + getPrefs().getDefaultScreen())) {
                selectedScreenId =
                    Constants.ALL_SCREEN_IDS_HASHTABLE["" + getPrefs().getDefaultScreen()]
                showScreen(selectedScreenId, null, false)
            } else {
                getPrefs().setDefaultScreen("1475")
                fragment = LiveTrackingFragment()
                fragmentManager
                    .beginTransaction()
                    .replace(R.id.frame_container, fragment)
                    .commit()
            }
        } else {
            if (Constants.allowedScreenIds.contains(
                    "" + getPrefs().getDefaultScreen()
                )
            ) {
                selectedScreenId =
                    Constants.ALL_SCREEN_IDS_HASHTABLE["" + getPrefs().getDefaultScreen()]
            } else {
                // Fall back to the first screen the user is allowed to open
                for (screenid in Constants.ALL_SCREEN_IDS_HASHTABLE.keys) {
                    if (Constants.allowedScreenIds.contains(screenid)) {
                        selectedScreenId = Constants.ALL_SCREEN_IDS_HASHTABLE[screenid]
                        break
                    }
                }
            }
            // When no allowed id exists at all, no fragment is shown; the welcome text and
            // background appear instead.
            if (selectedScreenId == null) {
                binding.tvWelcome.text = getString(R.string.welcome)
                binding.layoutMain.setBackgroundResource(R.drawable.background)
                binding.tvWelcome.visibility = View.VISIBLE
            } else {
                // A temperature default always opens with the TOTAL status bundle and takes
                // precedence over openExpiryLog.
                if (selectedScreenId == getString(R.string.TEMPERATURE_REPORT)) {
                    val bundle = Bundle()
                    bundle.putBoolean("isTempReport", true)
                    bundle.putString("status", "TOTAL")
                    showScreen(Constants.ID_TEMPERATURE_REPORT, bundle, false)
                } else if (openExpiryLog) {
                    selectedScreenId = Constants.ID_VEHICLE_EXPIRY
                    val bundle = Bundle()
                    bundle.putString(Constants.EXPIRY_BUNDLE_KEY, "0")
                    showScreen(selectedScreenId, bundle, false)
                } else {
                    showScreen(selectedScreenId, null, false)
                }
            }
        }
    }

    /**
     * The snackbar stays until acted on. Its action installs the downloaded update and stops
     * listening for install events.
     */
    private fun showUpdateSnackbar() {
        val snackbar = Snackbar
            .make(
                binding.coordinatorLayout,
                getString(R.string.update_app_download),
                Snackbar.LENGTH_INDEFINITE
            )
        snackbar.setAction(getString(R.string.install)) {
            appUpdateManager?.completeUpdate()
            appUpdateManager?.unregisterListener(this)
        }
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.ActionBar))
        snackbar.show()
    }

    /**
     * Picks a fixed string array or a computed list by comparing the fixed package string. For the
     * string shown, no named case matches and the default builder is used.
     */
    private fun setupDrawerItems() {
        if ("com.taltator.mobitrackvts.vts" == "com.taltator.findme.vts") {
            val drawerItems =
                resources.getStringArray(R.array.drawer_findme)
            populateDrawer(drawerItems)
        } else if ("com.taltator.mobitrackvts.vts" == "com.taltator.gpsdeskretail.vts") {
            val drawerItems = resources.getStringArray(
                R.array.drawer_gps_desk_retail
            )
            populateDrawer(drawerItems)
        } else if ("com.taltator.mobitrackvts.vts" == "com.taltator.weapon.vts") {
            val drawerItems = resources.getStringArray(R.array.drawer_weapon)
            populateDrawer(drawerItems)
        } else if ("com.taltator.mobitrackvts.vts" == "com.taltator.tracknovate.vts") {
            // Within that case, user group 100 gets a fixed array; every other group gets the
            // default computed list.
            val drawerItems = if (getPrefs().getUserGroup() == 100) {
                resources.getStringArray(
                    R.array.drawer_vender_special_group
                )
            } else {
                buildDefaultDrawerItems()
            }
            populateDrawer(drawerItems)
        } else if ("com.taltator.mobitrackvts.vts"
            == "com.taltator.routeinfotechtrackingsolution.vts"
        ) {
            val drawerItems = buildRouteInfoDrawerItems()
            populateDrawer(drawerItems)
        } else if ("com.taltator.mobitrackvts.vts" == "com.taltator.tracknsync.vts") {
            val drawerItems = buildTrackNSyncDrawerItems()
            populateDrawer(drawerItems)
        } else {
            val drawerItems = buildDefaultDrawerItems()
            populateDrawer(drawerItems)
        }
    }


    private fun showUpdateDialog(appUpdateInfo: AppUpdateInfo?) {
        val alertBuilder =
            AlertDialog.Builder(this, R.style.MyDialogStyle)
        alertBuilder.setTitle(getString(R.string.new_version_title))
        alertBuilder.setMessage(getString(R.string.new_version_message))
        alertBuilder.setIcon(R.mipmap.ic_launcher)
        // Request code 1001 and the FLEXIBLE type are passed to the update flow. If it throws, the
        // same listener is handed to unregisterListener(this).
        alertBuilder.setPositiveButton(R.string.ok
        ) { dialog: DialogInterface, which: Int ->
            if (appUpdateInfo != null) {
                try {
                    appUpdateManager?.startUpdateFlowForResult(
                        appUpdateInfo,  /*options*/AppUpdateType.FLEXIBLE, this,  /*MY_REQUEST_CODE*/1001
                    )
                    appUpdateManager?.registerListener(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                    appUpdateManager?.unregisterListener(this)
                }
                dialog.dismiss()
            }
        }
        alertBuilder.setNegativeButton(
            R.string.cancel
        ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
        alertBuilder.create().show()
    }

    /**
     * Live tracking is rebuilt only when settings returns RESULT_OK (via result.resultCode) and live
     * tracking is the current screen. That lets changed settings take effect there.
     */
    private fun onSettingsResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            if (currentScreen != null) {
                if (currentScreen.equals(Constants.ID_LIVE_TRACKING, ignoreCase = true)) {
                    showScreen(Constants.ID_LIVE_TRACKING, null, false)
                }
            }
        }
    }

    /**
     * The dialog re-checks areNotificationsEnabled itself, so a denial while notifications are
     * still enabled shows nothing.
     */
    private fun onNotificationPermissionResult(granted: Boolean) {
        if (!granted) {
            showNotificationDisabledDialog()
        }
    }

    /**
     * Fragments are tagged with screenId, so a later call for the same id can find and reuse them
     * by tag. currentScreen is set before any branch, including the ids that only launch an
     * activity and return. Only live tracking, vehicle status, stoppage summary and vehicle expiry
     * apply args; every other screen ignores them. allowBackPress only adds the addToBackStack(null)
     * step.
     */
    fun showScreen(screenId: String?, args: Bundle?, allowBackPress: Boolean) {
        val fm = fragmentManager
        // Fragments are added with screenId as their tag, so this lookup finds an earlier instance
        // of the same screen.
        val foundFragment = fm.findFragmentByTag(screenId)
        currentScreen = screenId
        val fragmentTransaction: FragmentTransaction
        if (foundFragment != null && foundFragment.isAdded) {
            // In the reuse path only live tracking gets the args; a reused vehicle status screen
            // is rebuilt without them.
            if (screenId == Constants.ID_LIVE_TRACKING) {
                getPrefs().resetLiveTracking()
            }
            if (screenId == Constants.ID_VEHICLE_STATUS) {
                fragment = VehicleStatusFragment()
                getPrefs().setOpenFrom("")
                fragmentTransaction = if (allowBackPress) {
                    fm
                        .beginTransaction()
                        .replace(
                            R.id.frame_container,
                            fragment, screenId
                        )
                        .addToBackStack(null)
                } else {
                    fm
                        .beginTransaction()
                        .replace(
                            R.id.frame_container,
                            fragment, screenId
                        )
                }
            } else if (screenId != Constants.ID_LIVE_TRACKING) {
                // Detaching and re-attaching keeps the same instance but recreates its view.
                // allowBackPress has no effect here because no back-stack step is added.
                fragmentTransaction = fm
                    .beginTransaction()
                    .detach(foundFragment)
                    .attach(foundFragment)
            } else {
                fragment = LiveTrackingFragment()
                if (args != null) {
                    fragment.arguments = args
                }
                fragmentTransaction = fm
                    .beginTransaction()
                    .replace(R.id.frame_container, fragment, screenId)
            }
            // Plain commit throws IllegalStateException if called after the activity state is
            // saved, unlike the commitAllowingStateLoss used for new fragments below.
            fragmentTransaction.commit()
        } else {
            // A detached fragment with this tag is removed first, so the replace below is not
            // competing with a stale instance under the same tag.
            if (foundFragment != null && foundFragment.isDetached) {
                fm
                    .beginTransaction()
                    .remove(foundFragment)
                    .commit()
            }
            if (screenId == Constants.ID_DASHBOARD) {
                fragment = selectHomeFragment
            } else if (screenId == Constants.ID_LIVE_TRACKING) {
                getPrefs().resetLiveTracking()
                fragment = LiveTrackingFragment()
                if (args != null) {
                    fragment.arguments = args
                }
            } else if (screenId == Constants.ID_VEHICLE_STATUS) {
                fragment = VehicleStatusFragment()
                getPrefs().setOpenFrom("")
                if (args != null) {
                    fragment.arguments = args
                }
            } else if (screenId == Constants.ID_TRAVEL_SUMMARY) {
                fragment = TravelSummaryFragment()
            } else if (screenId == Constants.ID_DAILY_TRAVEL_DETAIL) {
                fragment = DailyTravelDetailFragment()
            } else if (screenId == Constants.ID_STOPPAGE_SUMMARY) {
                fragment = StoppageSummaryFragment()
                if (args != null) {
                    fragment.arguments = args
                }
            } else if (screenId == Constants.ID_WEAPON_TRACKING) {
                fragment = WeaponTrackingFragment()
            } else if (screenId == Constants.ID_DISTANCE_SUMMARY) {
                // Activity-only ids return before closeDrawer, so the drawer stays as it was
                // unless the caller closes it, as onDrawerItemClick does.
                launchActivity(DistanceSummary::class.java)
                return
            } else if (screenId == Constants.ID_ALERT) {
                launchActivity(AlertReport::class.java)
                return
            } else if (screenId == Constants.ID_RF_ID_REPORT) {
                fragment = RfidReportFragment()
            } else if (screenId == Constants.ID_SUPPORT) {
                fragment = SupportFragment()
            } else if (screenId == Constants.ID_SYSTEM_LOG) {
                fragment = SystemLogFragment()
            } else if (screenId == Constants.ID_GPS_DEVICE) {
                fragment = GpsDeviceFragment()
            } else if (screenId == Constants.ID_FUEL_GRAPH) {
                fragment = FuelGraphFragment()
            } else if (screenId == Constants.ID_TEMPERATURE_REPORT) {
                fragment = TemperatureReportFragment()
            } else if (screenId == Constants.ID_MACHINE_SUMMARY) {
                launchActivity(MachineSummary::class.java)
                return
            } else if (screenId == Constants.ID_DIGITAL_PORT_SUMMARY) {
                fragment = DigitalPortSummaryFragment()
            } else if (screenId == Constants.ID_RAILWAY_EMPLOYEE_REPORT) {
                fragment = RailwayEmployeeReportFragment()
            } else if (screenId == Constants.ID_PATROL_MAN_REPORT) {
                fragment = PatrolManReportFragment()
            } else if (screenId == Constants.ID_ESTIMATE_FUEL) {
                fragment = EstimateFuelFragment()
            } else if (screenId == Constants.ID_GEOFENCE_TRIP_SUMMARY) {
                fragment = GeofenceTripSummaryFragment()
            } else if (screenId == Constants.ID_VEHICLE_EXPIRY) {
                fragment = VehicleExpiryFragment()
                if (args != null) {
                    fragment.arguments = args
                }
            } else if (screenId == Constants.ID_ANNOUNCEMENT_DETAIL) {
                fragment = AnnouncementDetailFragment()
            } else if (screenId == Constants.ID_FUEL_SUMMARY) {
                fragment = FuelSummaryFragment()
            } else if (screenId == Constants.ID_TRIP_SUMMARY) {
                fragment = TripSummaryFragment()
            } else if (screenId == Constants.ID_WORK_HOUR_SUMMARY) {
                fragment = WorkHourSummaryFragment()
            }
            fragmentTransaction = if (allowBackPress) {
                fm
                    .beginTransaction()
                    .replace(
                        R.id.frame_container,
                        fragment, screenId
                    )
                    .addToBackStack(null)
            } else {
                fm
                    .beginTransaction()
                    .replace(
                        R.id.frame_container,
                        fragment, screenId
                    )
            }
            // Allowing state loss lets this run from callbacks that arrive after the state is
            // saved, at the cost of the change possibly not being restored.
            fragmentTransaction.commitAllowingStateLoss()
        }
        // Reached by every fragment path, so showing a screen always closes the drawer and hides
        // the overlay.
        closeDrawer()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: MainActivity
    }
}
