package com.taltator.flitrack.vts.reports

import androidx.appcompat.app.AppCompatActivity

// Screens that MainActivity starts; here each is a plain Activity.

class AlertReport : AppCompatActivity()
