package com.normevio.dependencies.ui.supplierPropositionPublished;

/** Marker type taken by the generated constructors. */
public class SupplierPropositionPublishedComponentSupport {
}
