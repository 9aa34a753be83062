/*
 * Holds a Provider of ConfirmationRepository. ConfirmationPresenterFactoryImpl uses it to ask for
 * a repository each time it builds a presenter, rather than once at construction.
 */
package ru.evtatia.sdk.kassa.payments.confirmation;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class ConfirmationApiProviderHolder {
  public final Provider<ConfirmationRepository> apiProvider;

  public ConfirmationApiProviderHolder(Provider<ConfirmationRepository> apiProvider) {
    this.apiProvider = apiProvider;
  }

}
