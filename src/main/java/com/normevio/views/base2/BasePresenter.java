/*
 * The presenter lifecycle: subscribe with args, unsubscribe, and attach a view of type V.
 */
package com.normevio.views.base2;

/**
 * A presenter written for a view type V; the args handed to onSubscribe may be null.
 */
public interface BasePresenter<V extends BaseView> {

    void onSubscribe(BaseArgs args);

    void onUnSubscribe();

    void onAttach(V view);
}
