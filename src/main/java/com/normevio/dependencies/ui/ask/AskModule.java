/*
 * Holds the ask view that AskModule_ProvideAskPresenterFactory passes to the presenter it creates.
 */
package com.normevio.dependencies.ui.ask;

import com.normevio.ui.ask.AskView;

public class AskModule {
    public AskView view;
    public AskModule(AskView view) {
        this.view = view;
    }
}
