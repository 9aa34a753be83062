/*
 * Holds the thirteen providers a PaymentSubcomponent needs, set once through the constructor and
 * then read field by field by PaymentSubcomponentFactory.create, which calls get on each. The
 * fields are final, so a holder's providers never change after construction. The holder never
 * calls a provider itself, leaving when and how often instances are made to its reader.
 */
package ru.evtatia.sdk.kassa.payments.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters;
import ru.evtatia.sdk.kassa.payments.config.ConfigRepository;
import ru.evtatia.sdk.kassa.payments.logout.LogoutController;
import ru.evtatia.sdk.kassa.payments.metrics.AnalyticsReporter;
import ru.evtatia.sdk.kassa.payments.metrics.Metrics;
import ru.evtatia.sdk.kassa.payments.metrics.MetricsReporter;
import ru.evtatia.sdk.kassa.payments.model.CheckoutModel;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListInteractor;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListRouter;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListViewModel;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.unbind.UnbindInteractor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SubcomponentDependencies {
    /**
     * The generic types on these fields are what create relies on when it assigns each get result
     * to a typed local.
     */
    public final Provider<Context> contextProvider;
    public final Provider<PaymentOptionListInteractor> optionListProvider;
    public final Provider<PaymentParameters> parametersProvider;
    public final Provider<Metrics> metricsProvider;
    public final Provider<MetricsReporter> metricsReporterProvider;
    public final Provider<AnalyticsReporter> analyticsProvider;
    public final Provider<LogoutController> logoutProvider;
    public final Provider<CheckoutModel> checkoutModelProvider;
    public final Provider<UnbindInteractor> unbindProvider;
    public final Provider<PaymentOptionListViewModel> viewModelProvider;
    public final Provider<PaymentOptionListRouter> routerProvider;
    public final Provider<TestParameters> testParametersProvider;
    public final Provider<ConfigRepository> configProvider;

    /**
     * Parameters are raw Provider or dagger Factory types, and Factory is a Provider subtype, so
     * the assignments below are unchecked. Each argument must yield the type of the field it
     * fills; a mismatch does not fail here but surfaces as a ClassCastException when create reads
     * that provider.
     */
    public SubcomponentDependencies(Factory context, Provider paymentOptionListInteractor, Provider paymentParameters,
            Provider metrics, Provider metricsReporter, Provider analyticsReporter, Provider logoutController,
            Provider checkoutModel, Provider unbindInteractor, Provider paymentOptionListViewModel, Provider router,
            Factory testParameters, Provider config) {
        // Arguments map to fields by position, in the same order in which create later reads the
        // fields and passes their values on.
        this.contextProvider = context;
        this.optionListProvider = paymentOptionListInteractor;
        this.parametersProvider = paymentParameters;
        this.metricsProvider = metrics;
        this.metricsReporterProvider = metricsReporter;
        this.analyticsProvider = analyticsReporter;
        this.logoutProvider = logoutController;
        this.checkoutModelProvider = checkoutModel;
        this.unbindProvider = unbindInteractor;
        this.viewModelProvider = paymentOptionListViewModel;
        this.routerProvider = router;
        this.testParametersProvider = testParameters;
        this.configProvider = config;
    }
}
