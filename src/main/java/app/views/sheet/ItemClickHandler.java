/*
 * Handles list item clicks for four screens through one ItemClickListener. Each constructor stores
 * its screen as target and fixes kind to 0, 1, 2 or 3, and onItemClick casts target and the
 * clicked item back to the types that kind implies. Kinds 1 and 3 run a bottom sheet menu choice
 * and then dismiss the sheet. Kinds 0 and 2 open a detail activity for the clicked Demand or
 * Proposition.
 */
package app.views.sheet;

import com.normevio.models.Demand;
import com.normevio.models.Proposition;
import com.normevio.ui.archive.ArchiveActivity;
import com.normevio.ui.demand.DemandActivity;
import com.normevio.ui.demand.detail.DemandDetailBottomSheetFragment;
import com.normevio.ui.proposition.PropositionActivity;
import com.normevio.ui.propositions.PropositionsActivity;
import com.normevio.utils.UtilsSupport;
import com.normevio.views.adapters.bottomSheet.BottomSheetMenu;
import com.normevio.views.base.BaseListAdapter;
import com.normevio.views.dialog.help.HelpBottomSheetDialogFragment;

import java.util.Objects;

public final class ItemClickHandler implements BaseListAdapter.ItemClickListener {

    /**
     * Set only by the constructors, so kind and the runtime type of target always match, and the
     * casts in onItemClick cannot fail on target.
     */
    public final int kind;

    public final Object target;

    @Override
    public void onItemClick(Object genericEntity) {
        switch (kind) {
            case 1:
                // Kind 1 sends each chosen menu action to the demand detail fragment's listener.
                // That listener is not null-checked here, unlike the help sheet branch.
                DemandDetailBottomSheetFragment fragment = (DemandDetailBottomSheetFragment) target;
                BottomSheetMenu moreMenu = (BottomSheetMenu) genericEntity;
                int defaultIndex = DemandDetailBottomSheetFragment.DEFAULT_INDEX;
                Objects.requireNonNull(fragment);
                // Menu types other than these three do nothing. dismiss still runs afterwards for every
                // type.
                switch (moreMenu.type) {
                    case STOOT_REMOVE:
                        fragment.listener.onDeleteClicked();
                        break;
                    case STOOT_UNFOLLOW:
                        fragment.listener.onUnfollowClicked();
                        break;
                    case STOOT_ABUSE:
                        fragment.listener.onReportClicked();
                        break;
                    default:
                        break;
                }
                fragment.dismiss();
                break;
            // Although it is written before case 0, default runs only when no case matches, which
            // is kind 3, the help sheet.
            default:
                HelpBottomSheetDialogFragment helpFragment = (HelpBottomSheetDialogFragment) target;
                BottomSheetMenu helpMenu = (BottomSheetMenu) genericEntity;
                int defaultState = HelpBottomSheetDialogFragment.DEFAULT_STATE;
                Objects.requireNonNull(helpFragment);
                switch (helpMenu.type) {
                    case EMAIL:
                        // Builds the feedback email from the sheet's context and its userId.
                        UtilsSupport.instance.sendFeedbackEmail(helpFragment.getContext(), helpFragment.userId);
                        break;
                    case FAQ:
                        UtilsSupport.instance.openFaq(helpFragment.getContext());
                        break;
                    case CHAT_SUPPORT:
                        // The chat listener is optional, but the messenger opens whether or not
                        // one is set.
                        if (helpFragment.listener != null) {
                            helpFragment.listener.onChatSupportRequested();
                        }
                        UtilsSupport.instance.showMessenger();
                        break;
                    case CALL_SUPPORT:
                        // Call support only notifies the listener, so with no listener set this
                        // choice does nothing apart from dismiss.
                        if (helpFragment.listener != null) {
                            helpFragment.listener.onCallSupportRequested();
                        }
                        break;
                    default:
                        break;
                }
                // Runs for every menu type, matched or not, so any pick closes the help sheet.
                helpFragment.dismiss();
                break;
            case 0:
                ArchiveActivity activity = (ArchiveActivity) target;
                Demand demand = (Demand) genericEntity;
                int initialOffset = ArchiveActivity.INITIAL_OFFSET;
                // Opens the clicked demand by its id from the application context, passing false
                // and the source tag "history".
                activity.startActivity(DemandActivity.Companion.createNewTaskIntent(activity.getApplicationContext(), demand.getId(), false, "history"));
                break;
            case 2:
                PropositionsActivity propositionsActivity = (PropositionsActivity) target;
                Proposition proposition = (Proposition) genericEntity;
                int defaultInt = PropositionsActivity.DEFAULT_INT;
                Objects.requireNonNull(propositionsActivity);
                // Combines the presenter's current demand with the clicked proposition's id,
                // passing false and the source tag "demand_dashboard".
                propositionsActivity.startActivity(PropositionActivity.Companion.createIntent(propositionsActivity.getApplicationContext(),
                    propositionsActivity.presenter.getDemand(),
                    proposition.getId(),
                    false,
                    "demand_dashboard")
                );
                break;
        }
    }

    public ItemClickHandler(ArchiveActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public ItemClickHandler(DemandDetailBottomSheetFragment target) {
        this.kind = 1;
        this.target = target;
    }

    public ItemClickHandler(PropositionsActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public ItemClickHandler(HelpBottomSheetDialogFragment target) {
        this.kind = 3;
        this.target = target;
    }
}
