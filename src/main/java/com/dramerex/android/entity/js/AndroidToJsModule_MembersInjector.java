/*
 * Dagger members injector that assigns an AndroidToJsModule's jsService field from a Provider of
 * DynamicUrlApi.
 */
package com.dramerex.android.entity.js;

import app.account.DynamicUrlApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AndroidToJsModule_MembersInjector implements MembersInjector<AndroidToJsModule> {
  public final Provider<DynamicUrlApi> jsServiceProvider;

  public AndroidToJsModule_MembersInjector(Provider<DynamicUrlApi> jsServiceProvider) {
    this.jsServiceProvider = jsServiceProvider;
  }

  public static MembersInjector<AndroidToJsModule> create(
      Provider<DynamicUrlApi> jsServiceProvider) {
    return new AndroidToJsModule_MembersInjector(jsServiceProvider);
  }

  @Override
  public void injectMembers(AndroidToJsModule instance) {
    // The provider is queried on every injectMembers call, so the provider's scope decides whether
    // each module gets a fresh or a shared DynamicUrlApi.
    injectJsService(instance, jsServiceProvider.get());
  }

  public static void injectJsService(AndroidToJsModule instance, DynamicUrlApi jsService) {
    instance.jsService = jsService;
  }
}
