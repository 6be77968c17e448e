package com.normevio.dependencies.ui.browseAndSearch;

// Marker type passed to the builder's and the component's constructors; it is never read.
public class DaggerBrowseAndSearchComponent$1 {
}
