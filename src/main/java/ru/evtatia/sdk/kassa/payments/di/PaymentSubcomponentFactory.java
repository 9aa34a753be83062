/*
 * Builds a PaymentSubcomponent by pulling one instance from each of the thirteen providers in a
 * SubcomponentDependencies object. It passes those instances, with the caller's module set, to the
 * subcomponent's constructor. The dependencies object is fixed at construction and shared by every
 * create call, so each call draws from the same providers.
 */
package ru.evtatia.sdk.kassa.payments.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;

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

@DaggerGenerated
public final class PaymentSubcomponentFactory implements PaymentSubcomponent.Builder {
    /**
     * Final and public; every create reads its providers, so supplying different dependencies
     * means building a new factory.
     */
    public final SubcomponentDependencies holder;

    public PaymentSubcomponentFactory(SubcomponentDependencies subcomponentDependenciesHolder) {
        this.holder = subcomponentDependenciesHolder;
    }

    @Override // ru.evtatia.sdk.kassa.payments.di.PaymentSubcomponent.Builder
    public final PaymentSubcomponent create(PaymentSubcomponent.SubcomponentModules subcomponentModules) {
        // The thirteen get calls run in this order on each create; whether repeated calls receive
        // new or shared instances is decided by each provider, not here.
        SubcomponentDependencies holder = this.holder;
        Context context = holder.contextProvider.get();
        PaymentOptionListInteractor paymentOptionListInteractor = holder.optionListProvider.get();
        PaymentParameters paymentParameters = holder.parametersProvider.get();
        Metrics metrics = holder.metricsProvider.get();
        MetricsReporter metricsReporter = holder.metricsReporterProvider.get();
        AnalyticsReporter analyticsReporter = holder.analyticsProvider.get();
        LogoutController logoutController = holder.logoutProvider.get();
        CheckoutModel checkoutModel = holder.checkoutModelProvider.get();
        UnbindInteractor unbindInteractor = holder.unbindProvider.get();
        PaymentOptionListViewModel paymentOptionListViewModel = holder.viewModelProvider.get();
        PaymentOptionListRouter router = holder.routerProvider.get();
        TestParameters testParameters = holder.testParametersProvider.get();
        ConfigRepository configProvider = holder.configProvider.get();
        // Arguments are positional and must follow the PaymentSubcomponent constructor's order.
        // The subcomponent receives the instances fetched above, not the providers, so it keeps
        // what each get returned at creation time.
        return new PaymentSubcomponent(subcomponentModules, context, paymentOptionListInteractor, paymentParameters, metrics,
                metricsReporter, analyticsReporter, logoutController, checkoutModel, unbindInteractor,
                paymentOptionListViewModel, router, testParameters, configProvider);
    }
}
