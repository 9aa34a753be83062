package com.talvalin.bot;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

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
