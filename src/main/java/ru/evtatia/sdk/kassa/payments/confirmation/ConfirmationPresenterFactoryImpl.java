/*
 * Builds a ConfirmationPresenter for each confirmation URL it is given, pairing that URL with a
 * ConfirmationRepository taken from the held Provider.
 */
package ru.evtatia.sdk.kassa.payments.confirmation;

import dagger.internal.DaggerGenerated;

import ru.evtatia.sdk.kassa.payments.confirmation.ConfirmationPresenter.ConfirmationPresenterFactory;

@DaggerGenerated
public final class ConfirmationPresenterFactoryImpl implements ConfirmationPresenterFactory {
  public final ConfirmationApiProviderHolder apiProvider;

  public ConfirmationPresenterFactoryImpl(ConfirmationApiProviderHolder apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public final ConfirmationPresenter create(String confirmationUrl) {
    // Provider.get() runs on every create call, so whether presenters share one repository depends
    // on how the provider is scoped.
    return new ConfirmationPresenter(apiProvider.apiProvider.get(), confirmationUrl);
  }
}
