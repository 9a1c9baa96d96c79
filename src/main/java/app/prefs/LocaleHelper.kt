/*
 * Saves the language to Prefs first, then switches both the JVM default locale and the context's
 * resource configuration, so strings loaded afterwards come from that language.
 */
package app.prefs

import android.content.Context
import android.content.res.Configuration

import java.util.Locale

/**
 * Saves the app's language and applies it to the given context's resources.
 */
class LocaleHelper {
    fun setLocale(context: Context, language: String) {
        Prefs(context).setLanguage(language)
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        // Only resources read after this call change; views that are already inflated keep their
        // text.
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }
}
