/*
 * Robolectric tests of the rules behind the extension classes, run on GameTest's started activity.
 * Billing, VK, Firebase and sign-in callbacks are reached by pulling listener objects out of
 * static or instance fields with ReflectionHelpers and calling them directly, so each rule is
 * tested without the real services. Results are read from Engine's journal, either through args,
 * which polls until a count of calls is reached, or through await. Calls that must not happen are
 * checked after a short sleep. logs, from ExtensionsTest, returns what the faked libraries logged
 * under a tag.
 */
package com.talvalin.bot;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.talvalin.extensions.ExtBilling;
import com.talvalin.extensions.ExtDelegate;
import com.talvalin.extensions.ExtGoogleHelper;
import com.talvalin.extensions.ExtSocial;
import com.talvalin.extensions.ExtTechSupport;
import com.talvalin.techsupport.TechSupportActivity;
import com.vk.api.sdk.VK;
import com.vk.api.sdk.VKTokenExpiredHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Currency;

import engine.Engine;
import ru.evtatia.sdk.kassa.payments.Checkout;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.Amount;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters;

import static com.talvalin.bot.ExtensionsTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the extensions rest on: billing's pages, names, product JSON, purchase checks and
 * revenue; the YooKassa requests and results; VK parameters and tokens; Apple's claims; the
 * achievement poll; notification ids; the tech-support thread and its blank-line prompt.
 */
public class ExtensionRulesTest extends GameTest {

    /**
     * 120 products in pages of 50 means three requests of 50, 50 and 20. All 120 details must
     * arrive.
     */
    @Test
    public void detailsAreAskedInPagesOf50AndReadyIsSignalledOnceAllPagesAnswered() throws Exception {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < 120; i++) {
            BillingClient.addProduct(new ProductDetails("p" + i, "P", "", new ProductDetails.OneTimePurchaseOfferDetails("$1", 1000000, "USD")));
            ids.append('p').append(i).append(';');
        }
        // Ids go in as one string with each id followed by ';'. They are set before the
        // connection, and the details are asked for once it connects.
        ExtBilling.requestProductsData(ids.toString());
        ExtBilling.startConnection();
        idle();
        HashSet<String> received = new HashSet<>();
        // Collecting the ids into a set proves 120 distinct products arrived, not one product
        // repeated.
        for (Object product : args("onSkuDetailsReceived", 120)) {
            received.add(new JSONObject((String) product).getString("productId"));
        }
        assertEquals(120, received.size());
        await("onSkuDetailsReady");
        List<Engine.Call> journal = Engine.journal();
        assertEquals(1, Engine.calls("onSkuDetailsReady").size());
        // Ready is sent once, and only after the last details call, so the engine never sees ready
        // with products still missing.
        assertTrue(journal.indexOf(Engine.calls("onSkuDetailsReady").get(0)) > journal.indexOf(Engine.calls("onSkuDetailsReceived").get(119)));
    }

    @Test
    public void failedPurchasesAreNamedByResponseCode() throws Exception {
        // The purchase listener is taken from ExtBilling's static field and called with a null
        // purchase list, as the billing library does on failure.
        PurchasesUpdatedListener listener = ReflectionHelpers.getStaticField(ExtBilling.class, "purchasesUpdatedListener");
        int[] codes = {-3, -2, -1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 99};
        for (int code : codes) {
            listener.onPurchasesUpdated(new BillingResult(code), null);
        }
        // Each response code maps to its name, and a code outside the table, here 99, reads
        // "Unknown". The "Purchase failed: " prefix is stripped before comparing.
        assertEquals(Arrays.asList("-3:SERVICE_TIMEOUT", "-2:FEATURE_NOT_SUPPORTED", "-1:SERVICE_DISCONNECTED", "0:OK",
                "1:USER_CANCELED", "2:SERVICE_UNAVAILABLE", "3:BILLING_UNAVAILABLE", "4:ITEM_UNAVAILABLE", "5:DEVELOPER_ERROR",
                "6:ERROR", "7:ITEM_ALREADY_OWNED", "8:ITEM_NOT_OWNED", "99:Unknown").toString(),
                args("onProductPurchaseFailed", codes.length).toString().replace("Purchase failed: ", ""));
    }

    @Test
    public void subscriptionIsPricedByTheLastPhaseOfItsFirstOfferAndAProductWithoutOfferAtZero() throws Exception {
        // The subscription's first offer has a free phase and then a €4.99 phase. Its price comes
        // from the last phase of that first offer, so the €5.99 base offer is ignored.
        BillingClient.addProduct(new ProductDetails("vip", "VIP", "Monthly", Arrays.asList(
                new ProductDetails.SubscriptionOfferDetails("trial", Arrays.asList(
                        new ProductDetails.PricingPhase("Free", 0, "EUR"), new ProductDetails.PricingPhase("€4.99", 4990000, "EUR"))),
                new ProductDetails.SubscriptionOfferDetails("base", Arrays.asList(new ProductDetails.PricingPhase("€5.99", 5990000, "EUR"))))));
        // A one-time product with no offer details is reported with price "0", 0 micros and an
        // empty currency.
        BillingClient.addProduct(new ProductDetails("gift", "Gift", "", (ProductDetails.OneTimePurchaseOfferDetails) null));
        ExtBilling.requestProductsData("gift");
        ExtBilling.requestSubscriptionData("vip");
        ExtBilling.startConnection();
        idle();
        await("onSkuDetailsReady");
        List<String> json = new ArrayList<>();
        for (Object product : args("onSkuDetailsReceived", 2)) {
            JSONObject details = new JSONObject((String) product);
            json.add(details.getString("productId") + " " + details.getString("price") + " " + details.getLong("price_amount_micros")
                    + " " + details.getString("price_currency_code"));
        }
        // The two details calls can arrive in either order, so they are sorted before comparing.
        Collections.sort(json);
        assertEquals("[gift 0 0 , vip €4.99 4990000 EUR]", json.toString());
    }

    @Test
    public void pendingPurchasesAreRefusedAndPurchasedOnesDeliveredUnlessAServerIsNeededAndAway() throws Exception {
        PurchasesUpdatedListener listener = ReflectionHelpers.getStaticField(ExtBilling.class, "purchasesUpdatedListener");
        // In one update, the pending purchase is refused with a message while the purchased one is
        // delivered.
        listener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK), Arrays.asList(purchase("GPA.1", "tok1", Purchase.PurchaseState.PENDING, false),
                purchase("GPA.2", "tok2", Purchase.PurchaseState.PURCHASED, false)));
        assertEquals("Pending purchases are not supported", await("onProductPurchaseFailed").arg(0));
        Engine.Call delivered = await("onProductPurchased");
        assertEquals("gems_100", delivered.arg(0));
        // The delivered JSON wraps the purchase under "data" and carries the signature beside it.
        JSONObject data = new JSONObject((String) delivered.arg(1));
        assertEquals("GPA.2", data.getJSONObject("data").getString("orderId"));
        assertEquals("sig-GPA.2", data.getString("signature"));
        assertEquals("tok2", delivered.arg(2));

        Engine.reset();
        // When the engine answers that a server is needed, no purchase is delivered directly from
        // the update.
        Engine.answer("isServerNeeded", true);
        listener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK), Arrays.asList(purchase("GPA.3", "tok3", Purchase.PurchaseState.PURCHASED, false)));
        Thread.sleep(100);
        assertTrue(Engine.calls("onProductPurchased").isEmpty());
    }

    @Test
    public void serverCheckDeliversOnZeroAndConsumesOtherwise() throws Exception {
        ExtBilling.startConnection();
        idle();
        PurchasesResponseListener listener = ReflectionHelpers.getStaticField(ExtBilling.class, "purchasesResponseListener");
        // Only unacknowledged purchases go to the engine's checkTransaction. GPA.3 is already
        // acknowledged and is skipped.
        listener.onQueryPurchasesResponse(new BillingResult(BillingClient.BillingResponseCode.OK), Arrays.asList(purchase("GPA.1", "tok1", Purchase.PurchaseState.PURCHASED, false),
                purchase("GPA.2", "tok2", Purchase.PurchaseState.PURCHASED, false), purchase("GPA.3", "tok3", Purchase.PurchaseState.PURCHASED, true)));
        assertEquals("[GPA.1, GPA.2]", args("checkTransaction", 2).toString());

        // Result 0 delivers the purchase with its token. A non-zero result, 3 here, consumes it
        // instead, as the consume log for tok2 shows.
        ExtBilling.onCheckTransactionResult("GPA.1", 0);
        assertEquals("tok1", await("onProductPurchased").arg(2));
        ExtBilling.onCheckTransactionResult("GPA.2", 3);
        // After GPA.2 has been consumed a later 0 delivers nothing, and the unknown order GPA.9 is
        // ignored. Only GPA.1 is delivered.
        ExtBilling.onCheckTransactionResult("GPA.2", 0);
        ExtBilling.onCheckTransactionResult("GPA.9", 0);
        Thread.sleep(100);
        assertEquals(1, Engine.calls("onProductPurchased").size());
        assertEquals(Arrays.asList("Consume tok2: response 8"), logs("BillingClient"));

        // Purchases the engine reports as already processed are not checked again, so
        // checkTransaction stays at two calls.
        Engine.answer("isPurchaseProcessed", true);
        listener.onQueryPurchasesResponse(new BillingResult(BillingClient.BillingResponseCode.OK), Arrays.asList(purchase("GPA.4", "tok4", Purchase.PurchaseState.PURCHASED, false)));
        Thread.sleep(100);
        assertEquals(2, Engine.calls("checkTransaction").size());
    }

    @Test
    public void revenueOfADeliveredPurchaseIsTrackedOnceWhateverTheConsumes() throws Exception {
        // 990000 micros is 0.99 in the product's currency, the figure the trackers must report.
        BillingClient.addProduct(new ProductDetails("gems_100", "100 gems", "", new ProductDetails.OneTimePurchaseOfferDetails("$0.99", 990000, "USD")));
        ExtBilling.requestProductsData("gems_100");
        ExtBilling.startConnection();
        idle();
        await("onSkuDetailsReady");
        PurchasesUpdatedListener listener = ReflectionHelpers.getStaticField(ExtBilling.class, "purchasesUpdatedListener");
        listener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK), Arrays.asList(purchase("GPA.1", "tok1", Purchase.PurchaseState.PURCHASED, false)));
        await("onProductPurchased");
        // The purchase is consumed twice. Both consumes reach the billing client, but revenue is
        // tracked only once per tracker.
        ExtBilling.consumePurchase("gems_100", "tok1");
        ExtBilling.consumePurchase("gems_100", "tok1");

        // Two billing logs for the two consumes, one purchase event beside the activation event,
        // and a third Adjust entry carrying the revenue.
        assertEquals(2, logs("BillingClient").size());
        assertEquals(Arrays.asList("fb_mobile_activate_app", "fb_mobile_purchase 0.99 fb_currency=USD"), logs("AppEvents"));
        assertEquals("Event placeholder-adjust-purchase-token revenue 0.99 USD order GPA.1", logs("Adjust").get(2));
        assertEquals(3, logs("Adjust").size());
        assertTrue(logs("MyTracker").get(1).startsWith("Purchase gems_100 990000 USD order GPA.1"));
        assertEquals(2, logs("MyTracker").size());
    }

    @Test
    public void yooKassaRequestsATokenThenConfirmsItAndReportsEachResult() throws Exception {
        // With the engine allowing the checkout, requestPurchase opens the checkout's tokenize
        // screen for result. The details JSON sets price, currency, title and description, and the
        // customer id comes from setPurchaseParameter.
        Engine.answer("isYooKassaAllowed", true);
        ExtBilling.startConnection();
        ExtBilling.setPurchaseParameter("customerId", "player-7");
        ExtBilling.requestPurchase("gems_100", "{\"price\":99.5,\"currency\":\"RUB\",\"title\":\"100 gems\",\"description\":\"Gems\"}");
        Intent tokenize = shadowOf(activity).getNextStartedActivityForResult().intent;
        PaymentParameters parameters = (PaymentParameters) tokenize.getSerializableExtra(Checkout.EXTRA_PAYMENT_PARAMETERS);
        assertEquals(new Amount(new BigDecimal("99.5"), Currency.getInstance("RUB")), parameters.getAmount());
        assertEquals("100 gems Gems player-7 placeholder-yookassa-shop-id", parameters.getTitle() + " " + parameters.getSubtitle()
                + " " + parameters.getCustomerId() + " " + parameters.getShopId());
        // Setting sgdev to "1" switches the next request to the test shop id.
        ExtBilling.setPurchaseParameter("sgdev", "1");
        ExtBilling.requestPurchase("gems_100", "{\"price\":1}");
        parameters = (PaymentParameters) shadowOf(activity).getNextStartedActivityForResult().intent.getSerializableExtra(Checkout.EXTRA_PAYMENT_PARAMETERS);
        assertEquals("placeholder-yookassa-test-shop-id", parameters.getShopId());

        // A token returned from the tokenize screen is passed to the engine with the product id as
        // the purchase's start.
        shadowOf(activity).receiveResult(tokenize, Activity.RESULT_OK, new Intent().putExtra(Checkout.EXTRA_PAYMENT_TOKEN, "tok-1")
                .putExtra(Checkout.EXTRA_PAYMENT_METHOD_TYPE, PaymentMethodType.SBP));
        assertEquals("onProductPurchaseInitialized(\"gems_100\", \"tok-1\")", await("onProductPurchaseInitialized").toString());
        // Details holding confirmation_url open the confirmation screen on that address rather
        // than the tokenize screen.
        ExtBilling.requestPurchase("gems_100", "{\"confirmation_url\":\"https://pay.example/confirm\"}");
        ShadowActivity.IntentForResult confirm = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("https://pay.example/confirm", confirm.intent.getStringExtra(Checkout.EXTRA_CONFIRMATION_URL));
        // The confirmation screen's three outcomes: OK delivers the product with empty data and
        // token. RESULT_FIRST_USER fails with the screen's error description. Canceled cancels.
        shadowOf(activity).receiveResult(confirm.intent, Activity.RESULT_OK, null);
        assertEquals("onProductPurchased(\"gems_100\", \"\", \"\")", await("onProductPurchased").toString());
        shadowOf(activity).receiveResult(confirm.intent, Activity.RESULT_FIRST_USER,
                new Intent().putExtra("ru.evtatia.sdk.kassa.payments.extra.ERROR_DESCRIPTION", "Card declined"));
        assertEquals("Card declined", await("onProductPurchaseFailed").arg(0));
        shadowOf(activity).receiveResult(confirm.intent, Activity.RESULT_CANCELED, null);
        await("onProductPurchaseCanceled");

        // The token was used: a second confirmation has nothing to confirm, and no screen opens.
        Engine.reset();
        ExtBilling.requestPurchase("gems_100", "{\"confirmation_url\":\"https://pay.example/confirm\"}");
        await("onProductPurchaseCanceled");
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void vkGenericSendsOnlyKeyValuePairsAndAnExpiredTokenIsForgotten() throws Exception {
        // Only key=value pairs are sent. "offset" has no '=' and "a=b=c" has two, so both are
        // dropped. "v=5.131" is put first, giving apps.get?v=5.131&count=10&id=7.
        ExtSocial.vkGeneric("apps.get", "count=10;offset;a=b=c;id=7");
        idle();
        assertEquals("java.io.IOException: No VK server here: apps.get?v=5.131&count=10&id=7", await("onVKGenericFailed").arg(1));

        ExtSocial.vkLogin();
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra(VK.EXTRA_ACCESS_TOKEN, "vk-token"));
        assertEquals("vk-token", ExtSocial.getAccessToken());
        // The handler registered last with VK is fired as if the token had expired. The stored
        // token becomes the empty string.
        List<VKTokenExpiredHandler> handlers = ReflectionHelpers.getStaticField(VK.class, "sTokenExpiredHandlers");
        handlers.get(handlers.size() - 1).onTokenExpired();
        assertEquals("", ExtSocial.getAccessToken());
        // Logging out keeps VK's static session from carrying into other tests.
        VK.logout();
    }

    @Test
    public void appleIdIsTheFirstAppleIdentityInTheTokenClaims() throws Exception {
        // The last listener registered with the shared FirebaseAuth is fed one faked signed-in
        // auth for each claims value.
        List<FirebaseAuth.AuthStateListener> listeners = ReflectionHelpers.getField(FirebaseAuth.getInstance(), "mListeners");
        FirebaseAuth.AuthStateListener listener = listeners.get(listeners.size() - 1);
        // Of the five claims values, only the first holds an apple.com identity, and its first
        // entry "001.abc" is the expected id. An empty list, a Google-only identity, a non-map
        // value and no user each fail.
        Object[] claims = {
                Collections.singletonMap("identities", Collections.singletonMap("apple.com", Arrays.asList("001.abc", "002.def"))),
                Collections.singletonMap("identities", Collections.singletonMap("apple.com", Collections.emptyList())),
                Collections.singletonMap("identities", Collections.singletonMap("google.com", Arrays.asList("g1"))),
                "not json", null};
        for (Object firebase : claims) {
            listener.onAuthStateChanged(signedIn(firebase));
            // The token comes back through a task, so each claim gets time on both the worker side
            // and the main looper before the next.
            Thread.sleep(100);
            idle();
        }
        Thread.sleep(100);
        assertEquals("onAppleLoginCompleted(\"001.abc\", \"apple-token\")", Engine.calls("onAppleLoginCompleted").get(0).toString());
        assertEquals(1, Engine.calls("onAppleLoginCompleted").size());
        // The four failing claims add four failures to the one further failure the expected count
        // includes.
        assertEquals(1 + 4, Engine.calls("onAppleLoginFailed").size());
    }

    @Test
    public void achievementWaitsForASignInInProgressAndUnlocksOnceFinished() throws Exception {
        ExtGoogleHelper.OnSignInFinishedListener signIn = ReflectionHelpers.getStaticField(ExtGoogleHelper.class, "mListener");
        // A finished sign-in is passed to the engine with its id and token.
        signIn.onSignInFinished("g-1", "id-token", 0);
        assertEquals("onGoogleLoginCompleted(\"g-1\", \"id-token\")", await("onGoogleLoginCompleted").toString());
        // Progress 3 of 5 unlocks nothing, even after two seconds.
        ExtSocial.setGoogleAchievementComplete("first_victory", 3, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(logs("PlayGames").isEmpty());

        // At 5 of 5, while a new sign-in is in progress, the unlock waits. Three seconds pass with
        // nothing logged.
        ExtSocial.setGoogleAchievementComplete("first_victory", 5, 5);
        ExtSocial.googleLogin();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(logs("PlayGames").isEmpty());
        // Once the sign-in finishes, the waiting achievement is unlocked within the next two
        // seconds.
        signIn.onSignInFinished("g-1", "id-token", 0);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("Achievement unlocked: placeholder-google-achievement-id"), logs("PlayGames"));
    }

    @Test
    public void publisherPostsNumberedIdsUpToTheMaximumAndTheTwoFixedIds() {
        // Each pair is an id and the maximum sent with it. 3 with maximum 3 is posted, while 4
        // above 3, 0, 2 with maximum 0 and -5 are not. -65535 and -65534 are posted whatever the
        // maximum.
        int[][] idAndMax = {{3, 3}, {4, 3}, {0, 3}, {2, 0}, {-5, 0}, {-65535, 0}, {-65534, 5}};
        for (int[] notification : idAndMax) {
            new ExtDelegate.NotificationPublisher().onReceive(activity, new Intent()
                    .putExtra(ExtDelegate.NotificationPublisher.NOTIFICATION_ID, notification[0])
                    .putExtra(ExtDelegate.NotificationPublisher.NOTIFICATION_MAX, notification[1])
                    .putExtra(ExtDelegate.NotificationPublisher.NOTIFICATION, new Notification()));
        }
        List<Integer> posted = new ArrayList<>();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int[] notification : idAndMax) {
            if (shadowOf(manager).getNotification(notification[0]) != null) {
                posted.add(notification[0]);
            }
        }
        assertEquals(Arrays.asList(3, -65535, -65534), posted);
    }

    @Test
    public void resumeCancelsNumberedIdsUpToTheStoredMaximumAndPackageReplaceTheFixedOnes() throws Exception {
        // The engine answers a maximum id of 3 and 60 seconds for the roulette.
        Engine.answer("getMaxLocalNotificationsID", 3);
        Engine.answer("getSecondsTillRouletteReady", 60L);
        ExtDelegate.createNewLocalNotification("", "Your castle is built", 60000, 1);
        ExtDelegate.createNewLocalNotification("Raid", "Defend!", 60000, 3);
        // Pausing and stopping the activity asks the engine for its notifications and schedules
        // three alarms.
        controller.pause().stop();
        await("createLocalNotifications");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        assertEquals(3, alarms.getScheduledAlarms().size());
        Notification castle = shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent()
                .getParcelableExtra(ExtDelegate.NotificationPublisher.NOTIFICATION);
        // The notification created with an empty title carries the expected title instead.
        assertEquals("Talvalin", castle.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Replacing the package cancels some alarms: two of the three remain.
        activity.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(activity.getPackageName()));
        idle();
        assertEquals(2, alarms.getScheduledAlarms().size());
        // Before the engine is ready, the maximum stored when scheduling is used.
        resetCoreHelper();
        // A restart and resume with the helper reset cancels every remaining alarm.
        controller.restart().start().resume();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void chatThreadIsEmptyListedOrKeptOnBadJson() {
        // A thread with no "result" shows the empty-thread label.
        TechSupportActivity chat = openChat("{}");
        View label = chat.findViewById(R.id.emptyThreadLabel);
        assertEquals(View.VISIBLE, label.getVisibility());

        ExtTechSupport.show("{\"result\":[{\"text\":\"Hi\",\"date\":\"1 May\",\"user\":0},{\"text\":\"Help\",\"date\":\"2 May\",\"user\":5}]}");
        assertEquals(View.INVISIBLE, label.getVisibility());
        ListView list = chat.findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        // Messages from a non-zero user show as "You". User 0 gets the inbound support icon.
        View mine = adapter.getView(1, null, list);
        assertEquals("You Help 2 May", ((TextView) mine.findViewById(R.id.title)).getText() + " "
                + ((TextView) mine.findViewById(R.id.text)).getText() + " " + ((TextView) mine.findViewById(R.id.date)).getText());
        ImageView support = adapter.getView(0, null, list).findViewById(R.id.icon);
        assertEquals(R.drawable.techsupport_inbound, shadowOf(support.getDrawable()).getCreatedFromResId());

        // Unreadable JSON and JSON without "result" leave the list's adapter untouched.
        ExtTechSupport.show("not json");
        assertSame(adapter, list.getAdapter());
        ExtTechSupport.show("{\"messages\":[]}");
        assertSame(adapter, list.getAdapter());
        // An empty thread shows the waiting dialog. A second empty thread adds nothing, and the
        // next real thread dismisses it.
        ExtTechSupport.show("");
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertEquals("Establishing connection", shadowOf(waiting).getTitle());
        ExtTechSupport.show("");
        ExtTechSupport.show("{}");
        assertFalse(waiting.isShowing());
    }

    @Test
    public void blankLinePromptIsSelectedOnFocusAndNeverSent() throws Exception {
        TechSupportActivity chat = openChat("{}");
        EditText text = chat.findViewById(R.id.editText);
        // The prompt fills the box and is fully selected, so typing replaces it.
        assertEquals("Type your message here", text.getText().toString());
        assertEquals(0, text.getSelectionStart());
        assertEquals(text.length(), text.getSelectionEnd());
        // Sending the prompt as it stands, or an empty box, composes no message for the engine.
        chat.findViewById(R.id.fab).performClick();
        text.setText("");
        chat.findViewById(R.id.fab).performClick();
        Thread.sleep(100);
        assertTrue(Engine.calls("onMessageComposedNative").isEmpty());
    }

    private TechSupportActivity openChat(String thread) {
        ExtTechSupport.show(thread);
        // show starts the chat activity. The activity is built from that started intent so it sees
        // what show passed it.
        return Robolectric.buildActivity(TechSupportActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /**
     * An auth whose user holds a token with these claims under "firebase", or nobody for null.
     */
    private static FirebaseAuth signedIn(final Object firebase) {
        // The claims map has the single key "firebase". The user's token always comes back as
        // "apple-token" with these claims.
        final Map<String, Object> claims = Collections.singletonMap("firebase", firebase);
        return new FirebaseAuth() {
            @Override
            public FirebaseUser getCurrentUser() {
                // A null value means nobody is signed in, which the tests count as a failed login.
                return firebase == null ? null : new FirebaseUser() {
                    @Override
                    public com.google.android.gms.tasks.Task<GetTokenResult> getIdToken(boolean forceRefresh) {
                        return Tasks.forResult(new GetTokenResult("apple-token", claims));
                    }
                };
            }
        };
    }

    /**
     * Builds a purchase for product gems_100 with the given order, token, state and acknowledged
     * flag. Its signature is "sig-" followed by the order id, which the delivery test checks.
     */
    private static Purchase purchase(String orderId, String token, int state, boolean acknowledged) throws JSONException {
        return new Purchase(new JSONObject().put("orderId", orderId).put("productIds", new JSONArray().put("gems_100"))
                .put("purchaseToken", token).put("purchaseState", state).put("acknowledged", acknowledged).toString(), "sig-" + orderId);
    }

    /**
     * The first argument of each call of that name, once there are that many (waiting for the GL
     * thread).
     */
    private static List<Object> args(String name, int count) throws InterruptedException {
        // Polls up to 20 times, 100 ms apart, about two seconds in all. It then returns whatever
        // calls exist, which may be fewer than count, so the caller's assertion reports the
        // shortfall.
        for (int tries = 0; tries < 20 && Engine.calls(name).size() < count; tries++) {
            Thread.sleep(100);
        }
        List<Object> args = new ArrayList<>();
        for (Engine.Call call : Engine.calls(name)) {
            args.add(call.arg(0));
        }
        return args;
    }
}
