package com.taltator.flitrack.vts.models

/**
 * A drawer row: its label and icon.
 */
data class DrawerItem(val name: String?, val icon: Int)
