/*
 * Declares an interface with no members, so implementing it adds no obligations.
 */
package com.nornerix.nordarel.topup.arrownet;

public interface ArrownetContract {
}
