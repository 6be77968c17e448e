/*
 * Holds integer arrays of attribute resource ids, one final array per styleable set, in the shape
 * Android's obtainStyledAttributes takes. The static initializer fills each field once when the
 * class loads. Within an array, the position of an id is the index at which that attribute is read
 * back from the resulting TypedArray.
 */
package com.normevio;

public final class R$styleable
{
    public static final int[] AlignTextView;
    
    public static final int[] BottomSheet;
    
    public static final int[] BottomSheetBehavior_Layout;
    
    public static final int[] BottomSheetBehavior_Params;
    
    public static final int[] CustomAlertDialog;
    
    public static final int[] CustomWarningLayout;
    
    public static final int[] FontTextView;
    
    public static final int[] ForegroundLinearLayout;
    
    public static final int[] FractionLinearLayout;
    
    public static final int[] FractionView;
    
    public static final int[] FullStarsRatingBar;
    
    public static final int[] GradientLayout;
    
    public static final int[] LoadingButton;
    
    public static final int[] NumberPickerLayout_Layout;
    
    public static final int[] NumberPickerLayout_Params;
    
    public static final int[] NumberPickerTextView;
    
    public static final int[] ProgressBarStepsActivity;
    
    public static final int[] RulerView;
    
    public static final int[] SlideSwitch;
    
    public static final int[] TextView;
    
    public static final int[] View;
    
    static {
        // Order inside each array matters: index 0 is the first attribute a TypedArray built from
        // it yields, and index 1 is the second.
        AlignTextView = new int[] { 16842766, 16842927 };
        BottomSheet = new int[] { 2130969277 };
        // The _Layout and _Params pairs split one widget's attributes into two arrays, each with
        // its own index numbering from 0.
        BottomSheetBehavior_Layout = new int[] { 16842766, 16842904, 2130968672 };
        BottomSheetBehavior_Params = new int[] { 2130968969, 2130969133, 2130969812 };
        CustomAlertDialog = new int[] { 16842754, 16843233, 16843473 };
        // CustomWarningLayout, ForegroundLinearLayout, FullStarsRatingBar, RulerView and
        // SlideSwitch hold the same single id, so each exposes just one attribute, at index 0.
        CustomWarningLayout = new int[] { 16843087 };
        FontTextView = new int[] { 16842766, 16842801, 16843087 };
        ForegroundLinearLayout = new int[] { 16843087 };
        FractionLinearLayout = new int[] { 2130969015, 2130969016, 2130969773, 2130969774 };
        FractionView = new int[] { 2130969846 };
        FullStarsRatingBar = new int[] { 16843087 };
        GradientLayout = new int[] { 2130968692 };
        LoadingButton = new int[] { 2130968823 };
        NumberPickerLayout_Layout = new int[] { 2130969301, 2130969541 };
        NumberPickerLayout_Params = new int[] { 16842964 };
        NumberPickerTextView = new int[] { 2130968740, 2130969134, 2130969539 };
        ProgressBarStepsActivity = new int[] { 16843364, 2130969123 };
        RulerView = new int[] { 16843087 };
        SlideSwitch = new int[] { 16843087 };
        TextView = new int[] { 16842804, 2130969728 };
        View = new int[] { 16843033, 16843087, 2130969180 };
    }
}
