package expiry

import androidx.fragment.app.Fragment

// Screens that MainActivity opens; here each is a plain Fragment.

class VehicleExpiryFragment : Fragment()
