/*
 * View contract for the archive screen, adding nothing beyond BaseView.
 */
package com.normevio.ui.archive;

import com.normevio.views.base.BaseView;

public interface ArchiveView extends BaseView {
}
