package com.normevio.dependencies.ui.pictureCropping;

// Marker type passed to the builder's and the component's constructors; it is never read.
public class DaggerPictureCroppingComponent$1 {
}
