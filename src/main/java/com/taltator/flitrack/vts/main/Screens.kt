/*
 * Each class inherits AppCompatActivity unchanged and sets no content view, so opening one shows
 * an empty window.
 */
package com.taltator.flitrack.vts.main

import androidx.appcompat.app.AppCompatActivity

// Screens that MainActivity starts; here each is a plain Activity.

class SettingActivity : AppCompatActivity()

class PrivacyPolicy : AppCompatActivity()

class MachineSummary : AppCompatActivity()

class DistanceSummary : AppCompatActivity()

class LoginActivity : AppCompatActivity()
