/*
 * Adds reading a BaseState out of the presenter and restoring the presenter from one.
 */
package com.normevio.views.base2;

/**
 * A presenter whose state can be read out and later handed back through onRestoreState.
 */
public interface BaseStatefulPresenter<V extends BaseView> extends BasePresenter<V> {

    BaseState getState();

    void onRestoreState(BaseState state);
}
