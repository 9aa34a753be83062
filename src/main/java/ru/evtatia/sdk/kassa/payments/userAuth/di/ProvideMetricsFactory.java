package ru.evtatia.sdk.kassa.payments.userAuth.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.evtatia.sdk.kassa.payments.metrics.AnalyticsReporter;

@ScopeMetadata("ru.evtatia.sdk.kassa.payments.di.scope.CheckoutScope")
@QualifierMetadata
@DaggerGenerated
public final class ProvideMetricsFactory implements Factory<AnalyticsReporter> {
  public final UserAuthDiModule module;

  public ProvideMetricsFactory(UserAuthDiModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsReporter get() {
    // A new reporter is built on every call, and the stored module is never consulted.
    return Preconditions.checkNotNullFromProvides(new AnalyticsReporter());
  }
}
