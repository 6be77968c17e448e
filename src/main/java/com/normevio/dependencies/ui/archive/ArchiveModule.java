/*
 * Carries the archive view that ArchiveModule_ProvidePresenterFactory reads when it builds a
 * presenter.
 */
package com.normevio.dependencies.ui.archive;

import com.normevio.ui.archive.ArchiveView;

public class ArchiveModule {
    public ArchiveView view;
    public ArchiveModule(ArchiveView view) {
        this.view = view;
    }
}
