/*
 * Builds a new sponsorship presenter on each get() from the module's view and a user repository
 * taken from the provider; caching is left to the component's DoubleCheck wrapper.
 */
package com.normevio.dependencies.ui.sponsorship;

import com.normevio.repositories.UserRepository;
import com.normevio.ui.sponsorship.SponsorshipPresenter;
import com.normevio.ui.sponsorship.SponsorshipPresenterImpl;

import javax.inject.Provider;

public final class SponsorshipModule_ProvidePresenterFactory
        implements Provider<SponsorshipPresenter> {
  public final SponsorshipModule sponsorshipModule;
  public final Provider<UserRepository> userRepositoryProvider;

  public SponsorshipModule_ProvidePresenterFactory(
          SponsorshipModule sponsorshipModule, Provider<UserRepository> userRepositoryProvider) {
    this.sponsorshipModule = sponsorshipModule;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SponsorshipPresenter get() {
    SponsorshipModule sponsorshipModule = this.sponsorshipModule;
    UserRepository userRepository = userRepositoryProvider.get();
    // Reads the view at call time, so reassigning the module's field before the first get()
    // changes what is injected.
    return new SponsorshipPresenterImpl(sponsorshipModule.sponsorshipView, userRepository);
  }
}
