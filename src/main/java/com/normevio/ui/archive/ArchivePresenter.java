/*
 * Contract for the archive presenter: loading demands and reading the stored address.
 */
package com.normevio.ui.archive;

import com.normevio.domain.model.user.Address;
import com.normevio.views.base.BasePresenter;

public interface ArchivePresenter extends BasePresenter {
    void loadArchive(boolean pullToRefresh);

    Address getAddress();
}
