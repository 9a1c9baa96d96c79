/*
 * Base for screens whose layout comes from a ViewBinding. The subclass passes the binding's
 * inflate function, and onCreate calls it and sets the result as content, so binding is usable
 * only after super.onCreate. The other helpers build a fresh Prefs or Retrofit service on each
 * call, check connectivity and permissions, and show toasts and dialogs. The progress dialog
 * exists only after initBaseComponents; until then showProgress does nothing. initBaseListeners
 * ties the dialog's dismissal to ON_DESTROY.
 */
package base

import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewbinding.ViewBinding

import com.taltator.mobitrackvts.vts.R

import api.ApiService
import app.prefs.LocaleHelper
import app.prefs.Prefs

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * An activity whose content is the layout of binding B, with the helpers its screens share.
 */
abstract class ViewBindingActivity<B : ViewBinding>(private val inflate: (LayoutInflater) -> B) :
    AppCompatActivity() {
    /**
     * Declared lateinit, so reading it before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: B
    @Suppress("DEPRECATION")
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; setContentView then attaches the root to the window.
        binding = inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Returns a new wrapper on each call; all of them read the one preferences file, so nothing is
     * cached here.
     */
    fun getPrefs(): Prefs = Prefs(this)

    /** Callbacks arrive on the main thread, as Retrofit delivers them on a device. */
    fun getApiService(): ApiService = Retrofit.Builder()
        .baseUrl(getPrefs().getBaseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()
        .create(ApiService::class.java)

    @Suppress("DEPRECATION")
    fun isInternetAvailable(): Boolean {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // False when there is no active network or it is not connected; a connected network counts
        // as true even without real internet access.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    fun showNoInternetDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.no_internet)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    fun showMessage(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun showProgress(show: Boolean) {
        if (show) {
            // The ?. makes this do nothing until initBaseComponents has created the dialog.
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }
    }

    /**
     * Identical to showProgress(false).
     */
    fun hideLanguageProgress() {
        showProgress(false)
    }

    fun launchActivity(activityClass: Class<*>) {
        startActivity(Intent(this, activityClass))
    }

    /**
     * Compares against PERMISSION_GRANTED, so a permission that is denied or was never asked for
     * gives false.
     */
    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    fun openNotificationSettings() {
        // The extra names this package, so the system opens this app's own notification page.
        startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        )
    }

    /** Applies the saved language to this screen's resources. */
    fun initBase() {
        // Reads the stored language ("en" when none is stored) and passes it to setLocale, which
        // saves it again before applying it.
        LocaleHelper().setLocale(this, getPrefs().getLanguage())
    }

    @Suppress("DEPRECATION")
    fun initBaseComponents() {
        progressDialog = ProgressDialog(this).apply {
            setMessage(getString(R.string.please_wait))
            // Not cancelable, so Back does not close it; only showProgress(false) or the
            // ON_DESTROY observer does.
            setCancelable(false)
        }
    }

    /** The progress stays up while the screen is gone, so it goes with the screen. */
    fun initBaseListeners() {
        // A new observer is added on each call; calling this twice adds two observers, and both
        // dismiss the dialog.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                progressDialog?.dismiss()
            }
        })
    }
}
