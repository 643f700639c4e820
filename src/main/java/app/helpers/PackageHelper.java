package app.helpers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Package lookups for the app-usage plugin. */
public final class PackageHelper {

    private PackageHelper() {
    }

    /** The app's ApplicationInfo as a map; numbers and flags as strings. */
    public static Map getAppInfo(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
        return MapsKt.mapOf(new Pair[]{new Pair("packageName", info.packageName), new Pair("appName", String.valueOf(pm.getApplicationLabel(info))), new Pair("uid", String.valueOf(info.uid)), new Pair("enabled", String.valueOf(info.enabled)), new Pair("isSystemApp", String.valueOf((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0)), new Pair("targetSdkVersion", String.valueOf(info.targetSdkVersion))});
    }
}
