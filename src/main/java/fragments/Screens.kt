/*
 * Each class is a Fragment with no view of its own, because the default onCreateView returns null,
 * so a container that shows one stays blank.
 */
package fragments

import androidx.fragment.app.Fragment

// Screens that MainActivity opens; here each is a plain Fragment.

class CardDashboardFragment : Fragment()

class ChartDashboardFragment : Fragment()

class ClassicDashboardFragment : Fragment()

class CompactDashboardFragment : Fragment()

/**
 * These classes have only the default no-argument constructor, which the FragmentManager needs in
 * order to recreate them after a configuration change.
 */
class DashboardFragment : Fragment()

class GpsDeviceFragment : Fragment()

class GridDashboardFragment : Fragment()

class ListDashboardFragment : Fragment()

class LiveTrackingFragment : Fragment()

class ModernDashboardFragment : Fragment()

class NearByVehicleFragment : Fragment()

class ReportsFragment : Fragment()

class SimpleDashboardFragment : Fragment()

class StatusDashboardFragment : Fragment()

class SummaryDashboardFragment : Fragment()

class SupportFragment : Fragment()

class SystemLogFragment : Fragment()

class TileDashboardFragment : Fragment()

class TruckDashboardFragment : Fragment()

class VehicleStatusFragment : Fragment()

class WeaponTrackingFragment : Fragment()
