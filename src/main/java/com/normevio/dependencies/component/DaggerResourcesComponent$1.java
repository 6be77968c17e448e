package com.normevio.dependencies.component;

// Marker type passed to the builder's and the component's constructors; it is never read.
public class DaggerResourcesComponent$1 {
}
