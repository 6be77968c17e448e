/*
 * Fills a WebSocketService's remote-source and bus fields from Dagger providers. injectMembers
 * asks each Provider for a value at the moment of injection and assigns it straight to the
 * service's fields, source first and then bus; the static inject methods set one field each and
 * can be called on their own.
 */
package com.normevio.module.webSocket;

import com.normevio.datasources.sources.webSocket.WebSocketRemoteSource;
import com.normevio.module.bus.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebSocketService_MembersInjector implements MembersInjector<WebSocketService> {
  private final Provider<WebSocketRemoteSource> webSocketRemoteSourceProvider;

  private final Provider<RxBus> busProvider;

  public WebSocketService_MembersInjector(Provider<WebSocketRemoteSource> webSocketRemoteSourceProvider,
      Provider<RxBus> busProvider) {
    this.webSocketRemoteSourceProvider = webSocketRemoteSourceProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<WebSocketService> create(
      Provider<WebSocketRemoteSource> webSocketRemoteSourceProvider, Provider<RxBus> busProvider) {
    return new WebSocketService_MembersInjector(webSocketRemoteSourceProvider, busProvider);
  }

  @Override
  public void injectMembers(WebSocketService instance) {
    // Provider.get runs on every call, so whether the service gets a shared or a new instance
    // depends on how the binding is scoped.
    injectWebSocketRemoteSource(instance, webSocketRemoteSourceProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectWebSocketRemoteSource(WebSocketService instance,
      WebSocketRemoteSource webSocketRemoteSource) {
    instance.webSocketRemoteSource = webSocketRemoteSource;
  }

  public static void injectBus(WebSocketService instance, RxBus bus) {
    instance.bus = bus;
  }
}
