/*
 * Each test drives one extension through its static entry points on the MainActivity that GameTest
 * has already started. It then checks the outcome in the engine journal (through await or
 * Engine.calls), in Robolectric's ShadowLog (through logs and lastLog), or in the intents and
 * dialogs that the shadow activity records. idle() runs work posted to the main looper, and await
 * picks up calls that arrive from the GL thread. A check that a call did not happen sleeps briefly
 * first, since there is nothing to wait for. Engine.reset() mid-test drops earlier calls, so a
 * later await waits for a new call instead of returning an old one.
 */
package com.talvalin.bot;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.installations.FirebaseInstallations;
import com.talvalin.extensions.EventTracker;
import com.talvalin.extensions.ExtBilling;
import com.talvalin.extensions.ExtSocial;
import com.talvalin.extensions.ExtTechSupport;
import com.talvalin.extensions.FCMService;
import com.talvalin.extensions.FirebaseHelper;
import com.talvalin.extensions.InstallReferrerHelper;
import com.talvalin.techsupport.TechSupportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import ru.evtatia.sdk.kassa.payments.CheckoutActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The extensions, from the engine's call (or the player's tap) to what reaches the
 * engine, the log or the screen, as MainActivity joins them.
 */
public class ExtensionsTest extends GameTest {

    @Test
    public void playBillingListsTheCatalogAndAPurchaseIsNeverPaid() throws Exception {
        // Adds the product to the catalog that GameTest empties before each test; 990000 micros is
        // 0.99 times one million, matching the "$0.99" price text.
        BillingClient.addProduct(new ProductDetails("gems_100", "100 gems", "A bag of gems",
                new ProductDetails.OneTimePurchaseOfferDetails("$0.99", 990000, "USD")));
        // The product is requested before the connection starts; its details are delivered once
        // the connection completes and the main looper has run.
        ExtBilling.requestProductsData("gems_100");
        ExtBilling.startConnection();
        idle();
        await("onSkuDetailsReady");
        // The JSON is built from the ProductDetails fields in this order, with the one-time
        // offer's price, micros and currency flattened into the top level.
        assertEquals("{\"productId\":\"gems_100\",\"title\":\"100 gems\",\"description\":\"A bag of gems\",\"price\":\"$0.99\","
                + "\"price_amount_micros\":990000,\"price_currency_code\":\"USD\"}", await("onSkuDetailsReceived").arg(0));
        assertTrue(ExtBilling.isReady());

        ExtBilling.requestPurchase("gems_100");
        idle();
        // The purchase flow ends with a cancel response, which reaches the engine as
        // onProductPurchaseFailed with the code and name in the message.
        assertEquals("Purchase failed: 1:USER_CANCELED", await("onProductPurchaseFailed").arg(0));
        // Without this reset, await would return the earlier failure at once instead of the one
        // for gems_500.
        Engine.reset();
        ExtBilling.requestPurchase("gems_500");
        // No idle is needed here: an id missing from the catalog fails right away.
        assertEquals("Unknown inapp product: gems_500", await("onProductPurchaseFailed").arg(0));

        ExtBilling.acknowledgePurchase("vip", "tok-9");
        assertEquals("Acknowledge tok-9: response 8", lastLog("BillingClient"));
        ExtBilling.restoreProducts();
        idle();
        // Gives any checkTransaction call time to cross to the engine before asserting that none
        // came.
        Thread.sleep(100);
        assertTrue(Engine.calls("checkTransaction").isEmpty());
        assertEquals("googleplay", ExtBilling.getMarketID());
        ExtBilling.manageSubscriptions("vip");
        // The Play subscriptions page is opened as a view intent carrying the sku and the app's
        // package name.
        assertEquals("https://play.google.com/store/account/subscriptions?sku=vip&package=com.talvalin.bot",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void yooKassaTokenizesWhenAllowedAndItsScreenCancels() throws Exception {
        // The engine answers true when asked whether YooKassa is allowed, so startConnection is
        // ready at once, with no idle and no Play connection.
        Engine.answer("isYooKassaAllowed", true);
        ExtBilling.startConnection();
        assertTrue(ExtBilling.isReady());
        // The two-argument request with JSON price data starts the tokenize screen for a result
        // instead of the Play flow.
        ExtBilling.requestPurchase("gems_100", "{\"price\":99,\"currency\":\"RUB\",\"title\":\"100 gems\"}");
        ShadowActivity.IntentForResult tokenize = shadowOf(activity).getNextStartedActivityForResult();
        // Building CheckoutActivity from the captured intent runs its setup, and it finishes
        // itself there; its result code and intent are then handed back to MainActivity.
        Activity screen = Robolectric.buildActivity(CheckoutActivity.class, tokenize.intent).setup().get();
        assertTrue(screen.isFinishing());
        shadowOf(activity).receiveResult(tokenize.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The checkout screen's cancel result reaches the engine as onProductPurchaseCanceled.
        await("onProductPurchaseCanceled");
    }

    @Test
    public void facebookLoginIsCanceledOrGivesTheTokenAndPurchasesAreLogged() throws Exception {
        ExtSocial.fbLogin();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // A canceled login result with no data intent is enough to report onLoginFBCancelled.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        await("onLoginFBCancelled");
        ExtSocial.fbLogin();
        login = shadowOf(activity).getNextStartedActivityForResult();
        // Calls onActivityResult directly, with the recorded request code and an intent holding
        // the token and user id, so both reach the engine in that order.
        activity.onActivityResult(login.requestCode, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token").putExtra(LoginManager.EXTRA_USER_ID, "1001"));
        Engine.Call acquired = await("onAccessTokenFBAcquired");
        assertEquals("1001", acquired.arg(0));
        assertEquals("fb-token", acquired.arg(1));
        assertEquals("fb-token", ExtSocial.getAccessToken());
        ExtSocial.fbLogout();
        ExtSocial.fbUpdateState();
        Thread.sleep(100);
        // Three calls in total: the earlier cancel plus one each from fbLogout and fbUpdateState,
        // which now finds no login.
        assertEquals(3, Engine.calls("onLoginFBCancelled").size());

        ExtSocial.fbOpenGroup("123");
        assertEquals("https://facebook.com/groups/123/", shadowOf(activity).getNextStartedActivity().getDataString());
        // The purchase is logged as an App Events purchase with the currency as a parameter.
        ExtSocial.trackInApp("0.99", "USD");
        assertEquals("fb_mobile_purchase 0.99 fb_currency=USD", lastLog("AppEvents"));
    }

    @Test
    public void vkLoginLogoutAndRequestsWithoutAServer() throws Exception {
        ExtSocial.vkLogin();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        // The cancel callback is delivered on the GL thread, not on the main thread that received
        // the result.
        assertTrue(await("onLoginCancelled").thread.startsWith("GLThread"));
        // A canceled VK login leaves the access token empty.
        assertEquals("", ExtSocial.getAccessToken());

        ExtSocial.vkGeneric("friends.getOnline", "count=5");
        idle();
        Engine.Call failed = await("onVKGenericFailed");
        assertEquals("friends.getOnline", failed.arg(0));
        // With no VK server reachable, the request fails with an IOException; the URL in its
        // message shows the method, the API version and the caller's parameters appended in order.
        assertEquals("java.io.IOException: No VK server here: friends.getOnline?v=5.131&count=5", failed.arg(1));
        ExtSocial.vkLogout();
        assertEquals("", ExtSocial.getAccessToken());
    }

    @Test
    public void googleSignInFindsNoAccountAndACanceledOneIsNotOfferedAgainUntilLogout() throws Exception {
        // Startup already tries Google sign-in and fails for lack of an account; the reset drops
        // that call so the next await waits for the new one.
        await("onGoogleLoginFailed");
        Engine.reset();
        ExtSocial.googleLogin();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.intent.getAction());
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        await("onGoogleLoginFailed");
        Thread.sleep(100);
        ExtSocial.initGoogleAchievements();
        // After a canceled sign-in, initGoogleAchievements starts no sign-in activity.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        ExtSocial.googleLogout();
        idle();
        await("onGoogleLogoutCompleted");
        Thread.sleep(100);
        ExtSocial.initGoogleAchievements();
        // After logout completes, the same call starts a sign-in activity again.
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void appleSignInFailsWithoutAFirebaseProjectAndLogoutCompletes() throws Exception {
        // Startup's Apple sign-in attempt has already failed; after the reset, appleLogin must
        // produce a fresh failure.
        await("onAppleLoginFailed");
        Engine.reset();
        ExtSocial.appleLogin();
        idle();
        await("onAppleLoginFailed");
        ExtSocial.appleLogout();
        await("onAppleLogoutCompleted");
    }

    @Test
    public void firebaseLogsScreensPurchasesAndCrashesAndHandsOnTheInstallationId() {
        FirebaseHelper.analyticsTrackScreen("shop");
        // A screen view is logged with the screen name and a fixed screen class.
        assertEquals("Event screen_view screen_class=Native screen_name=shop", lastLog("FirebaseAnalytics"));
        FirebaseHelper.trackInApp("4.99", "USD");
        assertEquals("Event purchase currency=USD price=4.99", lastLog("FirebaseAnalytics"));
        FirebaseHelper.nonfatalCrash("Level failed to load", "at Level.load");
        // The message becomes an Exception and the stack text its cause, both shown in the logged
        // non-fatal.
        assertEquals("Non-fatal java.lang.Exception: Level failed to load, caused by java.lang.Throwable: at Level.load",
                lastLog("FirebaseCrashlytics"));
        String id = FirebaseInstallations.getInstance().getId().getResult();
        // The installation id has 22 characters, and Adjust receives the same id as a session
        // partner parameter.
        assertEquals(22, id.length());
        assertTrue(logs("Adjust").contains("Session partner parameter app_instance_id=" + id));
    }

    @Test
    public void eventTrackerSendsEventsToAdjustByTokenAndToMyTrackerWithTheUser() {
        EventTracker.setUserId("42");
        EventTracker.trackEvent("purchase");
        // The purchase event is sent to Adjust under its event token, and to MyTracker by name
        // together with the id set above.
        assertEquals("Event placeholder-adjust-purchase-token", lastLog("Adjust"));
        assertEquals("Event purchase of user 42", lastLog("MyTracker"));
        EventTracker.trackEvent("level_up");
        // After level_up the last Adjust message is unchanged, while MyTracker records the new
        // event.
        assertEquals("Event placeholder-adjust-purchase-token", lastLog("Adjust"));
        assertEquals("Event level_up of user 42", lastLog("MyTracker"));
    }

    @Test
    public void installReferrerIsNotReadyWithoutThePlayStore() throws Exception {
        // At startup the helper sends "created" with false, since without the Play Store no
        // referrer connection is made.
        assertEquals(false, await("created").arg(0));
        assertTrue(InstallReferrerHelper.isCreated());
        assertFalse(InstallReferrerHelper.isReady());
        assertEquals("", InstallReferrerHelper.getReferrerUrl());
        // Not ready, so the referrer URL is empty and the install time is 0.
        assertEquals(0, InstallReferrerHelper.getAppInstallTime());
    }

    @Test
    public void pushTokenReachesTheEngineOrWaitsUntilItAsks() throws Exception {
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        service.onNewToken("push-1");
        // With the core set up, a new push token goes straight to the engine.
        assertEquals("push-1", await("takeInctanceToken").arg(0));

        Engine.reset();
        // Clearing CoreHelper's init flags makes the service keep the next token instead of
        // passing it on.
        resetCoreHelper();
        service.onNewToken("push-2");
        Thread.sleep(100);
        assertTrue(Engine.calls("takeInctanceToken").isEmpty());
        FCMService.retrieveInctanceToken();
        // The kept token is delivered when retrieveInctanceToken is called; it is read from the
        // journal with no await, so it is journaled before that call returns.
        assertEquals("push-2", Engine.calls("takeInctanceToken").get(0).arg(0));
    }

    @Test
    public void stopSchedulesTheEnergyNotificationWhichIsPostedWhenDue() throws Exception {
        Engine.answer("getSecondsTillEnergyReady", 3600L);
        Engine.answer("getSecondsTillRouletteReady", 0L);
        long now = SystemClock.elapsedRealtime();
        controller.pause().stop();
        await("createLocalNotifications");
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms().getScheduledAlarms();
        assertEquals(1, alarms.size());
        // The energy is due in 3600 s, so the single alarm fires 3,600,000 ms after the moment
        // stop began; a roulette answer of 0 adds no alarm.
        assertEquals(now + 3600 * 1000, alarms.get(0).getTriggerAtMs());

        // Firing the alarm's PendingIntent and running the looper posts the energy notification.
        alarms.get(0).operation.send();
        idle();
        Notification posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Your energy is replenished. Come back and play!", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        controller.restart().start().resume();
        // Coming back to the foreground cancels the scheduled alarm.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void techSupportChatShowsTheThreadSendsTicksAndReportsErrors() throws Exception {
        // With an empty thread, show starts the chat activity, which opens with a connection
        // dialog.
        ExtTechSupport.show("");
        ActivityController<TechSupportActivity> chatController = Robolectric.buildActivity(TechSupportActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        TechSupportActivity chat = chatController.get();
        assertEquals("Establishing connection", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        Thread.sleep(100);
        // Setup sends one nativeTick; three more seconds of main-looper time add three more, one
        // per second, for a total of 4.
        assertEquals(1, Engine.calls("nativeTick").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(100);
        assertEquals(4, Engine.calls("nativeTick").size());

        chatController.pause().resume();
        ExtTechSupport.show("{\"result\":[{\"id\":1,\"text\":\"Hello!\",\"date\":\"12:00\",\"user\":0}]}");
        // The chat is in front again after the resume, so showing a thread fills its list instead
        // of starting another activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ListView list = chat.findViewById(R.id.listView);
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.title);
        // A message with user 0 is titled Tech Support, and the connection dialog is dismissed
        // once messages arrive.
        assertEquals("Tech Support", title.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ((EditText) chat.findViewById(R.id.editText)).setText("My gems are gone");
        chat.findViewById(R.id.fab).performClick();
        // The send button passes the typed text to the engine and opens a sending dialog.
        assertEquals("My gems are gone", await("onMessageComposedNative").arg(0));
        assertEquals("Sending message", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        ExtTechSupport.onError();
        idle();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        // An error reported while sending replaces the dialog with a server-unavailable alert.
        assertEquals("Server unavailable. Please, try again later.", shadowOf(error).getMessage());

        ExtTechSupport.showDialog();
        idle();
        assertEquals("New message received.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    /**
     * The shadow of the activity's AlarmManager, which lists alarms scheduled through it.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Messages logged under one tag, oldest first, as ShadowLog holds them for the current test.
     */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Returns null, not an exception, when nothing was logged under the tag.
     */
    static String lastLog(String tag) {
        List<String> messages = logs(tag);
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
