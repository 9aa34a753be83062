/*
 * Keeps process-wide state taken from the CoreActivity in static fields and exposes it to native
 * code. setCoreActivity must run first. init then loads the native library named in the manifest
 * metadata, caches the package name, version, files directory and asset manager, and searches the
 * base and split APKs for the data.mgx asset, telling native code its file, offset and size. ifj
 * and sfj return device and app values chosen by integer codes; lifecycle calls fan out to
 * registered ActivityListeners, and dialog and GL-thread requests go through the activity acting
 * as CoreHelperListener.
 */
package sg;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public class CoreHelper {
	private static boolean sActivityVisible;
	private static CoreActivity sActivity = null;
	private static AssetManager sAssetManager;
	private static CoreHelperListener sCoreHelperListener;
	private static String sFileDirectory;
	private static String sPackageName;
	private static int sVersionCode;
	private static String sVersionName;
	private static String sBuildID;
	/**
	 * Set only after the library has loaded. A load failure returns early with this still false,
	 * so a later init call tries again; once it is set, init just returns the cached sMGXFound.
	 */
	private static boolean sInited = false;
	private static boolean sMGXFound = false;
	/**
	 * The LinkedHashSet ignores a listener added twice and keeps insertion order, while the
	 * ActivityListener list below allows duplicates.
	 */
	private static Set<PreferenceManager.OnActivityResultListener> onActivityResultListeners = new LinkedHashSet<>();
	private static ArrayList<ActivityListener> _activityListeners = new ArrayList<>();

	/**
	 * Codes accepted by ifj; the codes further down are accepted by sfj.
	 */
	private static final int version_code = 257;
	private static final int timezone_offset = 258;
	private static final int dpi = 259;
	private static final int max_memory = 260;

	private static final int write_path = 2;
	private static final int package_name = 1;
	private static final int obb_path = 3;
	private static final int current_language = 4;
	private static final int country = 5;
	private static final int version_name = 6;
	private static final int device_model = 7;
	private static final int os_version_name = 8;
	private static final int device_uid = 9;

	private static native void nativeSetApkPath(Context ctx, String path);

	private static native void nativeSetMGXinAPK(long offset, long size);

	private static native void nativeSetEditTextDialogResult(byte[] result);

	public static void addActivityListener(ActivityListener listener) {
		_activityListeners.add(listener);
	}

	public static void addOnActivityResultListener(PreferenceManager.OnActivityResultListener listener) {
		onActivityResultListeners.add(listener);
	}

	public static Activity getActivity() {
		return sActivity;
	}

	public static AssetManager getAssetManager() {
		return sAssetManager;
	}

	/**
	 * Prefers the SIM country, then the network country unless the phone is CDMA. Any
	 * failure or a code that is not two letters gives "xx".
	 */
	private static String getCountry() {
		try {
			TelephonyManager tm = (TelephonyManager)sActivity.getSystemService(Context.TELEPHONY_SERVICE);
			String s = tm.getSimCountryIso();
			if (s != null && s.length() == 2)
				return s.toLowerCase(Locale.US);
			if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
				s = tm.getNetworkCountryIso();
				if (s != null && s.length() == 2)
					return s.toLowerCase(Locale.US);
			}
		} catch (Exception e) {
		}
		return "xx";
	}

	private static int getDPI() {
		if (sActivity != null) {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = sActivity.getWindowManager();
			if (wm != null) {
				Display d = wm.getDefaultDisplay();
				if (d != null) {
					d.getMetrics(dm);
					// DENSITY_DEFAULT is 160, so a display scale of 2.0 gives 320; -1 means no
					// activity, window manager or display was available.
					return (int)(DisplayMetrics.DENSITY_DEFAULT * dm.density);
				}
			}
		}
		return -1;
	}

	private static int getMaxMemory() {
		if (sActivity != null) {
			ActivityManager arm = (ActivityManager)sActivity.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			arm.getMemoryInfo(mi);
			// totalMem is in bytes, so 4294967296 bytes gives 4096 MiB; without an activity the
			// result is 0.
			return (int)(mi.totalMem / 1024L / 1024L);
		}
		return 0;
	}

	private static String getOBBPath() {
		// Builds the expansion-file path from the cached package name and version code. For
		// version 12 of com.example.game it gives
		// .../Android/obb/com.example.game/main.12.com.example.game.obb, so it only makes sense
		// after init has filled both values.
		return Environment.getExternalStorageDirectory()
			.toString() + "/Android/obb/" 
			+ sPackageName + "/main." 
			+ String.valueOf(sVersionCode) + "." 
			+ sPackageName + ".obb";
	}

	public static Set<PreferenceManager.OnActivityResultListener> getOnActivityResultListeners() {
		return onActivityResultListeners;
	}

	public static String getPackageBuildID() {
		return sBuildID;
	}

	public static native String getPersistenceParam(String key);

	private static int getTimeZoneOffset() {
		TimeZone tz = TimeZone.getDefault();
		Date now = new Date();
		// Integer division truncates toward zero, so UTC+5:30 (19800000 ms) gives 5 and UTC-3:30
		// gives -3. The offset is taken at the current instant, so daylight saving is included.
		return tz.getOffset(now.getTime()) / 3600000;
	}

	public static int ifj(int type) {
		switch (type) {
		case version_code:
			return sVersionCode;
		case timezone_offset:
			return getTimeZoneOffset();
		case dpi:
			return getDPI();
		case max_memory:
			return getMaxMemory();
		}
		// Any unknown code yields 0.
		return 0;
	}

	public static boolean init() {
		if (sInited)
			return sMGXFound;
		try {
			ApplicationInfo metaDataInfo = sActivity
				.getPackageManager()
				.getApplicationInfo(sActivity
					.getPackageName(), 
					PackageManager.GET_META_DATA
				);
			Bundle bundle = metaDataInfo.metaData;
			// Expects the manifest to carry an android.app.lib_name metadata entry; if it is
			// absent, the resulting exception or link error is caught and init returns false.
			System.loadLibrary(bundle.getString("android.app.lib_name"));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			return false;
		}

		ApplicationInfo ai = sActivity.getApplicationInfo();
		// The activity itself serves as the listener, so the dialog and GL-thread helpers below
		// need init to have run.
		sCoreHelperListener = sActivity;
		sPackageName = ai.packageName;
		sFileDirectory = sActivity.getFilesDir().getAbsolutePath();
		sAssetManager = sActivity.getAssets();

		CoreBitmap.setContext(sActivity);
		try {
			PackageInfo pInfo = sActivity.getPackageManager().getPackageInfo(sPackageName, 0);
			sVersionName = pInfo.versionName;
			sVersionCode = pInfo.versionCode;
			// For versionName 1.2 and versionCode 12 this gives v1.2b12; if the lookup fails, the
			// version fields stay unset.
			sBuildID = "v" + sVersionName + "b" + String.valueOf(sVersionCode);
		} catch (Exception e) {
		}

		// Look for the "SG" header of data.mgx inside the base and split APK files
		try {
			// openFd works only for an asset stored uncompressed in the APK; otherwise it throws,
			// the outer catch swallows it, and no data is reported as found.
			AssetFileDescriptor afd = sAssetManager.openFd("data.mgx");
			if (afd != null) {
				// The start offset is a position inside whichever APK file holds the asset, so
				// each candidate file is tested below rather than assuming the base APK.
				long offset = afd.getStartOffset();
				long size = afd.getLength();
				if (size != 0) {
					ArrayList<String> paths = new ArrayList<String>();
					paths.add(ai.sourceDir);
					if (ai.splitSourceDirs != null) {
						paths.addAll(Arrays.asList(ai.splitSourceDirs));
					}
					byte[] tmp = new byte[2];
					for (String path : paths) {
						File pathF = new File(path);
						if (pathF.isFile() && pathF.canRead()) {
							// A file too short to contain offset plus size bytes cannot hold the
							// asset and is skipped.
							if (pathF.length() >= offset + size) {
								try {
									FileInputStream file = new FileInputStream(pathF);
									// If skip moves fewer bytes than requested, the file is passed
									// over without reading.
									if (file.skip(offset) == offset) {
										if (file.read(tmp) == 2) {
											if (tmp[0] == 'S' && tmp[1] == 'G') {
												nativeSetApkPath(sActivity, path);
												nativeSetMGXinAPK(offset, size);
												sMGXFound = true;
											}
										}
									}
									file.close();
								} catch (IOException e) {
								}
								// The first APK whose two bytes match wins and ends the search.
								if (sMGXFound) {
									break;
								}
							}
						}
					}

				}
			}
		} catch (Exception e) {
		}
		// Reached even when no data.mgx was found or an error was swallowed, so later calls return
		// false without searching again.
		sInited = true;
		return sMGXFound;
	}

	public static boolean isActivityVisible() {
		return sActivityVisible;
	}

	public static boolean isOk() {
		return sInited && sMGXFound;
	}

	public static void onNativeSideReady() {
		// Listeners are always notified on the UI thread, whatever thread calls this.
		sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (ActivityListener listener : _activityListeners) {
					listener.onNativeSideReady();
				}
			}
		});
	}

	public static void onPause() {
		// The visibility flag is updated before the listeners run; they run on the caller's thread
		// in registration order.
		sActivityVisible = false;
		for (ActivityListener listener : _activityListeners) {
			listener.onPause();
		}
	}

	public static void onResume() {
		sActivityVisible = true;
		for (ActivityListener listener : _activityListeners) {
			listener.onResume();
		}
    }

	public static void restartApp() {
		sActivity.restartApp();
	}

	public static void runOnGLThread(Runnable r) {
		// Without an activity the Runnable is dropped, not queued.
		if (sActivity != null) {
			sActivity.runOnGLThread(r);
		}
	}

	public static void setCoreActivity(CoreActivity activity) {
		sActivity = activity;
	}

	public static void setEditTextDialogResult(String resultStr) {
		try {
			// The string is encoded to UTF-8 on the calling thread, and only the byte array
			// crosses to the GL thread; a null resultStr throws here.
			final byte[] resultBytes = resultStr.getBytes("UTF8");
			sCoreHelperListener.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					CoreHelper.nativeSetEditTextDialogResult(resultBytes);
				}
			});
		} catch (UnsupportedEncodingException e) {
		}
	}

	public static String sfj(int type) {
		switch (type) {
		case package_name:
			return sPackageName;
		case write_path:
			return sFileDirectory;
		case obb_path:
			return getOBBPath();
		case current_language:
			String lang = Locale.getDefault().toLanguageTag();
			// Keeps the first two characters of the language tag, so en-US gives en; a shorter tag
			// is returned as it is.
			if (lang.length() >= 2)
				return lang.substring(0, 2);
			return lang;
		case country:
			return getCountry();
		case version_name:
			return sVersionName;
		case device_model:
			return Build.MODEL;
		case os_version_name:
			return Build.VERSION.RELEASE;
		case device_uid:
			return Build.PRODUCT;
		}
		// Any unknown code yields an empty string.
		return "";
	}

	public static void showDialog(String title, String message) {
		sCoreHelperListener.showDialog(title, message);
	}

	public static void showEditTextDialog(String title, String content, int inputMode, int inputFlag, int returnType, int maxLength) {
		sCoreHelperListener.showEditTextDialog(title, content, inputMode, inputFlag, returnType, maxLength);
	}

	public static void terminateProcess() {
		// Kills this process immediately, so no further lifecycle callbacks run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public interface ActivityListener {
		void onNativeSideReady();

		void onPause();

		void onResume();
	}

	public interface CoreHelperListener {
		void runOnGLThread(Runnable r);

		void showDialog(String title, String message);

		void showEditTextDialog(String title, String content, int inputMode, int inputFlag, int returnType, int maxLength);

		void showYesNoDialog(String title, String message, String yes, String no);
	}
}
