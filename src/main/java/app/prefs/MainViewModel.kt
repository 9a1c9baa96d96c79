package app.prefs

import androidx.lifecycle.ViewModel

/**
 * State that MainActivity's screens share; it outlives a configuration change.
 */
class MainViewModel : ViewModel()
