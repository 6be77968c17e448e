/*
 * Carries the sponsorship view that the presenter factory reads each time it builds a presenter.
 */
package com.normevio.dependencies.ui.sponsorship;

import com.normevio.ui.sponsorship.SponsorshipView;

public class SponsorshipModule {
    public SponsorshipView sponsorshipView;

    public SponsorshipModule(SponsorshipView sponsorshipView) {
        this.sponsorshipView = sponsorshipView;
    }
}
