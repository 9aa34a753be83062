/*
 * Application subclass that reads two boolean flags from its manifest meta-data at startup and
 * then starts the event tracker. Other code reads the flags through the static getters.
 */
package com.talvalin.extensions;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

public class ExtApp extends MultiDexApplication

{
    protected static boolean useGoogle;
    protected static boolean useVkSdk;


    public static boolean IsGoogleUsed()
    {
        return useGoogle;
    }

    public static boolean IsVkSdkUsed()
    {
        return useVkSdk;
    }


    @Override
    public void onCreate()
    {
        Log.d("kk","ExtApp onCreate: "+this.getString(R.string.app_ga_id));

        super.onCreate();
        try
        {
            // A missing key reads as false. A missing meta-data bundle throws, which is caught and
            // also gives false.
            useVkSdk = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("use_vksdk");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            useVkSdk = false;
        }
        try
        {
            useGoogle = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("use_google");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            useGoogle = false;
        }
        // Starts the tracker only after both flags have been read.
        EventTracker.create(this);


   }

}
