package com.nornerix.nordarel.model.connectIps;

/**
 * A branch of another bank, for transfers to it.
 */
public class BranchListDetail {
}
