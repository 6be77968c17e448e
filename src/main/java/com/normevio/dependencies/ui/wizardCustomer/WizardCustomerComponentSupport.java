package com.normevio.dependencies.ui.wizardCustomer;

/** Marker type taken by the generated constructors. */
public class WizardCustomerComponentSupport {
}
