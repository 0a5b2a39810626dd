package com.nornerix.nordarel.topup.ride.tootleDetails.model;

/**
 * An entry of the older Tootle screen's account map.
 */
public class TopUpTootle {
}
