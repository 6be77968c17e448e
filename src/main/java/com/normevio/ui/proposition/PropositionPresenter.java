/*
 * Declares what a presenter for a single proposition screen offers its view. It has getters for
 * display data such as owner, supplier, status, dates, images, location and text. It has boolean
 * flags that decide which states and actions the screen shows. It also has commands that act on
 * the proposition: confirm, cancel with a comment, rate, message, refresh and show dialogs. Each
 * method is abstract, so what it returns and any order of calls depend on the implementing class.
 */
package com.normevio.ui.proposition;

import com.normevio.models.Demand;
import com.normevio.models.DetailInfoItem;
import com.normevio.models.PropositionDetail;
import com.normevio.models.User;
import com.normevio.models.wizard.Wizard;
import com.normevio.models.wizard.answer.Coordinates;
import com.normevio.views.base.BasePresenter;

import java.util.ArrayList;

/**
 * Because it extends BasePresenter, a caller can also use the lifecycle calls declared there.
 * PropositionsActivity uses that interface's onCreate(Bundle), onSaveInstanceState(Bundle) and
 * dispose() on its own presenter.
 */
public interface PropositionPresenter extends BasePresenter {
    /**
     * Of the void methods, only setAccepted, setPriceClaimed, setEditable, setShowRating,
     * setComment, sendMessage and cancelProposition take arguments; the others are commands with
     * no parameters.
     */
    void setAccepted(boolean accepted);

    User getOwner();

    boolean isOwner();

    String getAvatarUrl();

    boolean isPublished();

    boolean isVerified();

    boolean isFavorite();

    int getStatus();

    ArrayList<DetailInfoItem> getDetailInfoItems();

    boolean isPending();

    void setPriceClaimed(boolean priceClaimed);

    void notifyChanges();

    String getTitle();

    int getPropositionCount();

    int getQuantity();

    String getPackageId();

    boolean isNew();

    boolean isActive();

    void refresh();

    User getSupplier();

    void confirm();

    void hideProgress();

    ArrayList<String> getImageUrls();

    String getCreatedAt();

    String getTimeLeft();

    User getCurrentUser();

    int getResponseCount();

    void setEditable(boolean editable);

    boolean isOpen();

    void setShowRating(boolean showRating);

    boolean isExpired();

    void openCommentPicker();

    PropositionDetail getPropositionDetail();

    String getCurrency();

    boolean isDeleted();

    String getDescription();

    boolean isAccepted();

    boolean isExpanded();

    void requestRating();

    Demand getDemand();

    int getCount();

    boolean isChecked();

    void loadDetails();

    boolean isEnabled();

    boolean isBusy();

    String getNote();

    boolean isSelectable();

    String getLabel();

    String getSupplierName();

    Coordinates getCoordinates();

    boolean isReadOnly();

    boolean isSharable();

    String getLocation();

    int getRadius();

    String getMessage();

    String getUserId();

    boolean isCancelable();

    void dismiss();

    int getPosition();

    boolean isDeletable();

    boolean isRated();

    void sendMessage(String subject, String message);

    void showContent();

    boolean isRatingEnabled();

    Coordinates getMapCoordinates();

    boolean isAvailable();

    String getLabelText();

    Wizard getWizard();

    void setComment(String comment);

    void cancelProposition(String comment);

    String getTitleText();

    void showDialog();

    Demand.Visibility getVisibility();

    void requestStoreReview();

    boolean isPremium();
}
