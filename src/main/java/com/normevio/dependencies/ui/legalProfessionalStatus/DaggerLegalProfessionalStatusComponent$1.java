package com.normevio.dependencies.ui.legalProfessionalStatus;

// Marker type passed to the builder's and the component's constructors; it is never read.
public class DaggerLegalProfessionalStatusComponent$1 {
}
