/*
 * Holds the call view that CallModule_ProvideCallPresenterFactory passes to the presenter it
 * creates.
 */
package com.normevio.dependencies.ui.call;

import com.normevio.ui.call.CallView;

public class CallModule {
    public CallView view;
    public CallModule(CallView view) {
        this.view = view;
    }
}
