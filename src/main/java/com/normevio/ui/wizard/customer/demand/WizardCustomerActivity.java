/*
 * Runs the customer demand wizard. It takes the wizard, supplier and demand type from its launch
 * intent and lets the presenter load or resume the questions in onStart; once the answers are
 * complete it sends them to DemandPublishingActivity. Two detours go through activity results, the
 * phone-number screen (request 600) and authentication (request 100), and their OK results call
 * back into the presenter. Step events go to analytics with properties built only from non-empty
 * values. The static create*Intent methods write the extras that onCreate, onStart and
 * showWizardData later read back.
 */
package com.normevio.ui.wizard.customer.demand;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.normevio.R;
import com.normevio.dependencies.Injector;
import com.normevio.models.Demand;
import com.normevio.models.PropositionDetail;
import com.normevio.models.User;
import com.normevio.models.UserAddress;
import com.normevio.models.wizard.Wizard;
import com.normevio.models.wizard.answer.Answer;
import com.normevio.modelsView.DemandType;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.ui.authentication.AuthenticationActivity;
import com.normevio.ui.demandPublishing.DemandPublishingActivity;
import com.normevio.ui.phoneNumber.PhoneNumberActivity;
import com.normevio.ui.wizard.WizardHeaderActivity;

import app.dialog.DialogButtonListener;

import icepick.State;

import java.util.ArrayList;

import analytics.util.AnalyticsTracker;

import app.wizard.cancel.CancelClickListener;

public class WizardCustomerActivity extends WizardHeaderActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Saved and restored through Icepick; onCreate fills them from the intent only on first
     * creation.
     */
    @State public DemandType demandType;
    @State public User supplier;
    @State public String origin;

    /**
     * Set when showWizardData starts publishing and cleared in onResume, so repeated calls while
     * the activity stays in front launch nothing more.
     */
    public boolean navigating = false;

    // ----------------------------
    // Lifecycle
    // ----------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that injected fields are set before the parent's
        // creation code runs.
        Injector.inject(this);
        super.onCreate(savedInstanceState);
        // Only on first creation: after recreation these fields come back from the saved state
        // instead. A missing supplier_key leaves supplier null.
        if (savedInstanceState == null) {
            if (getIntent().hasExtra("supplier_key")) {
                supplier = (User) getIntent().getSerializableExtra("supplier_key");
            }
            demandType = (DemandType) getIntent().getSerializableExtra("demand_type_key");
            origin = getIntent().getStringExtra("origin_tracking_key");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 600 is the request code that showWizardData uses for the phone-number screen, and 100 is
        // the one that showWizardCompleted uses for authentication; the two checks are
        // independent.
        if (requestCode == 600 && resultCode == RESULT_OK) {
            presenter.goBack();
        }

        if (requestCode == 100 && resultCode == RESULT_OK) {
            presenter.submitCurrentAnswer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms showWizardData after returning from a launched screen.
        navigating = false;
    }

    // ----------------------------
    // Implementation
    // ----------------------------

    @Override
    public int getFinishButtonTextRes() {
        // The button shows the next label while the presenter can go on, otherwise the validate
        // label.
        return presenter.canGoNext() ? R.string.next : R.string.wizard_validate;
    }

    @Override
    public String getScreenName() {
        return "demand_wizard";
    }

    @Override
    public void goBack() {
        String content;
        String question;

        // On the last question the edit-cancel title serves as both the title and the message.
        if (presenter.isOnLastQuestion()) {
            question = getString(R.string.wizard_edit_cancel_title);
            content = getString(R.string.wizard_edit_cancel_title);
        } else {
            question = getString(R.string.wizard_customer_cancel_title);
            StringBuilder builder = new StringBuilder();

            // A negative progress drops the percentage: for example 40 gives the with-percent
            // message filled with 40, and -1 gives the plain one; both get the next sentence
            // appended.
            int progression = presenter.getStepProgress(questionIndex);
            if (progression >= 0) {
                builder.append(getString(R.string.wizard_customer_cancel_content_with_percent, progression));
            } else {
                builder.append(getString(R.string.wizard_customer_cancel_content_without_percent));
            }
            builder.append(getString(R.string.wizard_customer_cancel_content_next));

            content = builder.toString();
        }

        // The positive button uses DialogButtonListener.CUSTOMER_CHOICE and the negative one a
        // CancelClickListener on this activity; its label is cancel on the last question and
        // abandon otherwise.
        new AlertDialog.Builder(this)
                .setTitle(question)
                .setMessage(content)
                .setPositiveButton(getString(R.string.go_back), DialogButtonListener.CUSTOMER_CHOICE)
                .setNegativeButton(presenter.isOnLastQuestion() ? getString(R.string.cancel) : getString(R.string.abandon), new CancelClickListener(this))
                .show();
    }

    @Override
    public void showWizardData(String answersString, ArrayList<Answer> answers, PropositionDetail propositionDetail, Demand demand, Boolean checkEmailActivated) {
        // Ask for the phone number first when it is needed
        if (presenter.canGoNext()) {
            // While the presenter can still go on, the phone-number screen opens first with
            // request code 600, and onActivityResult calls presenter.goBack on its OK result;
            // nothing is published in this call.
            startActivityForResult(PhoneNumberActivity.Companion.newIntent(getApplicationContext(), true, null, true, false, "demand_wizard"), 600);
            return;
        }

        // A second call before onResume is ignored, so at most one publishing screen is started.
        if (navigating) {
            return;
        }

        navigating = true;

        // Publishing information
        DemandType demandType = DemandType.DEFAULT;

        // Leads info
        ArrayList<String> selectedIds = null;
        // Filled only in the lead branch below; drawId may stay null even there.
        ArrayList<String> notSelectedIds = null;
        String drawId = null;

        String wizardSessionId = this.wizardSessionId;
        String packageId = getPackageId();
        // Steps are reported one-based, so questionIndex 2 is step 3; the total comes from
        // presenter.getCurrentStepIndex.
        int currentStep = questionIndex + 1;
        int totalStep = presenter.getCurrentStepIndex();
        String stepType = getCurrentQuestion().getType();
        String stepLabel = getCurrentQuestion().getQuestionTitle();
        String originTracking = getOriginTracking();
        String packageName = getCurrentPackageName();
        String wizardId = getCurrentPackageId();
        Application application = analyticsManager.application;
        // Each property is added only when its value is non-null and non-empty; names and labels
        // have their accents stripped first.
        Properties properties = new Properties();
        if (originTracking != null && !originTracking.isEmpty()) {
            properties.put("origin", originTracking);
        }
        if (wizardSessionId != null && !wizardSessionId.isEmpty()) {
            properties.put("wizard_session_id", wizardSessionId);
        }
        if (packageId != null && !packageId.isEmpty()) {
            properties.put("package_id", packageId);
        }
        if (packageName != null && !packageName.isEmpty()) {
            properties.put("package_name", AnalyticsManager.stripAccents(packageName));
        }
        if (wizardId != null && !wizardId.isEmpty()) {
            properties.put("wizard_id", wizardId);
        }
        if (stepType != null && !stepType.isEmpty()) {
            properties.put("wizard_step_type", stepType);
        }
        if (stepLabel != null && !stepLabel.isEmpty()) {
            properties.put("wizard_step_label", AnalyticsManager.stripAccents(stepLabel));
        }
        // Sends the published event through AnalyticsTracker.trackSteps with the step numbers,
        // their key names and the properties.
        AnalyticsTracker.trackSteps(currentStep, properties, "wizard_step_current", totalStep, "wizard_step_total", application, "asker_wizard_published_front", properties);

        Intent intent = null;

        // The field this.demandType picks the branch, while the local demandType is what goes into
        // the extras.
        if (this.demandType == DemandType.LEAD) {
            demandType = DemandType.LEAD;
            selectedIds = getIntent().getStringArrayListExtra("EXTRA_SELECTED_SUPPLIER");
            notSelectedIds = getIntent().getStringArrayListExtra("EXTRA_NO_SELECTED_SUPPLIER");
            drawId = getIntent().getStringExtra("EXTRA_DRAW_ID");
            // A lead needs both supplier id lists from the intent; if either is missing, intent
            // stays null and nothing is started.
            if (selectedIds != null && notSelectedIds != null) {
                intent = DemandPublishingActivity.createIntent(getApplicationContext(), false, answersString, answers, getPackageId(), getCurrentPackageName(), this.wizardSessionId, checkEmailActivated, origin);
                intent.putStringArrayListExtra("supplier_ids_key", selectedIds);
                intent.putStringArrayListExtra("not_selected_supplier_ids_key", notSelectedIds);
                intent.putExtra("demand_type_key", demandType);
                intent.putExtra("draw_id_key", drawId);
            }
        } else if ((this.demandType == DemandType.PRIVATE) && (this.supplier != null)) {
            demandType = DemandType.PRIVATE;

            intent = DemandPublishingActivity.createIntent(getApplicationContext(), false, answersString, answers, getPackageId(), getCurrentPackageName(), this.wizardSessionId, checkEmailActivated, origin);
            intent.putExtra("supplier_key", this.supplier);
            intent.putExtra("demand_type_key", demandType);
        } else {
            // Reached for DEFAULT, for any other type, and for PRIVATE without a supplier; all of
            // these are published as DEFAULT.
            intent = DemandPublishingActivity.createIntent(getApplicationContext(), false, answersString, answers, getPackageId(), getCurrentPackageName(), this.wizardSessionId, checkEmailActivated, origin);
            intent.putExtra("demand_type_key", DemandType.DEFAULT);
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void trackQuestionAnswered(String wizardSessionId, String packageId, int currentStep, int totalStep, String stepType, String stepLabel, boolean stepMandatory) {
        // Unlike the other two tracking methods, this one puts the step values in itself and sends
        // asker_wizard_step_front straight through Segment Analytics, adding whether the step is
        // mandatory.
        String originTracking = getOriginTracking();
        String packageName = getCurrentPackageName();
        String wizardId = getCurrentPackageId();
        Application application = analyticsManager.application;
        Properties properties = new Properties();
        if (originTracking != null && !originTracking.isEmpty()) {
            properties.put("origin", originTracking);
        }
        if (wizardSessionId != null && !wizardSessionId.isEmpty()) {
            properties.put("wizard_session_id", wizardSessionId);
        }
        if (packageId != null && !packageId.isEmpty()) {
            properties.put("package_id", packageId);
        }
        if (packageName != null && !packageName.isEmpty()) {
            properties.put("package_name", AnalyticsManager.stripAccents(packageName));
        }
        if (wizardId != null && !wizardId.isEmpty()) {
            properties.put("wizard_id", wizardId);
        }
        if (stepType != null && !stepType.isEmpty()) {
            properties.put("wizard_step_type", stepType);
        }
        if (stepLabel != null && !stepLabel.isEmpty()) {
            properties.put("wizard_step_label", AnalyticsManager.stripAccents(stepLabel));
        }
        properties.putValue("wizard_step_current", Integer.valueOf(currentStep));
        properties.putValue("wizard_step_total", Integer.valueOf(totalStep));
        properties.putValue("wizard_step_mandatory", Boolean.valueOf(stepMandatory));
        Analytics.with(application).track("asker_wizard_step_front", properties);
    }

    @Override
    public void trackQuestionFinished(String wizardSessionId, String packageId, int currentStep, int totalStep, String stepType, String stepLabel) {
        // No origin property is added here, unlike in the answered and skipped events.
        String packageName = getCurrentPackageName();
        String wizardId = getCurrentPackageId();
        Application application = analyticsManager.application;
        Properties properties = new Properties();
        if (wizardSessionId != null && !wizardSessionId.isEmpty()) {
            properties.put("wizard_session_id", wizardSessionId);
        }
        if (packageId != null && !packageId.isEmpty()) {
            properties.put("package_id", packageId);
        }
        if (packageName != null && !packageName.isEmpty()) {
            properties.put("package_name", AnalyticsManager.stripAccents(packageName));
        }
        if (wizardId != null && !wizardId.isEmpty()) {
            properties.put("wizard_id", wizardId);
        }
        if (stepType != null && !stepType.isEmpty()) {
            properties.put("wizard_step_type", stepType);
        }
        if (stepLabel != null && !stepLabel.isEmpty()) {
            properties.put("wizard_step_label", AnalyticsManager.stripAccents(stepLabel));
        }
        AnalyticsTracker.trackSteps(currentStep, properties, "wizard_step_current", totalStep, "wizard_step_total", application, "asker_wizard_edit_front", properties);
    }

    @Override
    public void trackQuestionSkipped(String wizardSessionId, String packageId, int currentStep, int totalStep, String stepType, String stepLabel) {
        String originTracking = getOriginTracking();
        String packageName = getCurrentPackageName();
        String wizardId = getCurrentPackageId();
        Application application = analyticsManager.application;
        Properties properties = new Properties();
        if (originTracking != null && !originTracking.isEmpty()) {
            properties.put("origin", originTracking);
        }
        if (wizardSessionId != null && !wizardSessionId.isEmpty()) {
            properties.put("wizard_session_id", wizardSessionId);
        }
        if (packageId != null && !packageId.isEmpty()) {
            properties.put("package_id", packageId);
        }
        if (packageName != null && !packageName.isEmpty()) {
            properties.put("package_name", AnalyticsManager.stripAccents(packageName));
        }
        if (wizardId != null && !wizardId.isEmpty()) {
            properties.put("wizard_id", wizardId);
        }
        if (stepType != null && !stepType.isEmpty()) {
            properties.put("wizard_step_type", stepType);
        }
        if (stepLabel != null && !stepLabel.isEmpty()) {
            properties.put("wizard_step_label", AnalyticsManager.stripAccents(stepLabel));
        }
        AnalyticsTracker.trackSteps(currentStep, properties, "wizard_step_current", totalStep, "wizard_step_total", application, "asker_wizard_last_front", properties);
    }

    @Override
    public void showWizardCompleted() {
        // Authentication returns to onActivityResult with request code 100, and its OK result
        // submits the current answer.
        startActivityForResult(AuthenticationActivity.Companion.createIntent(getApplicationContext(), 100, 6, "demand_wizard"), 100);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The wizard is started only while the presenter has no previous step; once steps exist,
        // onStart leaves them as they are.
        if (!presenter.hasPreviousStep()) {
            UserAddress address = (UserAddress) getIntent().getSerializableExtra("EXTRA_USER_ADDRESS");
            boolean checkEmailActivated = getIntent().getBooleanExtra("EXTRA_IS_GUEST", false);

            // There are three starts. With stoot_id_key the presenter starts from that id,
            // answer_id_key and index (0 when absent). With only a wizard extra it restores the
            // wizard when EXTRA_IS_GUEST is true and loads it otherwise. With neither extra it
            // loads with a null wizard.
            if (getIntent().hasExtra("stoot_id_key")) {
                presenter.startWizard((Wizard) getIntent().getExtras().get("wizard"), null, getIntent().getStringExtra("stoot_id_key"), getIntent().getStringExtra("answer_id_key"), getIntent().getIntExtra("index", 0), null, false, address);
            } else if (getIntent().hasExtra("wizard")) {
                Wizard wizard = (Wizard) getIntent().getSerializableExtra("wizard");
                if (checkEmailActivated) {
                    presenter.restoreWizard(wizard, address, checkEmailActivated);
                } else {
                    presenter.loadWizard(wizard, address);
                }
            } else {
                presenter.loadWizard(null, address);
            }
        }
    }

    // ----------------------------
    // Intent creation
    // ----------------------------

    public static Intent createBaseIntent(Context context, Wizard wizard, String sessionId, String originTracking, String packageIdTracking, String friendlyIdTracking, UserAddress address, Boolean isGuest) {
        Intent intent = new Intent(context, WizardCustomerActivity.class);
        // NEW_TASK lets a non-activity context start this screen, and CLEAR_TOP removes activities
        // above an existing instance of it in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("wizard", wizard);
        intent.putExtra("wizard_session_id_key", sessionId);
        intent.putExtra("origin_tracking_key", originTracking);
        intent.putExtra("package_id_tracking_key", packageIdTracking);
        intent.putExtra("friendly_id_tracking_key", friendlyIdTracking);
        intent.putExtra("EXTRA_USER_ADDRESS", address);
        // Read back in onStart, where a null isGuest reads as false.
        intent.putExtra("EXTRA_IS_GUEST", isGuest);
        return intent;
    }

    public static Intent createDefaultIntent(Context context, Wizard wizard, String sessionId, String originTracking, String packageIdTracking, String friendlyIdTracking, UserAddress address, Boolean isCustomer) {
        // isCustomer is stored under EXTRA_IS_GUEST by createBaseIntent.
        Intent intent = createBaseIntent(context, wizard, sessionId, originTracking, packageIdTracking, friendlyIdTracking, address, isCustomer);
        intent.putExtra("demand_type_key", DemandType.DEFAULT);
        return intent;
    }

    /**
     * The supplier lists and draw id are read back by the lead branch of showWizardData, which
     * publishes only when both lists are non-null.
     */
    public static Intent createLeadIntent(Context context, Wizard wizard, String sessionId, String originTracking, String packageIdTracking, String friendlyIdTracking, ArrayList<String> selectedSuppliers, ArrayList<String> notSelectedSupplier, String drawId, UserAddress address, Boolean isCustomer) {
        Intent intent = createBaseIntent(context, wizard, sessionId, originTracking, packageIdTracking, friendlyIdTracking, address, isCustomer);
        intent.putExtra("demand_type_key", DemandType.LEAD);
        intent.putExtra("EXTRA_SELECTED_SUPPLIER", selectedSuppliers);
        intent.putExtra("EXTRA_NO_SELECTED_SUPPLIER", notSelectedSupplier);
        intent.putExtra("EXTRA_DRAW_ID", drawId);
        return intent;
    }

    public final String getOriginTracking() {
        // Returns null when the intent lacks the key, and the tracking methods then leave out the
        // origin property.
        if (getIntent().hasExtra("origin_tracking_key")) {
            return getIntent().getStringExtra("origin_tracking_key");
        } else {
            return null;
        }
    }
}
