/*
 * Starts a pull-to-refresh reload on one of two screens. kind is 0 for the archive constructor and
 * 1 for the propositions one, and onRefresh calls that screen presenter's loader with true.
 */
package app.views.sheet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normevio.ui.archive.ArchiveActivity;
import com.normevio.ui.propositions.PropositionsActivity;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final int kind;

    public final Object target;

    @Override
    public void onRefresh() {
        switch (kind) {
            case 0:
                ((ArchiveActivity) target).presenter.loadArchive(true);
                break;
            // Any kind other than 0 is treated as the propositions screen. Only the constructors
            // set kind, so this branch is reached only for kind 1.
            default:
                ((PropositionsActivity) target).presenter.loadPropositions(true);
                break;
        }
    }

    public RefreshListener(ArchiveActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public RefreshListener(PropositionsActivity target) {
        this.kind = 1;
        this.target = target;
    }
}
