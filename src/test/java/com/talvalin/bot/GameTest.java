package com.talvalin.bot;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.talvalin.extensions.ExtSocial;
import com.talvalin.extensions.YooKassaHelper;
import com.talvalin.techsupport.TechSupportActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import engine.Engine;
import sg.CoreHelper;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as the launcher does, with an empty engine journal.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startGame() {
        Engine.reset();
        resetCoreHelper();
        resetExtensions();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /**
     * The sandbox keeps static fields between tests: the next start must look for the archive again.
     */
    protected static void resetCoreHelper() {
        ReflectionHelpers.setStaticField(CoreHelper.class, "sInited", false);
        ReflectionHelpers.setStaticField(CoreHelper.class, "sMGXFound", false);
    }

    /**
     * What a previous test may have left: a Google sign-in in progress, YooKassa in use, the chat
     * in front, products in the store's catalog.
     */
    private static void resetExtensions() {
        Class<?> states = ReflectionHelpers.loadClass(GameTest.class.getClassLoader(), ExtSocial.class.getName() + "$GoogleSignInState");
        ReflectionHelpers.setStaticField(ExtSocial.class, "googleState", states.getEnumConstants()[0]);
        ReflectionHelpers.setStaticField(ExtSocial.class, "achievementsClient", null);
        ReflectionHelpers.setStaticField(YooKassaHelper.class, "initialized", false);
        ReflectionHelpers.setStaticField(TechSupportActivity.class, "_isInFront", false);
        ((List<?>) ReflectionHelpers.getStaticField(BillingClient.class, "sCatalog")).clear();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The last call of that name, waiting for the GL thread if needed.
     */
    protected static Engine.Call await(String name) throws InterruptedException {
        Engine.Call call = Engine.await(name);
        assertNotNull(name + " did not reach the engine", call);
        return call;
    }
}
