/*
 * Static helpers that act on the app held by CcApplication.getInstance(): debug detection, version
 * checks, shortcut and badge broadcasts, permission checks, intent resolution and chooser
 * building, launching URIs, soft-keyboard control, the clipboard and media scanning. isDebug
 * resolves its answer once and caches it in mIsDebug. The permission helpers consult it, so
 * outside debug mode they pass without checking anything. isVisibleKeyboard decides keyboard
 * visibility, and both package-private layout listeners call it on every layout pass and report
 * changes through CcKeyboardStateChangeListener. startMediaScan registers a MediaScanReceiver that
 * forwards the scanner's start and finish broadcasts to a CcMediaScanListener.
 */
package com.zendelio.module.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zendelio.module.app.CcApplication;
import com.zendelio.module.app.CcException;
import com.zendelio.module.app.CcLog;
import com.zendelio.module.manager.CcUrlParser;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CcAppUtils {

	/**
	 * Cached debug flag. Null means it is not yet resolved; the first isDebug call or a call to
	 * setDebug fills it.
	 */
	private static Boolean mIsDebug = null;

	/**
	 * Starts from the runtime package name. A string resource named cc_package_name replaces it
	 * when present, since getIdentifier returns 0 when no such resource exists. isDebug uses the
	 * result to find BuildConfig.
	 */
	public static String getPackageName() {
		Context context = CcApplication.getInstance();

		String packageName = context.getPackageName();

		int id = context.getResources().getIdentifier("cc_package_name", "string", packageName);

		if (id != 0) {
			packageName = context.getResources().getString(id);
		}

		return packageName;
	}

	/**
	 * Resolves once by reading the static DEBUG field of <package>.BuildConfig through reflection.
	 * Later calls return the cached value until setDebug replaces it.
	 */
	public static boolean isDebug() {
		if (mIsDebug == null) {
			// Set before the lookup, so a missing class, a missing field or a non-Boolean value
			// all leave the answer false.
			mIsDebug = false;

			String packageName = getPackageName();

			try {
				Field field = Class.forName(packageName + ".BuildConfig").getField("DEBUG");
				// The receiver is null because DEBUG is read as a static field.
				Object object = field.get(null);

				if (object instanceof Boolean) {
					mIsDebug = (Boolean)object;
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			Log.i("AppModule", String.format("Debug? %s (%s) ", mIsDebug.toString(), packageName));
		}

		return mIsDebug;
	}

	/**
	 * Overrides the cached flag; if called before isDebug, the reflective lookup never runs.
	 */
	public static void setDebug(boolean isDebug) {
		mIsDebug = isDebug;
	}

	/**
	 * Counter for the pre-API-17 path. It starts at 1 and stays within 1..0x00FFFFFF.
	 */
	private static final AtomicInteger NEXT_GENERATED_ID = new AtomicInteger(1);

	/**
	 * On API 17 and later, the platform generator is used. Otherwise a compare-and-set loop claims
	 * the current value and advances the counter, and it retries if another thread changed the
	 * counter in between, so concurrent callers get distinct ids. Example: with the counter at
	 * 0x00FFFFFF, that value is returned and the counter resets to 1.
	 */
	public static int generateViewId() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return View.generateViewId();
		} else {
			for (; ; ) {
				final int result = NEXT_GENERATED_ID.get();
				// aapt-generated IDs have the high byte nonzero; clamp to the range under that.
				int newValue = result + 1;
				if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
				if (NEXT_GENERATED_ID.compareAndSet(result, newValue)) {
					return result;
				}
			}
		}
	}

	/**
	 * Returns this package's versionName, or the empty string if the package lookup fails.
	 */
	public static String getVersion() {
		String version = "";

		try {
			PackageInfo packageInfo;
			Context context;

			context = CcApplication.getInstance();
			packageInfo = context.getPackageManager()
				.getPackageInfo(context.getPackageName(), 0);

			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			CcLog.printStackTrace(e);
		}

		return version;
	}

	/**
	 * Compares dot-separated versions segment by segment as integers via CcUtils.parseInt, and
	 * returns true only when upgradeVersion is newer. The first unequal shared segment decides.
	 * Past the end of the shorter list, an extra segment that parses above zero decides for its
	 * side, and extras that parse to zero or less are skipped. Examples: 1.9 against 1.10 is true
	 * because 9 < 10; 1.2 against 1.2.1 is true; 1.2.0 against 1.2 is false, and so are equal
	 * versions.
	 */
	public static boolean isAvailableUpdate(String currentVersion, String upgradeVersion) {
		{
			boolean result = false;

			String curVer[] = CcStringUtils.split(currentVersion, ".");
			String upVer[] = CcStringUtils.split(upgradeVersion, ".");

			int curLen = curVer.length;
			int upLen = upVer.length;

			for (int i = 0; i < curLen || i < upLen; i++) {
				if (i < curLen && i < upLen) {
					int cur = CcUtils.parseInt(curVer[i]);
					int up = CcUtils.parseInt(upVer[i]);

					if (cur < up) {
						result = true;

						break;
					} else if (cur > up) {
						break;
					}
				} else if (i >= curLen && CcUtils.parseInt(upVer[i]) > 0) {
					result = true;

					break;
				} else if (i >= upLen && CcUtils.parseInt(curVer[i]) > 0) {
					break;
				}
			}

			return result;
		}
	}

	/**
	 * True when the first install time equals the last update time, meaning the app has not been
	 * updated since it was installed. Returns false if the package lookup fails.
	 */
	public static boolean isFirstInstall() {
		{
			PackageManager packageManager;
			PackageInfo packageInfo;

			boolean isFirstInstall = false;

			try {
				Context context;

				context = CcApplication.getInstance();
				packageManager = context.getPackageManager();
				packageInfo = packageManager.getPackageInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);

				isFirstInstall = packageInfo.firstInstallTime == packageInfo.lastUpdateTime;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			return isFirstInstall;
		}
	}

	/**
	 * Only in debug mode: throws CcException unless the entry at index 2 of CcLog.getStackTrace()
	 * contains the given class name, which confines a method to callers in that class.
	 */
	public static void throwExceptionDisallowedClass(Class c) {
		if (isDebug() && CcLog.getStackTrace().get(2).contains(c.getName()) == false) {
			throw new CcException("Allowed only calls from %s", c.getName());
		}
	}

	/**
	 * Broadcasts a launcher install-shortcut request whose icon is a resource of this app.
	 */
	public static void installShortcut(String title, Intent intent, int resourceId) {
		isAvaliablePermission("com.android.launcher.permission.INSTALL_SHORTCUT");

		Context context;
		Intent shortcutIntent;
		Intent.ShortcutIconResource shortcutIconResource;

		context = CcApplication.getInstance();
		shortcutIntent = getShortcutIntent(title, intent);
		shortcutIconResource = Intent.ShortcutIconResource.fromContext(context, resourceId);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIconResource);

		context.sendBroadcast(shortcutIntent);
	}

	/**
	 * Sends the same request with a bitmap icon instead of a resource.
	 */
	public static void installShortcut(String title, Intent intent, Bitmap bitmap) {
		isAvaliablePermission("com.android.launcher.permission.INSTALL_SHORTCUT");

		Context context;
		Intent shortcutIntent;

		context = CcApplication.getInstance();
		shortcutIntent = getShortcutIntent(title, intent);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);

		context.sendBroadcast(shortcutIntent);
	}

	/**
	 * Builds the install-shortcut broadcast shared by both installShortcut overloads. The
	 * "duplicate" extra is false, which asks the launcher not to add a second shortcut with the
	 * same name.
	 */
	private static Intent getShortcutIntent(String title, Intent intent) {
		Intent shortcutIntent;

		shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		shortcutIntent.putExtra("duplicate", false);

		return shortcutIntent;
	}

	/**
	 * Sends the uninstall-shortcut broadcast with the same name and target-intent extras that
	 * installShortcut uses.
	 */
	public static void uninstallShortcut(String title, Intent intent) {
		isAvaliablePermission("com.android.launcher.permission.UNINSTALL_SHORTCUT");

		Context context;
		Intent shortcutIntent;

		context = CcApplication.getInstance();
		shortcutIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

		context.sendBroadcast(shortcutIntent);
	}

	/**
	 * Broadcasts BADGE_COUNT_UPDATE with this package and the class name of its launch activity.
	 * The package must have a launcher activity, because getLaunchIntent returns null otherwise.
	 */
	public static void updateBadgeCount(int count) {
		Context context;
		Intent intent;
		String packageName;

		context = CcApplication.getInstance();
		packageName = context.getPackageName();

		intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count_package_name", packageName);
		intent.putExtra("badge_count_class_name", getLaunchIntent(packageName).getComponent().getClassName());
		intent.putExtra("badge_count", count);

		context.sendBroadcast(intent);
	}

	/**
	 * Outside debug mode this is always true. In debug mode it is true only if this process or its
	 * caller holds the permission.
	 */
	public static boolean isAvaliablePermission(String permission) {
		return isDebug() == false
			|| CcApplication.getInstance()
			.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Outside debug mode this is always true. In debug mode it searches the permissions of each
	 * permission group the package manager reports and returns true on the first exact name match.
	 * A group whose query fails is logged and skipped.
	 */
	public static boolean isSupportPermission(String permission) {
		if (isDebug() == false) return true;

		{
			boolean isSupported = false;

			PackageManager packageManager;
			List<PermissionGroupInfo> listGroup;
			List<PermissionInfo> listPermission;

			packageManager = CcApplication.getInstance().getPackageManager();
			listGroup = packageManager.getAllPermissionGroups(0);

			for (PermissionGroupInfo pgi : listGroup) {
				String strGroupName = pgi.name;

				try {
					listPermission = packageManager.queryPermissionsByGroup(strGroupName, 0);
					for (PermissionInfo pi : listPermission) {
						if (pi.name.equals(permission)) {
							isSupported = true;

							break;
						}
					}
				} catch (Exception e) {
					CcLog.printStackTrace(e);
				}

				// Leaves the outer loop once the inner loop has found a match.
				if (isSupported == true) {
					break;
				}
			}

			return isSupported;
		}
	}

	/**
	 * Debug-only check that throws CcException when the platform knows the permission but the app
	 * does not hold it. Permissions that isSupportPermission cannot find pass silently.
	 */
	public static void validatePermission(String permission) {
		if (isDebug() == false) return;

		if (isSupportPermission(permission) == true) {
			if (isAvaliablePermission(permission) == false) {
				String message = String.format("Require permission : %s ", permission);

				throw new CcException(message);
			}
		}
	}

	/**
	 * True when at least one activity can handle the intent.
	 */
	public static boolean isAvailableIntent(Intent intent) {
		return intent.resolveActivity(CcApplication.getInstance().getPackageManager()) != null;
	}

	/**
	 * MATCH_ALL turns off the platform's filtering of the results, so every matching activity is
	 * returned.
	 */
	public static List<ResolveInfo> getIntentInfoList(Intent base) {
		PackageManager packageManager = CcApplication.getInstance().getPackageManager();

		return packageManager.queryIntentActivities(base, PackageManager.MATCH_ALL);
	}

	/**
	 * Expands base into one explicit copy per resolving activity, each copy aimed at that activity
	 * by package and class name.
	 */
	public static ArrayList<Intent> getIntentList(Intent base) {
		ArrayList<Intent> list = new ArrayList<>();

		for (ResolveInfo resolveInfo : CcArrayUtils.foreach(getIntentInfoList(base))) {
			Intent intent = new Intent(base);

			intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);

			list.add(intent);
		}

		return list;
	}

	/**
	 * Converts the list to an array and delegates to the varargs overload.
	 */
	public static Intent createIntentChooser(String title, Intent base, ArrayList<Intent> initialIntents) {
		return createIntentChooser(title, base, initialIntents.toArray(new Intent[0]));
	}

	/**
	 * Builds a chooser for base and adds initial intents: explicit copies of each extra intent,
	 * one for each activity that does not already handle base, so no target appears twice.
	 * Components are matched by class name only, so the same class name in a different package is
	 * also skipped. Example: base resolves to A and B, and an extra intent resolves to B and C;
	 * only a copy aimed at C is added.
	 */
	public static Intent createIntentChooser(String title, Intent base, Intent... initialIntents) {
		ArrayList<ComponentName> excludeComponentNames = new ArrayList<>();

		for (ResolveInfo resolveInfo : getIntentInfoList(base)) {
			ComponentName componentName =
				new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);

			excludeComponentNames.add(componentName);
			CcLog.i("add component " + componentName);
		}

		ArrayList<Intent> listInitialIntents = new ArrayList<>();

		for (int i = 0; i < initialIntents.length; i++) {
			Intent intent = initialIntents[i];

			for (ResolveInfo resolveInfo : getIntentInfoList(intent)) {
				ComponentName componentName =
					new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
				boolean isContain = false;

				for (ComponentName excludeComponentName : excludeComponentNames) {
					String excludeClassName = excludeComponentName.getClassName();
					String currentClassName = componentName.getClassName();

					if (excludeClassName.equals(currentClassName)) {
						isContain = true;

						CcLog.i("skip component " + excludeComponentName);

						break;
					}
				}

				if (isContain == false) {
					Intent pluginIntent = new Intent(intent);

					pluginIntent.setComponent(componentName);

					listInitialIntents.add(pluginIntent);
					CcLog.i("add component " + componentName);
				}
			}
		}

		Intent chooserIntent = Intent.createChooser(base, title);

		// EXTRA_INITIAL_INTENTS is set only when at least one extra target remains.
		if (listInitialIntents.size() > 0) {
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
				listInitialIntents.toArray(new Intent[0]));
		}

		return chooserIntent;
	}

	/**
	 * Returns null when the package is not installed or has no launcher activity.
	 */
	public static Intent getLaunchIntent(String packageName) {
		PackageManager packageManager = CcApplication.getInstance().getPackageManager();

		return packageManager.getLaunchIntentForPackage(packageName);
	}

	public static boolean isForegroundActivity(Class clazz) {
		return isForegroundActivity(clazz.getName());
	}

	/**
	 * Compares the class name with the top activity of the most recent task, as reported by
	 * getRunningTasks(1).
	 */
	public static boolean isForegroundActivity(String className) {
		ActivityManager activityManager = (ActivityManager)CcApplication.getInstance()
			.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> activityMonitors = activityManager.getRunningTasks(1);
		ActivityManager.RunningTaskInfo taskInfo = activityMonitors.get(0);

		String topActivityName = taskInfo.topActivity.getClassName();

		return className.equals(topActivityName);
	}

	public static boolean isRunningService(Class clazz) {
		return isRunningService(clazz.getName());
	}

	/**
	 * Scans at most 10000 running services and matches them by exact class name.
	 */
	public static boolean isRunningService(String className) {
		boolean isRunning = false;
		ActivityManager manager = (ActivityManager)CcApplication.getInstance()
			.getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(10000)) {
			if (service != null && service.service.getClassName().equals(className)) {
				isRunning = true;

				break;
			}
		}

		return isRunning;
	}

	/**
	 * Check if the app is in foreground(top most).
	 *
	 * @return true if the app is on top. Otherwise false.
	 */
	public static boolean isForegroundApp() {
		return isForegroundApp(CcApplication.getInstance().getPackageName());
	}

	/**
	 * Check if the app is in foreground(top most).
	 *
	 * @return true if the app is on top. Otherwise false.
	 */
	public static boolean isForegroundApp(String packageName) {
		// A process counts only if its name equals the package name and its importance is
		// IMPORTANCE_FOREGROUND; processes with any other name are not considered.
		boolean isForegroundApp = false;

		ActivityManager activityManager = (ActivityManager)CcApplication.getInstance()
			.getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo :
			activityManager.getRunningAppProcesses()) {
			if (runningAppProcessInfo != null && runningAppProcessInfo.processName != null
				&& runningAppProcessInfo.processName.equals(packageName)
				&& runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isForegroundApp = true;

				break;
			}
		}

		return isForegroundApp;
	}

	/**
	 * Scans every installed package linearly for an exact name match.
	 */
	public static boolean isInstalledApp(String packageName) {
		boolean isInstalled = false;

		for (PackageInfo packageInfo : CcApplication.getInstance()
			.getPackageManager()
			.getInstalledPackages(PackageManager.GET_ACTIVITIES)) {
			if (packageInfo != null && packageInfo.packageName != null && packageInfo.packageName.equals(packageName)) {
				isInstalled = true;

				break;
			}
		}

		return isInstalled;
	}

	/**
	 * Returns the application's icon resource id, or 0 when the lookup fails.
	 */
	public static int getLauncherIcon() {
		try {
			Context context = CcApplication.getInstance();
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);

			return applicationInfo.icon;
		} catch (PackageManager.NameNotFoundException e) {
			CcLog.printStackTrace(e);
		}

		return 0;
	}

	/**
	 * Starts the package's launcher activity. Returns false, and starts nothing, when no launch
	 * intent exists.
	 */
	public static boolean startActivityForPackage(String packageName) {
		Context context;
		Intent intent;

		context = CcApplication.getInstance();

		if ((intent = context.getPackageManager()
			.getLaunchIntentForPackage(packageName)) != null) {
			context.startActivity(intent);

			return true;
		} else {
			return false;
		}
	}

	/**
	 * 외부 URI을 실행시키는 메소드
	 *
	 * @param strUri 실행시킬 외부 URI 문자열
	 */
	public static boolean startActionView(String strUri) {
		// The first try is silent, with isAlert false. If no activity handles the raw string,
		// CcNetworkUtils.parseUriString normalizes it and the call is retried with an alert, but
		// only when CcUrlParser accepts the result as a valid URL.
		if (startActionView(strUri, null, false) == true) {
			return true;
		} else {
			String str2Uri = CcNetworkUtils.parseUriString(strUri.toString());

			if (new CcUrlParser(str2Uri).isValidUrl()) {
				return startActionView(str2Uri, null);
			}
		}

		return false;
	}

	public static boolean startActionView(String uri, String type) {
		return startActionView(uri, type, true);
	}

	/**
	 * A string naming an existing file becomes a file: URI; anything else is parsed as a URI.
	 */
	public static boolean startActionView(String uri, String type, boolean isAlert) {
		File file = new File(uri);
		Uri fileUri = file.exists() == true
			? Uri.fromFile(file)
			: Uri.parse(uri)
			;

		return startActionView(fileUri, type, isAlert);
	}

	/**
	 * Resolving first means startActivity is only called when some activity handles the intent.
	 * Otherwise a toast appears only if isAlert is true, and the method returns false.
	 */
	public static boolean startActionView(Uri uri, String type, boolean isAlert) {
		Context context;
		Intent intent;

		context = CcApplication.getInstance();
		intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, type);

		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(intent);
			return true;
		} else {
			if (isAlert == true) {
				CcUtils.toast("실행가능한 앱이 없습니다");
			}
		}

		return false;
	}

	/**
	 * Opens this app's store page through the market: scheme, using the retry path of
	 * startActionView(String).
	 */
	public static boolean startPlaystore() {
		return startActionView("market://details?id=" + CcApplication.getInstance().getPackageName());
	}

	/**
	 * Sets the window's soft input state to visible, then focuses and shows the keyboard as the
	 * single-view overload does.
	 */
	public static void showKeyboard(Activity activity, View target) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		showKeyboard(target);
	}

	/**
	 * @see android.view.inputmethod.InputMethodManager#SHOW_IMPLICIT
	 * @see android.view.inputmethod.InputMethodManager#SHOW_FORCED
	 */
	public static void showKeyboard(View target) {
		// Focus is requested first, because the keyboard is shown for a view that has input focus.
		target.requestFocus();
		InputMethodManager inputMethodManager =
			(InputMethodManager)target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
	}

	@Deprecated
	public static void showKeyboard(Context context, View target) {
		target.requestFocus();
		InputMethodManager inputMethodManager =
			(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Flag 0 hides the keyboard unconditionally. breakKeyboard passes HIDE_NOT_ALWAYS instead,
	 * which does not hide a keyboard the user opened explicitly.
	 */
	public static void hideKeyboard(View target) {
		InputMethodManager inputMethodManager =
			(InputMethodManager)target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(target.getWindowToken(), 0);
	}

	/**
	 * @see android.view.inputmethod.InputMethodManager#HIDE_IMPLICIT_ONLY
	 * @see android.view.inputmethod.InputMethodManager#HIDE_NOT_ALWAYS
	 */
	public static void breakKeyboard(View target) {
		InputMethodManager inputMethodManager =
			(InputMethodManager)target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(target.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * The keyboard counts as visible when the part of the root view below the visible display
	 * frame is taller than 15% of the root height. Example: a root of 2000 px with a frame bottom
	 * of 1200 leaves 800 > 300, so visible. A bottom of 1900 leaves 100, so hidden, which keeps a
	 * navigation bar alone from counting.
	 */
	public static boolean isVisibleKeyboard(View view) {
		boolean visible = false;

		Rect r = new Rect();

		view.getWindowVisibleDisplayFrame(r);

		int screenHeight = view.getRootView().getHeight();
		int keypadHeight = screenHeight - r.bottom;

		if (keypadHeight > screenHeight * 0.15) {
			visible = true;
		}

		return visible;
	}

	/**
	 * Listens on the decor view, so every layout change in the window is checked against the last
	 * known keyboard state.
	 */
	public static void setKeyboardStateChangeListener(Activity activity,
		CcKeyboardStateChangeListener listener) {
		View view = activity.getWindow().getDecorView();

		view.getViewTreeObserver()
			.addOnGlobalLayoutListener(new KeyboardLayoutListener(view, listener));
	}

	/**
	 * Reports only keyboard changes that concern this EditText, following the focus rule in
	 * EditTextKeyboardListener.
	 */
	public static void setKeyboardStateChangeListener(EditText editText, CcKeyboardStateChangeListener listener) {
		editText.getViewTreeObserver()
			.addOnGlobalLayoutListener(new EditTextKeyboardListener(editText, listener));
	}

	/**
	 * 앱 캐시 제거.
	 */
	public static void clearAppCache() {
		Context context = CcApplication.getInstance();

		CcFileUtils.removeAllFiles(context.getCacheDir().getAbsolutePath());

		File externalCacheDir = context.getExternalCacheDir();

		// no external cache dir while shared storage is unavailable
		if (externalCacheDir != null) {
			CcFileUtils.removeAllFiles(externalCacheDir.getAbsolutePath());
		}
	}

	/**
	 * Below Honeycomb the legacy text clipboard is used. Otherwise a plain-text ClipData labelled
	 * "Label text" becomes the primary clip.
	 */
	public static void saveClipboard(String text) {
		Context context = CcApplication.getInstance();

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard =
				(android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);

			clipboard.setText(text);
		} else {
			android.content.ClipboardManager clipboard =
				(android.content.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
			android.content.ClipData clip = android.content.ClipData.newPlainText("Label text", text);

			clipboard.setPrimaryClip(clip);
		}
	}

	/**
	 * Returns the first clipboard item, or the empty string when the clipboard holds nothing.
	 */
	public static String loadClipboard() {
		ArrayList<String> list = loadClipboards();

		return list.size() > 0 ? list.get(0) : "";
	}

	@SuppressLint("NewApi")
	public static ArrayList<String> loadClipboards() {
		ArrayList<String> list = new ArrayList<>();
		Context context = CcApplication.getInstance();

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard =
				(android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
			CharSequence text = clipboard.getText();

			if (text != null) {
				list.add(text.toString());
			}
		} else {
			android.content.ClipboardManager clipboard =
				(android.content.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
			android.content.ClipData primaryClip = clipboard.getPrimaryClip();
			int count = primaryClip != null ? primaryClip.getItemCount() : 0;

			for (int i = 0; i < count; ++i) {
				list.add(primaryClip.getItemAt(i).coerceToText(context).toString());
			}
		}

		return list;
	}

	public static void startMediaScan(CcMediaScanListener listener) {
		startMediaScan(null, listener);
	}

	/**
	 * The receiver is registered only for a non-null listener. Without a path, external storage is
	 * scanned (by a media-mounted broadcast before KitKat); with a path, only that file is scanned.
	 */
	public static void startMediaScan(String path, CcMediaScanListener listener) {
		Context context = CcApplication.getInstance();

		if (listener != null) {
			// The filter also needs the "file" data scheme, because a filter with a scheme only
			// matches intents whose data uses that scheme, and the scan broadcasts carry file:
			// URIs.
			BroadcastReceiver receiver = new MediaScanReceiver(listener);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_STARTED);

			filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
			filter.addDataScheme("file");

			context.registerReceiver(receiver, filter);
		}

		// Before KitKat, a media-mounted broadcast for external storage starts a full scan.
		// Otherwise a scan-file broadcast is sent for the path or, when there is none, for the
		// storage root.
		if (path == null && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
				Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		} else {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + (path != null ? path : Environment.getExternalStorageDirectory()))));
		}
	}

	/**
	 * Receives the new keyboard visibility after each change the layout listeners detect.
	 */
	public interface CcKeyboardStateChangeListener {
		void onChange(boolean isVisible);
	}

	/**
	 * onStart and onFinish follow the scanner's started and finished broadcasts.
	 */
	public interface CcMediaScanListener {
		void onStart();
		void onFinish();
	}
}
