package com.taltator.flitrack.vts.models

/**
 * One geofence of the user, as the server sends it.
 */
data class GeofenceDataBean(
    val geofenceId: Int,
    val geofenceName: String?,
    val latitude: Double,
    val longitude: Double,
    val radius: Double
)
