/*
 * Wraps one private SharedPreferences file with typed getters and setters, each reading or writing
 * one key named in the companion. Setters use apply, so the value is in memory at once and reaches
 * disk later; a getter called right after sees it. Missing keys fall back to defaults written in
 * code: English, zoom "16", no rights, an empty JSON array, group 0. clearSession removes only the
 * keys in SESSION_KEYS, so the base URL, language, map zoom and open count outlive a sign-out.
 */
package app.prefs

import android.content.Context
import android.os.Build

import com.taltator.mobitrackvts.vts.R

/**
 * The app's settings and the signed-in user's session, kept in one SharedPreferences file.
 */
class Prefs(private val context: Context) {
    /**
     * Every Prefs instance opens the same file by name, and Android hands back one shared
     * in-memory copy per name, so separate instances see each other's writes.
     */
    private val prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    /** Where the app's server answers; the string resource is the default. */
    fun getBaseUrl(): String = prefs.getString(BASE_URL, null) ?: context.getString(R.string.base_url)

    /**
     * The default "en" is returned when the key is absent, so the !! does not meet null in that
     * case.
     */
    fun getLanguage(): String = prefs.getString(LANGUAGE, "en")!!

    fun setLanguage(language: String) = prefs.edit().putString(LANGUAGE, language).apply()

    /**
     * The zoom is kept as text for callers to parse; resetLiveTracking brings it back to "16" by
     * removing the key.
     */
    fun getMapZoom(): String = prefs.getString(MAP_ZOOM, "16")!!

    fun setMapZoom(zoom: String) = prefs.edit().putString(MAP_ZOOM, zoom).apply()

    fun setOpenFrom(openFrom: String) = prefs.edit().putString(OPEN_FROM, openFrom).apply()

    /** The ids of the screens the user may open, stored comma-separated. */
    fun getUserRights(): List<String> =
        prefs.getString(USER_RIGHTS, "")!!.split(",").filter { it.isNotEmpty() }

    fun getUserId(): String? = prefs.getString(USER_ID, null)

    fun getUserName(): String? = prefs.getString(USER_NAME, null)

    fun getAuthToken(): String? = prefs.getString(AUTH_TOKEN, null)

    fun getLoginSessionId(): String? = prefs.getString(LOGIN_SESSION_ID, null)

    /**
     * 0 when no group is stored.
     */
    fun getUserGroup(): Int = prefs.getInt(USER_GROUP, 0)

    /**
     * Read from the running device on each call, not from the file.
     */
    fun getPlatformInfo(): String = "Android " + Build.VERSION.RELEASE

    fun isChangePasswordHidden(): Boolean = prefs.getBoolean(HIDE_CHANGE_PASSWORD, false)

    /**
     * The geofence list is kept as JSON text; "[]" when absent, so a parser gets an empty array
     * rather than nothing.
     */
    fun getGeofenceData(): String = prefs.getString(GEOFENCE_DATA, "[]")!!

    fun setGeofenceData(json: String) = prefs.edit().putString(GEOFENCE_DATA, json).apply()

    fun getOpenCount(): Int = prefs.getInt(OPEN_COUNT, 0)

    fun setOpenCount(count: Int) = prefs.edit().putInt(OPEN_COUNT, count).apply()

    /** Stored as the right id's text; 0 when none is stored. */
    fun getDefaultScreen(): Int = prefs.getString(DEFAULT_SCREEN, null)?.toIntOrNull() ?: 0

    /**
     * Stores the id exactly as given. getDefaultScreen turns "1474" into 1474, while text that is
     * not a number reads back as 0.
     */
    fun setDefaultScreen(screenId: String) = prefs.edit().putString(DEFAULT_SCREEN, screenId).apply()

    /** Live tracking starts again from the default zoom, not opened from another screen. */
    fun resetLiveTracking() = prefs.edit().remove(MAP_ZOOM).remove(OPEN_FROM).apply()

    /** Signs the user out on this device; settings such as the language stay. */
    fun clearSession() {
        // One editor gathers all the removals, so they land together in a single apply.
        val editor = prefs.edit()
        SESSION_KEYS.forEach { editor.remove(it) }
        editor.apply()
    }

    companion object {
        const val FILE = "app_prefs"
        const val BASE_URL = "base_url"
        const val LANGUAGE = "language"
        const val MAP_ZOOM = "map_zoom"
        const val OPEN_FROM = "open_from"
        const val USER_RIGHTS = "user_rights"
        const val USER_ID = "user_id"
        const val USER_NAME = "user_name"
        const val AUTH_TOKEN = "auth_token"
        const val LOGIN_SESSION_ID = "login_session_id"
        const val USER_GROUP = "user_group"
        const val HIDE_CHANGE_PASSWORD = "hide_change_password"
        const val GEOFENCE_DATA = "geofence_data"
        const val OPEN_COUNT = "open_count"
        const val DEFAULT_SCREEN = "default_screen"
        /**
         * The keys cleared on sign-out. BASE_URL, LANGUAGE, MAP_ZOOM and OPEN_COUNT are not
         * listed, so they persist.
         */
        private val SESSION_KEYS = listOf(
            USER_RIGHTS, USER_ID, USER_NAME, AUTH_TOKEN, LOGIN_SESSION_ID, USER_GROUP,
            HIDE_CHANGE_PASSWORD, GEOFENCE_DATA, DEFAULT_SCREEN, OPEN_FROM
        )
    }
}
