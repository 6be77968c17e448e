package com.normevio.dependencies.ui.call;

// Marker type passed to the builder's and the component's constructors; it is never read.
public class DaggerCallComponent$1 {
}
