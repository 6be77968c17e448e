/*
 * Supplies a WebSocketApiService by taking the Retrofit instance from the held provider and having
 * Retrofit build an implementation of that interface.
 */
package com.normevio.di.module.data;

import com.normevio.datasources.services.apiservices.WebSocketApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteServiceModule_WebSocketApiServiceFactory implements Provider {
  public final RemoteServiceModule module;

  public final Provider<Retrofit> retrofitProvider;

  public RemoteServiceModule_WebSocketApiServiceFactory(RemoteServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    // Each get() call looks up Retrofit again and calls create again, so nothing is cached in this
    // factory.
    return retrofitProvider.get().create(WebSocketApiService.class);
  }
}
