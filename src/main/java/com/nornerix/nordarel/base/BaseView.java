/*
 * Calls a presenter makes on its screen. initToolbar and showSuccessSms default to doing nothing,
 * so a view overrides them only when it needs them.
 */
package com.nornerix.nordarel.base;

/**
 * The view of an MVP screen, as its presenter drives it.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);

    void initViews();

    default void initToolbar() {
    }

    void showProgress(String title, String message);

    void hideProgress();

    void showErrorMsg(String title, String message);

    void accessTokenFailed(boolean expired);

    void clearFields();

    default void showSuccessSms(String message) {
    }
}
