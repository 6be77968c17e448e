package com.normevio.dependencies.ui.blockOffer;

// Marker type passed to the builder's and the component's constructors; it is never read.
public class DaggerBlockOfferComponent$1 {
}
