/*
 * Shared base for the SDK's Robolectric tests. It builds the root CheckoutComponent from its full
 * module list and a PaymentComponent for one payment over it, and makes PaymentParameters for a
 * fixed 150.00 RUB amount. It also runs the option list's amount block to get its first action,
 * and swaps the root's API client for one that answers locally. answer() stores each request's URL
 * and headers in static fields that tests read after a load; being static, they hold the last
 * answered request until the next one.
 */
package ru.evtatia.sdk;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;
import java.util.EnumSet;

import dagger.internal.InstanceFactory;
import kotlin.Unit;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.Amount;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.MockConfiguration;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.SavePaymentMethod;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.UiParameters;
import ru.evtatia.sdk.kassa.payments.config.ConfigModuleParams;
import ru.evtatia.sdk.kassa.payments.contract.di.ContractModule;
import ru.evtatia.sdk.kassa.payments.di.component.PaymentComponent;
import ru.evtatia.sdk.kassa.payments.di.component.CheckoutComponent;
import ru.evtatia.sdk.kassa.payments.di.module.*;
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthFeatureModule;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.InputAmountBlockKt;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListAction;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListContract;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListEffect;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListFeature;
import ru.evtatia.sdk.kassa.payments.tokenize.di.TokenizeRepositoryModule;
import ru.evtatia.sdk.kassa.payments.unbind.di.UnbindModule;
import ru.evtatia.sdk.kassa.payments.userAuth.UserAuthModule;
import ru.evtatia.sdk.march.Out;
import ru.evtatia.sdk.march.Runtime;

/**
 * Builds the payment SDK's graph as the program joins it: the root CheckoutComponent with its real
 * modules, and a PaymentComponent for one payment on it.
 */
abstract class SdkTest {

    /**
     * The Robolectric application context is shared by every graph a test builds, so two roots in
     * one test see the same preferences and files.
     */
    protected final Context context = RuntimeEnvironment.getApplication();
    protected final Amount amount = new Amount(new BigDecimal("150.00"), Currency.getInstance("RUB"));

    /**
     * Set by answer()'s interceptor; null until a request has passed through an answering client.
     */
    protected static String lastRequest;

    protected static Headers lastHeaders;

    protected CheckoutComponent root(MockConfiguration mock, boolean clearTokens) {
        return root(mock, clearTokens, null);
    }

    /** The root graph as the checkout builds it, with the shop's token given or null. */
    protected CheckoutComponent root(MockConfiguration mock, boolean clearTokens, String token) {
        // clearTokens goes to SecureTokenModule and the mock configuration to TestParameters; the
        // shop token is passed as a plain constructor argument and may be null.
        return new CheckoutComponent(new CommonModule(), new ProfilerModule(), new ParametersModule(),
                new MetricsModule(), new HttpModule(), new ContextModule(), new ApiModule(), new ConfigModuleParams(),
                new SecureStoreModule(), new SecureTokenModule(clearTokens), new ReporterModule(), new TokenModule(),
                context, new TestParameters(mock), token);
    }

    protected PaymentComponent payment(CheckoutComponent root, PaymentParameters parameters) {
        // The component takes the root as its parent and the given parameters, with fresh module
        // instances on each call.
        return new PaymentComponent(root, new TokenizeRepositoryModule(), new PaymentMethodInfoModule(),
                new ContractModule(), new PaymentModule(), new PaymentParametersModule(), new PaymentAuthModule(),
                UserAuthModule.Primary.INSTANCE, new PaymentAuthFeatureModule(), new UnbindModule(), new MetricsModule(),
                parameters, new UiParameters());
    }

    protected PaymentParameters parameters(String returnUrl, PaymentMethodType... types) {
        // EnumSet.copyOf on a plain list throws IllegalArgumentException when the list is empty,
        // so at least one method type must be passed. "customer-7" is the customer id that appears
        // in the request URL.
        return new PaymentParameters(amount, "Crystals", "500 crystals", "client-key", "shop", SavePaymentMethod.OFF,
                EnumSet.copyOf(Arrays.asList(types)), null, returnUrl, null, "customer-7");
    }

    /** Runs the option list's amount load on the runtime and gives the action it hands on. */
    protected static PaymentOptionListAction loadOptions(PaymentComponent component) {
        // No reducer is given, so actions are only recorded, which lets the first one be read
        // back.
        Runtime<PaymentOptionListContract.State, PaymentOptionListAction, PaymentOptionListEffect> runtime = new Runtime<>();
        PaymentOptionListFeature feature = new PaymentOptionListFeature(component.paymentOptionListInteractorFactory.get(),
                component.getPaymentParameters(), runtime.getDependencies());
        // Only the amount-input block runs, so the first recorded action is the load's outcome,
        // loaded or failed.
        runtime.run(new Out<>(PaymentOptionListContract.State.Loading.INSTANCE, b -> {
            InputAmountBlockKt.InputAmountBlock(feature, b);
            return Unit.INSTANCE;
        }));
        // get(0) throws IndexOutOfBoundsException if the block recorded no action.
        return runtime.getActions().get(0);
    }

    /**
     * Stands in for the payments API's server: the graph's own API client, with its interceptors,
     * gets one more that answers every request here with this code and JSON body, without a
     * network, and prints the request.
     */
    protected static void answer(CheckoutComponent root, int code, String json) {
        // The answering client is built from the graph's current client, so its existing
        // interceptors stay and run before the added one.
        OkHttpClient client = root.apiHttpClientProvider.get();
        // The provider field is replaced by a fixed InstanceFactory, so every later get() on the
        // root returns this one answering client.
        root.apiHttpClientProvider = InstanceFactory.create(client.newBuilder().addInterceptor(chain -> {
            lastRequest = chain.request().url().toString();
            lastHeaders = chain.request().headers();
            System.out.println("  request: " + lastRequest);
            // OkHttp's Response.Builder requires the request, protocol, code and message; the
            // message is left empty and the body is sent as application/json.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                    .body(ResponseBody.create(json, MediaType.get("application/json"))).build();
        }).build());
    }
}
