/*
 * Provider that returns the permissionManager field of its PermissionManagerModule, reading it on
 * every get(); DaggerResourcesComponent caches the first successful result through DoubleCheck. A
 * null field ends in NullPointerException with the fixed message.
 */
package com.normevio.dependencies.modules;

import com.normevio.utils.PermissionManager;

import java.util.Objects;

import javax.inject.Provider;

public final class PermissionManagerModule_ProvidePermissionManager$app_prodReleaseFactory
    implements Provider<PermissionManager> {
  public final PermissionManagerModule permissionManagerModule;

  public PermissionManagerModule_ProvidePermissionManager$app_prodReleaseFactory(
      PermissionManagerModule permissionManagerModule) {
    this.permissionManagerModule = permissionManagerModule;
  }

  @Override
  public PermissionManager get() {
    return Objects.requireNonNull(
        permissionManagerModule.permissionManager,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
