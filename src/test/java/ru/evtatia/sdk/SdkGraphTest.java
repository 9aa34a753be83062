/*
 * Robolectric tests that build the real root CheckoutComponent and a PaymentComponent through
 * SdkTest's helpers, then check what the graph hands out. They cover the action each payment
 * option maps to, the view models behind the factory's string keys, token storage and logout, and
 * the option-list, contract and confirmation flows on the march Runtime. The runtime tests seed a
 * Runtime with an initial Out, drive it, then read its recorded states, actions and effects lists
 * by position. Tests that answer() the API read the request through SdkTest's static fields.
 */
package ru.evtatia.sdk;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.MockConfiguration;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType;
import ru.evtatia.sdk.kassa.payments.confirmation.ConfirmationAction;
import ru.evtatia.sdk.kassa.payments.confirmation.ConfirmationEffect;
import ru.evtatia.sdk.kassa.payments.confirmation.ConfirmationPresenter;
import ru.evtatia.sdk.kassa.payments.confirmation.ConfirmationResult;
import ru.evtatia.sdk.kassa.payments.confirmation.ConfirmationState;
import ru.evtatia.sdk.kassa.payments.confirmation.ConfirmationViewModelInit;
import ru.evtatia.sdk.kassa.payments.contract.ContractAction;
import ru.evtatia.sdk.kassa.payments.contract.ContractEffect;
import ru.evtatia.sdk.kassa.payments.contract.ContractState;
import ru.evtatia.sdk.kassa.payments.contract.ContractViewModel;
import ru.evtatia.sdk.kassa.payments.contract.di.ContractViewModelFactory;
import ru.evtatia.sdk.kassa.payments.di.component.ApiComponent;
import ru.evtatia.sdk.kassa.payments.di.component.PaymentComponent;
import ru.evtatia.sdk.kassa.payments.di.component.CheckoutComponent;
import ru.evtatia.sdk.kassa.payments.di.module.NetworkModule;
import ru.evtatia.sdk.kassa.payments.di.module.PaymentParametersModule;
import ru.evtatia.sdk.kassa.payments.model.BankCardPaymentOption;
import ru.evtatia.sdk.kassa.payments.model.CheckoutModel;
import ru.evtatia.sdk.kassa.payments.model.DeepLinkAction;
import ru.evtatia.sdk.kassa.payments.model.ReturnUrlAction;
import ru.evtatia.sdk.kassa.payments.model.SBP;
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthViewModel;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.ActionHandlerBlockKt;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.InitialOutputBlockKt;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.InputAmountBlockKt;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.MockLoadOptionListRepository;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListAction;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListContract;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListEffect;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListFeature;
import ru.evtatia.sdk.kassa.payments.secure.SecureTokenProvider;
import ru.evtatia.sdk.kassa.payments.tokenize.TokenizeViewModel;
import ru.evtatia.sdk.kassa.payments.unbind.UnbindCardViewModel;
import ru.evtatia.sdk.kassa.payments.userAuth.MoneyAuthViewModel;
import ru.evtatia.sdk.march.Out;
import ru.evtatia.sdk.march.Runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The payment SDK's logic through its graph as the program joins it. Each test prints
 * what it built.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkGraphTest extends SdkTest {

    @Test
    public void paymentOptionGivesItsConfirmationAction() {
        // The return URL is null here, yet the card still maps to a ReturnUrlAction with a fixed
        // value, so the mapper supplies its own URL when the parameters give none.
        CheckoutModel mapper = payment(root(null, false), parameters(null, PaymentMethodType.BANK_CARD)).modelProvider.get();
        Object card = mapper.invoke(new BankCardPaymentOption(0, null));
        Object sbp = mapper.invoke(new SBP(1, null));
        System.out.println("Bank card: " + card + ", SBP: " + sbp);
        // assertEquals relies on the actions' equals(), so a new instance with the same URL
        // matches.
        assertEquals(new ReturnUrlAction("checkoutsdk://success"), card);
        assertEquals(new DeepLinkAction("talvalin://sbp-invoicing"), sbp);
    }

    @Test
    public void graphHandsOutTheFeatureViewModels() {
        // One root serves both components here, so the provider identity checks below compare
        // against the same root instances.
        CheckoutComponent root = root(null, false);
        PaymentComponent component = payment(root, parameters(null, PaymentMethodType.BANK_CARD));
        // The ApiComponent is built on the same root, separately from the PaymentComponent, with
        // its own PaymentParametersModule and NetworkModule.
        ApiComponent api = new ApiComponent(root, new PaymentParametersModule(), new NetworkModule());
        // A ViewModelProvider caches by key in its store, so the later get("CONTRACT",
        // ContractViewModel.class) returns the instance printed in the loop, because that instance
        // is a ContractViewModel.
        ViewModelProvider models = new ViewModelProvider(new ViewModelStore(), component.getViewModelFactory());
        System.out.println("View models:");
        // The factory resolves these exact strings, mixed case included, and the loop prints the
        // class it returns for each.
        for (String key : Arrays.asList("TOKENIZE", "CONTRACT", "MoneyAuth", "PAYMENT_AUTH", "UNBIND_CARD")) {
            System.out.println("  " + key + " -> " + models.get(key, ViewModel.class).getClass().getSimpleName());
        }
        ContractViewModel contract = models.get("CONTRACT", ContractViewModel.class);
        // assertSame against a second get() passes only if these providers give back one shared
        // instance, not a new object per call.
        assertSame(root.secureTokenProvider.get(), contract.getInputs().getAuthInfo());
        assertSame(component.logoutProvider.get(), contract.getInputs().getLogoutInteractor());
        assertSame(root.metricsProvider.get(), contract.getMetrics());
        assertTrue(models.get("TOKENIZE", ViewModel.class) instanceof TokenizeViewModel);
        assertTrue(models.get("MoneyAuth", ViewModel.class) instanceof MoneyAuthViewModel);
        assertTrue(models.get("PAYMENT_AUTH", ViewModel.class) instanceof PaymentAuthViewModel);
        assertTrue(models.get("UNBIND_CARD", ViewModel.class) instanceof UnbindCardViewModel);
        // This prints the first interface the API object's class implements rather than its own
        // class name, and the presenter factory's simple class name.
        System.out.println("  api: " + api.apiProvider.get().getClass().getInterfaces()[0].getSimpleName()
                + ", confirmation: " + api.confirmationPresenterFactoryProvider.get().getClass().getSimpleName());
        // Two calls must yield the same object, so the API instance is created once per
        // ApiComponent.
        assertSame(api.apiProvider.get(), api.apiProvider.get());
    }

    @Test
    public void tokensAreStoredEncryptedAndLogoutClearsThem() {
        CheckoutComponent root = root(null, false);
        // YOO_MONEY is needed for the sign-out log line checked below: SdkRulesTest shows that
        // logout writes it only for a named user paying with that method.
        PaymentComponent component = payment(root, parameters(null, PaymentMethodType.YOO_MONEY));
        SecureTokenProvider tokens = root.secureTokenProvider.get();
        tokens.setToken("user-token");
        root.userAuthInfoRepositoryProvider.get().setUserName("anna");
        // This reads the raw SharedPreferences entry under "userAuthToken", bypassing the
        // provider. The plaintext must not appear there, while getToken() below still returns it,
        // so the value is encoded on write and decoded on read.
        String stored = tokens.getStorage().getString("userAuthToken", null);
        System.out.println("Stored token: " + stored);
        assertFalse(stored.contains("user-token"));
        assertEquals("user-token", tokens.getToken());

        component.logoutProvider.get().logout();
        // The print comes before the asserts, so a failing run still shows the storage and the
        // first log message; get(0) throws if logout logged nothing under the tag.
        System.out.println("  after logout: " + tokens.getStorage().getAll() + ", " + ShadowLog.getLogsForTag("EvtaTiaAuth").get(0).msg);
        assertNull(tokens.getToken());
        // Logout clears the user name in the root's repository as well as the tokens.
        assertNull(root.userAuthInfoRepositoryProvider.get().getUserName());
        assertEquals("Signed out anna", ShadowLog.getLogsForTag("EvtaTiaAuth").get(0).msg);
    }

    @Test
    public void optionListLoadsAndShowsTheOptions() {
        // A MockConfiguration whose first argument is false still swaps in the mock option loader,
        // as the instanceof check below shows, while the user repositories stay real.
        CheckoutComponent root = root(new MockConfiguration(false, 2, amount), false);
        PaymentComponent component = payment(root, parameters(null, PaymentMethodType.BANK_CARD, PaymentMethodType.SBP));
        assertTrue(component.loadOptionListProvider.get() instanceof MockLoadOptionListRepository);
        // A one-slot array lets the reducer lambda reach the feature. The feature can only be
        // built after the runtime, because it needs runtime.getDependencies().
        PaymentOptionListFeature[] feature = new PaymentOptionListFeature[1];
        // The reducer keeps the state and runs ActionHandlerBlock only for OptionListLoaded; every
        // other action, including the OptionSelected sent below, gets null.
        Runtime<PaymentOptionListContract.State, PaymentOptionListAction, PaymentOptionListEffect> runtime =
                new Runtime<>((state, action) -> action instanceof PaymentOptionListAction.OptionListLoaded
                        ? new Out<>(state, b -> {
                            ActionHandlerBlockKt.ActionHandlerBlock(feature[0], action, b);
                            return Unit.INSTANCE;
                        }) : null);
        feature[0] = new PaymentOptionListFeature(component.paymentOptionListInteractorFactory.get(), component.getPaymentParameters(),
                runtime.getDependencies());
        // The run starts from Loading with both the initial-output and amount-input blocks. The
        // amount load then records OptionListLoaded as the first action, which the reducer hands
        // to the feature.
        runtime.run(new Out<>(PaymentOptionListContract.State.Loading.INSTANCE, b -> {
            InitialOutputBlockKt.InitialOutputBlock(feature[0], b);
            InputAmountBlockKt.InputAmountBlock(feature[0], b);
            return Unit.INSTANCE;
        }));
        // OptionSelected(null, 2) is sent after the load, so it lands at index 1 of the recorded
        // actions.
        runtime.send(new PaymentOptionListAction.OptionSelected(null, 2));
        System.out.println("Effects: " + runtime.getEffects() + ", states shown: " + runtime.getStates().size()
                + ", actions: " + runtime.getActions().stream().map(a -> a.getClass().getSimpleName()).toList());
        // Exactly one effect is expected across the load and the selection.
        assertEquals(List.of(PaymentOptionListEffect.Notify.INSTANCE), runtime.getEffects());
        // The load's result is the first recorded action and is cast straight to OptionListLoaded,
        // so a LoadFailed here would throw ClassCastException.
        PaymentOptionListAction.OptionListLoaded loaded = (PaymentOptionListAction.OptionListLoaded) runtime.getActions().get(0);
        loaded.getContent().getOptions().forEach(option -> System.out.println("  " + option));
        assertEquals(4, loaded.getContent().getOptions().size()); // two saved cards, a new card, SBP: no SberPay
        assertEquals(new PaymentOptionListContract.State.Content(loaded.getContent()), runtime.getStates().get(0));
        assertEquals(new PaymentOptionListAction.OptionSelected(null, 2), runtime.getActions().get(1));
    }

    @Test
    public void contractAndConfirmationStartOnTheRuntime() {
        CheckoutComponent root = root(null, false);
        // The answer is installed right after the root is built and before either component is
        // made on it; its "succeeded" status reappears in the confirmation action at the end.
        answer(root, 200, "{\"status\":\"succeeded\",\"paid\":true}");
        PaymentComponent component = payment(root, parameters(null, PaymentMethodType.BANK_CARD));
        // The contract load is expected to report this name, as Loaded("anna") below.
        root.userAuthInfoRepositoryProvider.get().setUserName("anna");
        ContractViewModel contract = new ViewModelProvider(new ViewModelStore(), component.getViewModelFactory())
                .get("CONTRACT", ContractViewModel.class);
        // This Runtime has no reducer, unlike the option-list test, so only what the initial Out
        // produces is recorded.
        Runtime<ContractState, ContractAction, ContractEffect> contractRuntime = new Runtime<>();
        // The factory wraps the view model's own interactor and, given the runtime's dependencies,
        // yields the initial Out that run() starts from.
        contractRuntime.run(new ContractViewModelFactory(contract.getInputs().getInteractor()).invoke(contractRuntime.getDependencies()));
        System.out.println("Contract scheme " + contract.getInputs().getScheme() + ", states: "
                + contractRuntime.getStates() + ", actions: " + contractRuntime.getActions());
        assertEquals("placeholder-agent-scheme-default", contract.getInputs().getScheme());
        // The only recorded state is Initial, the state the factory's Out starts in.
        assertEquals(List.of(ContractState.ContractLoadingState.Initial.INSTANCE), contractRuntime.getStates());
        assertEquals(List.of(new ContractAction.Loaded("anna")), contractRuntime.getActions());

        ApiComponent api = new ApiComponent(root, new PaymentParametersModule(), new NetworkModule());
        // The provider's value is cast to ConfirmationPresenterFactory to reach create(), which
        // takes the confirmation URL.
        ConfirmationPresenter presenter = ((ConfirmationPresenter.ConfirmationPresenterFactory)
                api.confirmationPresenterFactoryProvider.get()).create("http://localhost/api/v3/confirm/3ds");
        Runtime<ConfirmationState, ConfirmationAction, ConfirmationEffect> runtime = new Runtime<>();
        // ConfirmationViewModelInit serves as the Out's block, so the presenter runs when run()
        // starts, with Loading as the initial state.
        runtime.run(new Out<>(ConfirmationState.Loading.INSTANCE, new ConfirmationViewModelInit(runtime.getDependencies(), presenter)));
        System.out.println("  confirmation states: " + runtime.getStates() + ", actions: " + runtime.getActions());
        assertEquals(List.of(ConfirmationState.Loading.INSTANCE), runtime.getStates());
        // The Status string comes from the JSON body that answer() returned for the request.
        assertEquals(List.of(new ConfirmationAction.Loaded(new ConfirmationResult.Status("succeeded"))), runtime.getActions());
    }
}
