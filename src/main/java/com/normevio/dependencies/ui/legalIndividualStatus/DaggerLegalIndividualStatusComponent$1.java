package com.normevio.dependencies.ui.legalIndividualStatus;

// Marker type passed to the builder's and the component's constructors; it is never read.
public class DaggerLegalIndividualStatusComponent$1 {
}
