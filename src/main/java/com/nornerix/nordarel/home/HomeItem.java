package com.nornerix.nordarel.home;

/**
 * A tile of the home screen; HomeCategory groups them by category.
 */
public class HomeItem {
}
