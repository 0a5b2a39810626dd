/*
 * Lifecycle hooks every presenter offers: view setup, toolbar setup and teardown.
 */
package com.nornerix.nordarel.base;

/**
 * The presenter of an MVP screen.
 */
public interface BasePresenter {

    void initViews();

    void initToolbar();

    void onDestroy();
}
