/*
 * Gathers string keys: the screen ids, one intent-extra key, one argument key, and an ordered map
 * from right id to screen id. A right id from Prefs.getUserRights is looked up in
 * ALL_SCREEN_IDS_HASHTABLE to find the screen it unlocks, and iterating the map follows insertion
 * order. For example, a stored rights text of "1475,1212" reads back as ["1475","1212"], which the
 * map turns into Live Tracking and Alert. allowedScreenIds is mutable global state shared across
 * the process.
 */
package utils

/**
 * Screen ids, which are the English drawer labels, and the table of the rights that open them.
 */
object Constants {
    /**
     * These texts serve as ids, so they must match the map values exactly, including case and
     * spaces.
     */
    const val ID_DASHBOARD = "Dashboard"
    const val ID_LIVE_TRACKING = "Live Tracking"
    const val ID_VEHICLE_STATUS = "Vehicle Status"
    const val ID_TRAVEL_SUMMARY = "Travel Summary"
    const val ID_TRIP_SUMMARY = "Trip Summary"
    const val ID_DAILY_TRAVEL_DETAIL = "Daily Travel Detail"
    const val ID_STOPPAGE_SUMMARY = "Stoppage Summary"
    const val ID_DISTANCE_SUMMARY = "Distance Summary"
    const val ID_ALERT = "Alert"
    const val ID_SUPPORT = "Support"
    const val ID_SYSTEM_LOG = "System Log"
    const val ID_GPS_DEVICE = "GPS Device"
    const val ID_FUEL_GRAPH = "Fuel Graph"
    const val ID_WEAPON_TRACKING = "Weapon Tracking"
    const val ID_RF_ID_REPORT = "RFID Report"
    const val ID_TEMPERATURE_REPORT = "Temperature Report"
    const val ID_MACHINE_SUMMARY = "Machine Summary"
    const val ID_DIGITAL_PORT_SUMMARY = "Digital Port Summary"
    const val ID_PATROL_MAN_REPORT = "Patrol Man Report"
    const val ID_RAILWAY_EMPLOYEE_REPORT = "Railway Employee Report"
    const val ID_ESTIMATE_FUEL = "Estimate Fuel"
    const val ID_GEOFENCE_TRIP_SUMMARY = "Geofence Trip Summary"
    const val ID_VEHICLE_EXPIRY = "Vehicle Expiry"
    /**
     * Announcement is not among the map's values, so no right id leads to it.
     */
    const val ID_ANNOUNCEMENT_DETAIL = "Announcement"
    const val ID_FUEL_SUMMARY = "Fuel Summary"
    const val ID_WORK_HOUR_SUMMARY = "Work Hour Summary"

    /** Intent extra: open the announcement screen. */
    const val OPEN_ANNOUNCEMENT = "openAnnouncement"

    /** Argument of the vehicle-expiry screen: which expiry log it shows. */
    const val EXPIRY_BUNDLE_KEY = "expiryType"

    /** Right id to screen id, in the drawer's order. */
    val ALL_SCREEN_IDS_HASHTABLE: LinkedHashMap<String, String> = linkedMapOf(
        "1474" to ID_DASHBOARD,
        "1475" to ID_LIVE_TRACKING,
        "1476" to ID_VEHICLE_STATUS,
        "1217" to ID_TRAVEL_SUMMARY,
        "1218" to ID_TRIP_SUMMARY,
        "1219" to ID_DAILY_TRAVEL_DETAIL,
        "1243" to ID_STOPPAGE_SUMMARY,
        "1228" to ID_DISTANCE_SUMMARY,
        "1212" to ID_ALERT,
        "1245" to ID_SUPPORT,
        "1246" to ID_SYSTEM_LOG,
        "1250" to ID_GPS_DEVICE,
        "1251" to ID_FUEL_GRAPH,
        "1252" to ID_FUEL_SUMMARY,
        "1253" to ID_ESTIMATE_FUEL,
        "1260" to ID_TEMPERATURE_REPORT,
        "1261" to ID_RF_ID_REPORT,
        "1262" to ID_DIGITAL_PORT_SUMMARY,
        "1263" to ID_MACHINE_SUMMARY,
        "1264" to ID_WORK_HOUR_SUMMARY,
        "1265" to ID_GEOFENCE_TRIP_SUMMARY,
        "1270" to ID_PATROL_MAN_REPORT,
        "1271" to ID_RAILWAY_EMPLOYEE_REPORT,
        "1280" to ID_WEAPON_TRACKING
    )

    /** The signed-in user's rights, set when the main screen is built. */
    var allowedScreenIds: ArrayList<String> = ArrayList()
}
