/*
 * Supplies an AnalyticsReporter to the dependency graph. The scope metadata names the checkout
 * scope, and the result goes through a non-null check before it is returned.
 */
package ru.evtatia.sdk.kassa.payments.userAuth.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.evtatia.sdk.kassa.payments.metrics.AnalyticsReporter;
import ru.evtatia.sdk.kassa.payments.userAuth.UserAuthModule;

@ScopeMetadata("ru.evtatia.sdk.kassa.payments.di.scope.CheckoutScope")
@QualifierMetadata
@DaggerGenerated
public final class UserAuthTokenTypeParamProviderFactory implements Factory<AnalyticsReporter> {
  public final UserAuthModule module;

  /**
   * Takes no provider, since building the reporter needs no other dependency.
   */
  public UserAuthTokenTypeParamProviderFactory(UserAuthModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsReporter get() {
    // A new reporter is built on every call, and the stored module is never consulted.
    return Preconditions.checkNotNullFromProvides(new AnalyticsReporter());
  }
}
