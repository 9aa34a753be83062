/*
 * Robolectric tests of the rules the payment graph keeps, each on a graph built by SdkTest. They
 * check which action each payment option maps to, how subcomponents are wired from shared
 * providers, and when stored tokens survive a new root. They also check when mock repositories
 * replace real ones, what logout removes from the key store and IV storage, when logout writes the
 * wallet sign-out log, and how API requests are addressed, authorized and turned into failures.
 * Several tests build two roots on the same Robolectric application, so what one root writes to
 * preferences or the key store is seen by the next.
 */
package ru.evtatia.sdk;

import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.util.Arrays;

import ru.evtatia.sdk.kassa.payments.api.failures.ApiFailure;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.MockConfiguration;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType;
import ru.evtatia.sdk.kassa.payments.di.PaymentSubcomponent;
import ru.evtatia.sdk.kassa.payments.di.component.PaymentComponent;
import ru.evtatia.sdk.kassa.payments.di.component.CheckoutComponent;
import ru.evtatia.sdk.kassa.payments.di.module.MockCurrentUserRepository;
import ru.evtatia.sdk.kassa.payments.di.module.PaymentMethodModule;
import ru.evtatia.sdk.kassa.payments.model.BankCardPaymentOption;
import ru.evtatia.sdk.kassa.payments.model.CheckoutModel;
import ru.evtatia.sdk.kassa.payments.model.ConfirmationResult;
import ru.evtatia.sdk.kassa.payments.model.DeepLinkAction;
import ru.evtatia.sdk.kassa.payments.model.GooglePay;
import ru.evtatia.sdk.kassa.payments.model.LinkedCardPaymentOption;
import ru.evtatia.sdk.kassa.payments.model.PaymentIdCscConfirmation;
import ru.evtatia.sdk.kassa.payments.model.ReturnUrlAction;
import ru.evtatia.sdk.kassa.payments.model.SBP;
import ru.evtatia.sdk.kassa.payments.model.SberBank;
import ru.evtatia.sdk.kassa.payments.payment.CurrentUserRepositoryImpl;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.LoadOptionListRepositoryImpl;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.MockLoadOptionListRepository;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListAction;
import ru.evtatia.sdk.kassa.payments.secure.IvStorage;
import ru.evtatia.sdk.kassa.payments.secure.KeyStorage;
import ru.evtatia.sdk.kassa.payments.secure.SecureTokenProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules that the payment SDK rests on, grouped by part. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest extends SdkTest {

    @Test
    public void eachOptionKindGetsItsAction() {
        // With a return URL given, every option kind except the two deep-link kinds maps to a
        // ReturnUrlAction carrying it.
        CheckoutModel mapper = payment(root(null, false), parameters("https://shop.example/done", PaymentMethodType.BANK_CARD))
                .modelProvider.get();
        ReturnUrlAction returnUrl = new ReturnUrlAction("https://shop.example/done");
        assertEquals(returnUrl, mapper.invoke(new LinkedCardPaymentOption(0, null, "customer-7")));
        assertEquals(returnUrl, mapper.invoke(new BankCardPaymentOption(1, null)));
        assertEquals(returnUrl, mapper.invoke(new GooglePay(2, null)));
        assertEquals(returnUrl, mapper.invoke(new PaymentIdCscConfirmation(3, null)));
        assertEquals(new DeepLinkAction("talvalin://sbp-invoicing"), mapper.invoke(new SBP(4, null)));
        // SberPay deep-links only when the bank's app is installed.
        assertSame(ConfirmationResult.NoAction.INSTANCE, mapper.invoke(new SberBank(5, null)));
        // The package is registered through Robolectric's ShadowPackageManager. The same mapper,
        // not rebuilt, then returns the deep link, so the installed-app check runs on each invoke
        // rather than once at construction.
        PackageInfo bankApp = new PackageInfo();
        bankApp.packageName = PaymentMethodModule.SBERBANK_PACKAGE;
        shadowOf(context.getPackageManager()).installPackage(bankApp);
        assertEquals(new DeepLinkAction("talvalin://invoicing/sberpay"), mapper.invoke(new SberBank(5, null)));
    }

    @Test
    public void subcomponentIsBuiltFromTheSharedProviders() {
        CheckoutComponent root = root(null, false);
        PaymentComponent component = payment(root, parameters(null, PaymentMethodType.BANK_CARD));
        // Two subcomponents come from the same factory, each with its own SubcomponentModules
        // instance.
        PaymentSubcomponent first = component.subcomponentFactoryProvider.get().create(new PaymentSubcomponent.SubcomponentModules());
        PaymentSubcomponent second = component.subcomponentFactoryProvider.get().create(new PaymentSubcomponent.SubcomponentModules());
        // Each getter must return the very instance the root or payment component provides, so the
        // subcomponent reuses those providers instead of building its own objects.
        assertSame(root.metricsProvider.get(), first.getMetrics());
        assertSame(root.configProvider.get(), first.getConfig());
        assertSame(root.testParameters, first.getTestParameters());
        assertSame(component.modelProvider.get(), first.getCheckoutModel());
        assertSame(component.logoutProvider.get(), first.getLogoutController());
        // The logout controller is shared between separate subcomponents, not created per
        // subcomponent.
        assertSame(first.getLogoutController(), second.getLogoutController());
    }

    @Test
    public void tokensAreClearedOnlyWhenTheModuleAsks() {
        // The first root writes both tokens into preferences that later roots on the same
        // application read.
        SecureTokenProvider tokens = root(null, false).secureTokenProvider.get();
        tokens.setToken("user-token");
        tokens.setPaymentAuthToken("payment-token");
        // commit() writes the flag synchronously, so the clearing root below sees a key that is
        // not a token.
        tokens.getStorage().edit().putString("isYooUserRemember", "true").commit();

        // A second root with clearTokens false reads the same stored values back, so tokens
        // survive a new graph.
        SecureTokenProvider kept = root(null, false).secureTokenProvider.get();
        assertEquals("user-token", kept.getToken());
        assertEquals("payment-token", kept.getPaymentAuthToken());

        // With SecureTokenModule(true), the provider's storage holds neither token nor the
        // remember flag, so clearing removes more than the two tokens.
        SecureTokenProvider cleared = root(null, true).secureTokenProvider.get();
        assertNull(cleared.getToken());
        assertNull(cleared.getPaymentAuthToken());
        assertFalse(cleared.getStorage().contains("isYooUserRemember"));
    }

    @Test
    public void mockRepositoriesOnlyByAnExplicitMockConfiguration() {
        // The loop covers no configuration at all and a configuration whose first argument is
        // false.
        for (MockConfiguration mock : Arrays.asList(null, new MockConfiguration(false, 1, null))) {
            CheckoutComponent root = root(mock, false);
            PaymentComponent component = payment(root, parameters(null, PaymentMethodType.BANK_CARD));
            assertTrue(root.userAuthInfoRepositoryProvider.get() instanceof CurrentUserRepositoryImpl);
            // In both cases the user repositories stay real, whether taken from the root or from
            // the payment component.
            assertTrue(component.currentUserRepositoryProvider.get() instanceof CurrentUserRepositoryImpl);
            // The option loader is real only when mock is null; a non-null configuration with a
            // false first argument still gets the mock loader.
            assertEquals(mock == null, component.loadOptionListProvider.get() instanceof LoadOptionListRepositoryImpl);
        }
        // A true first argument switches all three repositories to their mock versions.
        CheckoutComponent root = root(new MockConfiguration(true, 1, null), false);
        PaymentComponent component = payment(root, parameters(null, PaymentMethodType.BANK_CARD));
        assertTrue(root.userAuthInfoRepositoryProvider.get() instanceof MockCurrentUserRepository);
        assertTrue(component.currentUserRepositoryProvider.get() instanceof MockCurrentUserRepository);
        assertTrue(component.loadOptionListProvider.get() instanceof MockLoadOptionListRepository);
    }

    @Test
    public void logoutRemovesTheKeyAndIvAndResetsBothCiphers() throws Exception {
        CheckoutComponent root = root(null, false);
        SecureTokenProvider tokens = root.secureTokenProvider.get();
        // The first setToken leaves a key under the alias "cipherKey" and an IV in storage, which
        // the checks below capture.
        tokens.setToken("first");
        assertEquals("first", tokens.getToken());
        KeyStorage keys = root.keyStorageProvider.get();
        IvStorage ivs = root.ivStorageProvider.get();
        byte[] firstIv = ivs.getIv();
        assertTrue(keys.getKeyStore().containsAlias("cipherKey"));

        // Logout is reached through a payment component on the same root, so it acts on the same
        // key and IV storage.
        payment(root, parameters(null, PaymentMethodType.BANK_CARD)).logoutProvider.get().logout();
        assertNull(ivs.getIv());
        assertFalse(keys.getKeyStore().containsAlias("cipherKey"));
        // The PKCS12 file is reloaded from app storage with the storage's password, to check that
        // the alias is gone on disk too, not only in the in-memory key store.
        KeyStore file = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = context.openFileInput(keys.getFileName())) {
            file.load(in, keys.getPassword());
        }
        assertFalse(file.containsAlias("cipherKey"));

        // Both ciphers start again with a new key and IV: a cipher left as it was would not read this.
        tokens.setToken("second");
        assertNotNull(ivs.getIv());
        // The new IV must differ from the one captured before logout.
        assertFalse(Arrays.equals(firstIv, ivs.getIv()));
        assertEquals("second", tokens.getToken());
    }

    @Test
    public void walletLogoutOnlyForANamedUserWithThatMethod() {
        // One log entry needs both a user name and YOO_MONEY; a null name or another payment
        // method gives none.
        assertEquals(1, walletLogouts("anna", PaymentMethodType.YOO_MONEY));
        assertEquals(0, walletLogouts(null, PaymentMethodType.YOO_MONEY));
        assertEquals(0, walletLogouts("anna", PaymentMethodType.BANK_CARD));
    }

    /**
     * Builds a fresh root, sets the name, logs out through a payment component and returns how
     * many entries were logged under the auth tag.
     */
    private int walletLogouts(String userName, PaymentMethodType type) {
        // ShadowLog keeps entries across calls within a test, so it is cleared first to count only
        // this logout's lines.
        ShadowLog.clear();
        CheckoutComponent root = root(null, false);
        root.userAuthInfoRepositoryProvider.get().setUserName(userName);
        payment(root, parameters(null, type)).logoutProvider.get().logout();
        return ShadowLog.getLogsForTag("EvtaTiaAuth").size();
    }

    @Test
    public void apiRequestsGoUnderTheHostWithTheTokensAndFailuresAreMapped() {
        // This root has no shop token and no user token; its requests are answered with 503 and an
        // error body.
        CheckoutComponent failing = root(null, false);
        answer(failing, 503, "{\"type\":\"error\"}");
        PaymentOptionListAction.LoadFailed failed = (PaymentOptionListAction.LoadFailed)
                loadOptions(payment(failing, parameters(null, PaymentMethodType.BANK_CARD)));
        // The failure keeps the HTTP status and the raw response body as given.
        assertEquals(503, ((ApiFailure) failed.getError()).getCode());
        assertEquals("{\"type\":\"error\"}", ((ApiFailure) failed.getError()).getBody());
        assertEquals(0, lastHeaders.size()); // no token held: no authorization

        CheckoutComponent root = root(null, false, "shop-token");
        root.secureTokenProvider.get().setToken("user-token");
        // Both clients carry the same class of first interceptor. Classes are compared, not
        // instances, since the two clients may hold separate objects.
        assertEquals(root.apiHttpClientProvider.get().interceptors().get(0).getClass(),
                root.httpClientProvider.get().interceptors().get(0).getClass());
        // answer() appends its interceptor after the existing ones, and OkHttp runs application
        // interceptors in the order they were added. The headers it records therefore already
        // carry the tokens added earlier.
        answer(root, 200, "{\"items\":[{\"payment_method_type\":\"bank_card\"},{\"payment_method_type\":\"yoo_money\"},"
                + "{\"payment_method_type\":\"sbp\"}]}");
        // The parameters allow bank card and SBP, while the response lists three types.
        PaymentOptionListAction.OptionListLoaded loaded = (PaymentOptionListAction.OptionListLoaded)
                loadOptions(payment(root, parameters(null, PaymentMethodType.BANK_CARD, PaymentMethodType.SBP)));
        // The host's own path stays: the base URL ends in "/".
        assertEquals("http://localhost/api/v3/payment_options?amount=150.00&currency=RUB&save_payment_method=OFF"
                + "&customer_id=customer-7", lastRequest);
        // The shop token from root(..., "shop-token") and the user token set above go into
        // separate headers, each as a Bearer value.
        assertEquals("Bearer shop-token", lastHeaders.get("Authorization"));
        assertEquals("Bearer user-token", lastHeaders.get("User-Authorization"));
        // The wallet option is dropped because the parameters do not allow it. The kept options
        // keep their response positions as ids: bank_card 0, sbp 2.
        assertEquals(Arrays.asList(new BankCardPaymentOption(0, null), new SBP(2, null)), loaded.getContent().getOptions());
    }
}
