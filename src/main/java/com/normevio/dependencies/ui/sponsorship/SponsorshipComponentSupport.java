package com.normevio.dependencies.ui.sponsorship;

/** Marker type taken by the generated constructors. */
public class SponsorshipComponentSupport {
}
