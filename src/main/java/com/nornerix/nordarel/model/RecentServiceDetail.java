package com.nornerix.nordarel.model;

/**
 * A service that the customer paid recently: a ServiceDetail that HomeModel marks recent.
 */
public class RecentServiceDetail extends ServiceDetail {
}
