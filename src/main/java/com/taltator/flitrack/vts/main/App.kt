/*
 * Initializes the default Firebase app when the process starts, before any activity runs, so later
 * Firebase calls find it ready.
 */
package com.taltator.flitrack.vts.main

import android.app.Application

import com.google.firebase.FirebaseApp

/**
 * Starts Firebase with the app, from the google-services values in the resources.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
    }
}
