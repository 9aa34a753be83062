package ru.evtatia.sdk.kassa.payments.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import ru.evtatia.sdk.kassa.payments.api.PaymentsApi;
import ru.evtatia.sdk.kassa.payments.confirmation.ConfirmationApiProviderHolder;
import ru.evtatia.sdk.kassa.payments.confirmation.ConfirmationPresenterFactoryImpl;
import ru.evtatia.sdk.kassa.payments.di.module.PaymentParametersModule;
import ru.evtatia.sdk.kassa.payments.di.module.BankListApiFactory;
import ru.evtatia.sdk.kassa.payments.di.module.BankListInteractorFactory;
import ru.evtatia.sdk.kassa.payments.di.module.NetworkApiFactory;
import ru.evtatia.sdk.kassa.payments.di.module.NetworkConfirmationApiFactory;
import ru.evtatia.sdk.kassa.payments.di.module.NetworkModule;
import ru.evtatia.sdk.kassa.payments.di.module.PaymentsApiFactory;
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl.BankListFactoryDelegate;
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl.BankListFactoryImpl;
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl.BankListInteractor;

/**
 * Graph for the payment API and the objects built on it. It borrows the HTTP, context and metrics
 * providers from CheckoutComponent.
 */
public final class ApiComponent {
    public Provider<PaymentsApi> apiProvider;
    public Factory confirmationPresenterFactoryProvider;
    public Provider<BankListInteractor> bankListInteractorProvider;
    public Factory bankListFactoryProvider;
    public final CheckoutComponent checkoutComponent;

    /**
     * checkoutComponent must be assigned before initialize runs, because initialize reads its
     * providers.
     */
    public ApiComponent(CheckoutComponent checkoutComponent, PaymentParametersModule apiComponentModule, NetworkModule networkModule) {
        this.checkoutComponent = checkoutComponent;
        initialize(apiComponentModule, networkModule);
    }

    /**
     * Statement order matters: each provider must be assigned before it is passed to a later
     * factory. A factory given a field that is still unset would hold null.
     */
    public final void initialize(PaymentParametersModule apiComponentModule, NetworkModule networkModule) {
        // DoubleCheck builds the PaymentsApi lazily on first get and then returns that same
        // instance for the life of this component.
        this.apiProvider = DoubleCheck.provider(new PaymentsApiFactory(apiComponentModule, checkoutComponent.httpClientHolderProvider, checkoutComponent.apiHttpClientProvider, checkoutComponent.apiFailureMapperProvider));
        // The network and bank-list factories all receive apiProvider, so they share one cached
        // PaymentsApi.
        Provider networkApiProvider = DoubleCheck.provider(new NetworkApiFactory(networkModule, this.apiProvider));
        Provider confirmationApiProvider = DoubleCheck.provider(new NetworkConfirmationApiFactory(networkModule, networkApiProvider));
        ConfirmationApiProviderHolder confirmationDelegate = new ConfirmationApiProviderHolder(confirmationApiProvider);
        // InstanceFactory wraps an object built right here. Every get therefore returns this same
        // ConfirmationPresenterFactoryImpl, and nothing about it is deferred.
        this.confirmationPresenterFactoryProvider = InstanceFactory.create(new ConfirmationPresenterFactoryImpl(confirmationDelegate));
        Provider bankListApiProvider = DoubleCheck.provider(new BankListApiFactory(apiComponentModule, this.apiProvider));
        // Its context comes from checkoutComponent, so CheckoutComponent must be initialized
        // first, which its constructor guarantees.
        this.bankListInteractorProvider = DoubleCheck.provider(new BankListInteractorFactory(apiComponentModule, checkoutComponent.contextProvider, bankListApiProvider));
        BankListFactoryDelegate bankListDelegate = new BankListFactoryDelegate(checkoutComponent.metricsProvider, this.bankListInteractorProvider);
        this.bankListFactoryProvider = InstanceFactory.create(new BankListFactoryImpl(bankListDelegate));
    }
}
