/*
 * Three empty Fragments; none of them draws a view of its own.
 */
package reportfragments

import androidx.fragment.app.Fragment

// Screens that MainActivity opens; here each is a plain Fragment.

class DailyTravelDetailFragment : Fragment()

class FuelGraphFragment : Fragment()

class RfidReportFragment : Fragment()
