/*
 * Loads the wizard for the intro screen and decides where the user goes after choosing a postal
 * code. The start methods reuse a wizard already held and otherwise show loading, fetch it under
 * this presenter's instance tag, and call showIntro on success. checkLeadPackage fetches the
 * package's category off the main thread, records its lead flag and opens the postal code screen.
 * navigateNext combines that flag with the postal code to pick the supplier list or the demand
 * wizard. The view is cast to the concrete activity throughout, and dispose cancels both kinds of
 * pending work.
 */
package com.normevio.ui.wizard.customer.intro;

import android.content.Intent;

import com.normevio.R;
import com.normevio.domain.model.category.CategoryPackageBrowse;
import com.normevio.models.User;
import com.normevio.models.UserAddress;
import com.normevio.models.servicepackaged.PackageCategory;
import com.normevio.models.wizard.Wizard;
import com.normevio.modelsView.DemandType;
import com.normevio.repositories.CategoryRepository;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.callbacks.RepositoryCallback;
import com.normevio.ui.listLeadSupplier.ListLeadSupplierActivity;
import com.normevio.ui.wizard.customer.demand.WizardCustomerActivity;
import com.normevio.ui.zipCode.ZipCodeActivity;
import com.normevio.utils.DisposableManager;
import com.normevio.utils.UtilsZipCodeLead;
import com.normevio.views.base.BasePresenterViewImpl;

import icepick.State;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import kotlin.text.StringsKt;

import app.ui.callbacks.SingleArgCallbackInvoker;

public class WizardIntroPresenterImpl extends BasePresenterViewImpl implements WizardIntroPresenter {

    public WizardIntroView introView;

    public StootRepository stootRepository;
    public CategoryRepository categoryRepository;
    public DisposableManager disposables;

    /**
     * Filled from the loaded wizard's package, never from the id passed in; getPackageFriendlyId
     * hands it to the demand wizard.
     */
    public String friendlyId;
    /**
     * Lead flag of the last successful category check, false until one succeeds. navigateNext
     * needs it together with a lead postal code to open the supplier list.
     */
    @State public Boolean lead = Boolean.FALSE;

    /**
     * Non-null means loaded. The start methods then skip the request, and without it the getters
     * below fall back to null or an empty title.
     */
    @State public Wizard wizard;

    public WizardIntroPresenterImpl(WizardIntroView introView, StootRepository stootRepository, CategoryRepository categoryRepository, DisposableManager disposables) {
        super(introView);
        this.introView = introView;
        this.stootRepository = stootRepository;
        this.categoryRepository = categoryRepository;
        this.disposables = disposables;
    }


    @Override public void startWizardById(final String packageId) {
        if (wizard != null) {
            ((WizardCustomerIntroActivity) introView).showIntro();
        } else {
            ((WizardCustomerIntroActivity) introView).showLoading(true);
            // The request carries this presenter's instance tag so dispose can cancel it;
            // packageId may be null, as requestPackage passes when no id is known.
            stootRepository.getWizardForDemand(getOrCreateInstanceTag(), packageId, new RepositoryCallback() {
                @Override public void onSuccess(Object result) {
                    wizard = (Wizard) result;
                    friendlyId = wizard.getPackage().getFriendlyId();
                    ((WizardCustomerIntroActivity) introView).showIntro();
                }

                @Override public void onFailure(com.normevio.views.base2.Error error) {
                    // The invoker keeps the same id; its flag is false here and true in
                    // startWizardByFriendlyId, the only difference between the two.
                    handleErrorWithCallback(error, new SingleArgCallbackInvoker(WizardIntroPresenterImpl.this, packageId, false));
                }
            });
        }
    }

    @Override public void startWizardByFriendlyId(final String friendlyId) {
        if (wizard != null) {
            ((WizardCustomerIntroActivity) introView).showIntro();
        } else {
            ((WizardCustomerIntroActivity) introView).showLoading(true);
            stootRepository.getWizardByDemand(getOrCreateInstanceTag(), friendlyId, new RepositoryCallback() {
                @Override public void onSuccess(Object result) {
                    wizard = (Wizard) result;
                    // Names the field explicitly because here the plain name means the method's
                    // parameter.
                    WizardIntroPresenterImpl.this.friendlyId = wizard.getPackage().getFriendlyId();
                    ((WizardCustomerIntroActivity) introView).showIntro();
                }

                @Override public void onFailure(com.normevio.views.base2.Error error) {
                    handleErrorWithCallback(error, new SingleArgCallbackInvoker(WizardIntroPresenterImpl.this, friendlyId, true));
                }
            });
        }
    }

    @Override public String getPackageFriendlyId() {
        return friendlyId;
    }

    @Override public void checkLeadPackage() {
        String packageId = null;
        if (wizard != null) packageId = wizard.getPackageId();

        DisposableSingleObserver<CategoryPackageBrowse> observer = new DisposableSingleObserver<CategoryPackageBrowse>() {
            @Override public void onSuccess(CategoryPackageBrowse categoryPackageBrowse) {
                lead = categoryPackageBrowse.isLead();
                String pluralName = null;
                if (wizard != null) {
                    if (wizard.getPackage() != null) pluralName = wizard.getPackage().getPluralJobName();
                }

                WizardCustomerIntroActivity activity = (WizardCustomerIntroActivity) introView;
                String jobs = pluralName;
                // A missing or empty plural job name falls back to the generic string, so the
                // postal code screen always gets a label.
                if (jobs == null || jobs.isEmpty()) {
                    jobs = activity.getString(R.string.stooters_generic_name);
                }
                // 146: request code of the postal code screen
                activity.startActivityForResult(ZipCodeActivity.Companion.createIntent(activity.getApplicationContext(), jobs, false), 146);
            }

            // A failure changes nothing: lead keeps its value and no screen opens.
            @Override public void onError(Throwable e) {

            }
        };
        // The lookup runs on the io scheduler and delivers on the main thread, where the postal
        // code screen is started.
        Single<CategoryPackageBrowse> single = categoryRepository.getCategoryPackage(packageId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        single.subscribe(observer);
        // Registered with disposables, which dispose clears when the screen is destroyed.
        disposables.add(observer);
    }

    @Override public void dispose() {
        // Cancels the repository requests tagged by this presenter, then the RxJava observers
        // added in checkLeadPackage.
        stootRepository.disposeTag(getOrCreateInstanceTag());
        disposables.clear();
    }

    @Override public String getTitle() {
        if (wizard == null || wizard.getTitle() == null) return "";
        return wizard.getTitle();
    }

    @Override public String getPackageId() {
        if (wizard != null) return wizard.getPackageId();
        else return null;
    }

    @Override public PackageCategory getPackageCategory() {
        if (wizard != null) return wizard.getPackage();
        return null;
    }

    @Override public boolean hasWizard() {
        return wizard != null;
    }

    @Override public void navigateNext(UserAddress userAddress, DemandType demandType) {
        boolean strictLead;
        // A postal code that isn't all digits gives null, which is no lead zip code. Leading zeros
        // are dropped, so "08001" becomes 8001.
        Integer zipCode = StringsKt.toIntOrNull(userAddress.getPostalCode());
        // With lead false, strictLead is false for any postal code. With lead true, "08001" opens
        // the supplier list only if isLeadZipCode(8001) is true.
        strictLead = UtilsZipCodeLead.Companion.isLeadZipCode(zipCode) && lead;

        // A PRIVATE demand skips the supplier list even in a lead area; this branch leaves the
        // intro screen open behind the list.
        if (strictLead && demandType != DemandType.PRIVATE) {
            WizardCustomerIntroActivity activity = (WizardCustomerIntroActivity) introView;
            activity.startActivity(ListLeadSupplierActivity.Companion.createIntent(activity.getApplicationContext(), activity.wizardSessionId, activity.trackingOrigin, userAddress, wizard, activity.isGuest));
        } else {
            WizardCustomerIntroActivity activity = (WizardCustomerIntroActivity) introView;
            Intent intent;
            // Without a wizard nothing starts and the intro stays open.
            if (activity.presenter.hasWizard()) {
                if (activity.supplier != null) {
                    final User supplierAux = activity.supplier;
                    // With a supplier, the base intent gets the supplier and a forced PRIVATE
                    // demand type, whatever demandType was passed in.
                    intent = WizardCustomerActivity.createBaseIntent(activity.getApplicationContext(), wizard, activity.wizardSessionId, activity.trackingOrigin, activity.packageId, activity.presenter.getPackageFriendlyId(), userAddress, activity.isGuest);
                    intent.putExtra("supplier_key", supplierAux);
                    intent.putExtra("demand_type_key", DemandType.PRIVATE);
                } else {
                    intent = WizardCustomerActivity.createDefaultIntent(activity.getApplicationContext(), wizard, activity.wizardSessionId, activity.trackingOrigin, activity.packageId, activity.presenter.getPackageFriendlyId(), userAddress, activity.isGuest);
                }
                activity.startActivity(intent);
                // Unlike the supplier-list branch, the intro closes once the demand wizard starts.
                activity.finish();
            }
        }
    }

}
