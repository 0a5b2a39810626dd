package com.nornerix.nordarel.topup.ride.tootleDetails;

import com.nornerix.nordarel.topup.insurancePay.tootleClass.TootleDetails;

/**
 * The Tootle account lookup under the name the older Tootle screen uses; the same answer as
 * {@link TootleDetails}.
 */
public class TootlePackageResponse extends TootleDetails {
}
