/*
 * Bridges native code and the tech support screen: show stores the message JSON and opens or
 * refreshes TechSupportActivity, which reads it back through getMessages on this object as its
 * delegate. Calls coming from native hop to the UI thread, while calls from the activity (sent
 * messages and the once-a-second tick) hop to the GL thread before reaching native methods. The
 * instance is created by the first show, and its constructor registers it as the delegate, so the
 * activity has no data source until show has run once.
 */
package com.talvalin.extensions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talvalin.techsupport.TechSupportActivity;

import sg.CoreHelper;

public class ExtTechSupport implements TechSupportActivity.TechSupportDelegate
{
    /**
     * Set by the constructor; show only builds a new instance while this is still null.
     */
    static ExtTechSupport _instance = null;
    
    static String _data;
    
    public static void onError()
    {
        CoreHelper.getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The activity only reacts while it is open with a progress dialog showing.
                TechSupportActivity.onError();
            }
        }
        );
    }
    
    public static void show(String data)
    {
        // Stored before the UI hop, so when the activity's fillData runs on the UI thread,
        // getMessages already returns this value.
        _data = data;
        
        if (_instance == null)
            new ExtTechSupport();
        
        final Activity activity = CoreHelper.getActivity();
        
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                TechSupportActivity.showData(activity);
            }
        }
        );
    }
    
    public static void showDialog()
    {
        // A dialog needs a thread with a looper: the UI thread, not the GL thread.
        CoreHelper.getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(CoreHelper.getActivity());
                builder.setTitle("Tech support").setMessage("New message received.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                            }
                        }
                ).create().show();
            }
        }
        );
    }
    
    public ExtTechSupport()
    {
        _instance = this;
        
        TechSupportActivity.setDelegate(this);
    }
    
    public static native void onMessageComposedNative(String message);
    
    @Override
    public String getMessages()
    {
        return _data;
    }
    
    @Override
    public void onMessageComposed(final String message)
    {
        CoreHelper.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                ExtTechSupport.onMessageComposedNative(message);
            }
        }
        );
    }
    
    @Override
    public void nativeLoop()
    {
        CoreHelper.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                ExtTechSupport.nativeTick();
            }
        }
        );
    }
    
    public static native void nativeTick();
};
