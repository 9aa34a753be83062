package com.talvalin.bot;

import android.os.Bundle;

import sg.AdBridge;
import sg.CoreActivity;

/**
 * The launcher: the engine bridge builds the GL view, then the ads start.
 */
public class MainActivity extends CoreActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdBridge.init();
    }
}
