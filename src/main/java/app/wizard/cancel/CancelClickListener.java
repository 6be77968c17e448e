/*
 * Handles a dialog click in one of three ways fixed by the constructor used, without reading the
 * dialog or button arguments. For the customer and supplier wizard activities it calls
 * onAfterSubmit on the current fragment, sends a Segment cancel event with wizard properties
 * unless the wizard is on its last question or has no current question, and then finishes the
 * activity. For a PlayServicesListener it calls onConnectionError.
 */
package app.wizard.cancel;

import android.app.Application;
import android.content.DialogInterface;

import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.ui.wizard.customer.demand.WizardCustomerActivity;
import com.normevio.ui.wizard.questionFragment.WizardFragment;
import com.normevio.ui.wizard.supplier.proposition.WizardSupplierPropositionActivity;
import com.normevio.utils.UtilsPlayServices;

public final class CancelClickListener implements DialogInterface.OnClickListener {
	public final int caseIndex;
	public final Object target;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (this.caseIndex) {
			case 0 : {
				final WizardCustomerActivity target = (WizardCustomerActivity) this.target;
				final WizardFragment current = target.currentFragment;
				// onAfterSubmit runs before tracking and before finish, and is skipped when
				// currentFragment is null.
				if (null != current) {
					current.onAfterSubmit();
				}
				// Tracking is skipped on the last question or when getCurrentQuestion is null;
				// finish below still runs in both cases.
				if (!target.presenter.isOnLastQuestion() && null != target.getCurrentQuestion()) {
					AnalyticsManager manager = target.analyticsManager;
					final String origin = target.getOriginTracking();
					final String session = target.wizardSessionId;
					final String friendly = target.friendlyId;
					// Fall back to the friendly id passed with the launching intent
					if ((friendly == null || friendly.isEmpty()) && target.getIntent().hasExtra("friendly_id_tracking_key")) {
						// The fallback is written back into the activity, so later reads of
						// friendlyId see it too.
						target.friendlyId = target.getIntent().getStringExtra("friendly_id_tracking_key");
					}
					// Read again after the fallback, because friendly still holds the value from
					// before it.
					final String friendlyId = target.friendlyId;
					final String requestId = target.getPackageId();
					final String packageName = target.getCurrentPackageName();
					final String wizardId = target.getCurrentPackageId();
					// The reported step is questionIndex plus one, e.g. questionIndex 2 is sent as
					// wizard_step_current 3.
					final int currentPosition = 1 + target.questionIndex;
					// wizard_step_total is whatever the presenter's getCurrentStepIndex returns.
					final int totalQuestions = target.presenter.getCurrentStepIndex();
					final String questionType = target.getCurrentQuestion().getType();
					final String questionTitle = target.getCurrentQuestion().getQuestionTitle();
					final Application application = manager.application;
					// Each string property is added only when it is non-null and non-empty, so
					// missing values are left out rather than sent blank; package name and step
					// label pass through AnalyticsManager.stripAccents first.
					Properties properties = new Properties();
					if (origin != null && !origin.isEmpty()) {
						properties.put("origin", origin);
					}
					if (session != null && !session.isEmpty()) {
						properties.put("wizard_session_id", session);
					}
					if (friendlyId != null && !friendlyId.isEmpty()) {
						properties.put("friendly_id", friendlyId);
					}
					if (requestId != null && !requestId.isEmpty()) {
						properties.put("package_id", requestId);
					}
					if (packageName != null && !packageName.isEmpty()) {
						properties.put("package_name", AnalyticsManager.stripAccents(packageName));
					}
					if (wizardId != null && !wizardId.isEmpty()) {
						properties.put("wizard_id", wizardId);
					}
					if (questionType != null && !questionType.isEmpty()) {
						properties.put("wizard_step_type", questionType);
					}
					if (questionTitle != null && !questionTitle.isEmpty()) {
						properties.put("wizard_step_label", AnalyticsManager.stripAccents(questionTitle));
					}
					// The two step counters are sent whenever tracking runs, even when zero.
					properties.putValue("wizard_step_current", Integer.valueOf(currentPosition));
					properties.putValue("wizard_step_total", Integer.valueOf(totalQuestions));
					// The Segment Analytics instance is obtained from the application held by the
					// AnalyticsManager.
					Analytics.with(application).track("asker_wizard_cancel_front", properties);
				}
				target.finish();
				break;
			}
			case 1 : {
				final WizardSupplierPropositionActivity target = (WizardSupplierPropositionActivity) this.target;
				final WizardFragment current = target.currentFragment;
				if (null != current) {
					current.onAfterSubmit();
				}
				// Same sequence as case 0, except that origin comes from trackingOrigin, no
				// friendly_id property is sent and the event name is the supplier one.
				if (!target.presenter.isOnLastQuestion() && null != target.getCurrentQuestion()) {
					AnalyticsManager manager = target.analyticsManager;
					final String origin = target.trackingOrigin;
					final String session = target.wizardSessionId;
					final String requestId = target.getPackageId();
					final String packageName = target.getCurrentPackageName();
					final String wizardId = target.getCurrentPackageId();
					final int currentStep = 1 + target.questionIndex;
					final int totalSteps = target.presenter.getCurrentStepIndex();
					final String wizardStepType = target.getCurrentQuestion().getType();
					final String wizardStepLabel = target.getCurrentQuestion().getQuestionTitle();
					final Application application = manager.application;
					Properties properties = new Properties();
					if (origin != null && !origin.isEmpty()) {
						properties.put("origin", origin);
					}
					if (session != null && !session.isEmpty()) {
						properties.put("wizard_session_id", session);
					}
					if (requestId != null && !requestId.isEmpty()) {
						properties.put("package_id", requestId);
					}
					if (packageName != null && !packageName.isEmpty()) {
						properties.put("package_name", AnalyticsManager.stripAccents(packageName));
					}
					if (wizardId != null && !wizardId.isEmpty()) {
						properties.put("wizard_id", wizardId);
					}
					if (wizardStepType != null && !wizardStepType.isEmpty()) {
						properties.put("wizard_step_type", wizardStepType);
					}
					if (wizardStepLabel != null && !wizardStepLabel.isEmpty()) {
						properties.put("wizard_step_label", AnalyticsManager.stripAccents(wizardStepLabel));
					}
					properties.putValue("wizard_step_current", Integer.valueOf(currentStep));
					properties.putValue("wizard_step_total", Integer.valueOf(totalSteps));
					Analytics.with(application).track("supplier_wizard_cancel_front", properties);
				}
				target.finish();
				break;
			}
			default : {
				((UtilsPlayServices.PlayServicesListener) this.target).onConnectionError();
			}
		}
	}
	public CancelClickListener(WizardCustomerActivity target) {
		super();
		this.caseIndex = 0;
		this.target = target;
	}
	public CancelClickListener(WizardSupplierPropositionActivity target) {
		super();
		this.caseIndex = 1;
		this.target = target;
	}
	public CancelClickListener(UtilsPlayServices.PlayServicesListener target) {
		super();
		this.caseIndex = 2;
		this.target = target;
	}
}
