package com.normevio.dependencies.ui.ibanOptionalIntro;

// Marker type passed to the builder's and the component's constructors; it is never read.
public class DaggerIbanOptionalIntroComponent$1 {
}
