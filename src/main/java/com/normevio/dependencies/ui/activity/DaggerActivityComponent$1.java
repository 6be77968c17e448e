package com.normevio.dependencies.ui.activity;

// Marker type passed to the builder's constructor.
public class DaggerActivityComponent$1 {
}
