package com.normevio.dependencies.ui.ask;

// Marker type passed to the builder's and the component's constructors; it is never read.
public class DaggerAskComponent$1 {
}
