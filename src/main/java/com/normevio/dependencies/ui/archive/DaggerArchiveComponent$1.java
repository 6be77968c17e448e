package com.normevio.dependencies.ui.archive;

// Marker type passed to the builder's and the component's constructors; it is never read.
public class DaggerArchiveComponent$1 {
}
