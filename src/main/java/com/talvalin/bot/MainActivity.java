package com.talvalin.bot;

import android.content.Intent;
import android.os.Bundle;

import com.talvalin.extensions.ExtBilling;
import com.talvalin.extensions.ExtDelegate;
import com.talvalin.extensions.ExtSocial;
import com.talvalin.extensions.InstallReferrerHelper;

import sg.AdBridge;
import sg.CoreActivity;

/**
 * The launcher: the engine bridge builds the GL view, then the billing, social, notification, ads
 * and install referrer parts start.
 */
public class MainActivity extends CoreActivity {
    private ExtBilling mBilling;
    private ExtSocial mSocial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No Play public key is made: the billing part keeps it and checks nothing with it.
        mBilling = new ExtBilling(this, null);
        mSocial = new ExtSocial(this);
        new ExtDelegate();
        AdBridge.init();
        InstallReferrerHelper.create(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ExtSocial.onResume();
        ExtDelegate.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ExtSocial.onStop();
        ExtDelegate.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSocial.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        mBilling.onDestroy();
        super.onDestroy();
    }
}
