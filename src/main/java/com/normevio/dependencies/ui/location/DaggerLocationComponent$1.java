package com.normevio.dependencies.ui.location;

// Marker type passed to the builder's and the component's constructors; it is never read.
public class DaggerLocationComponent$1 {
}
