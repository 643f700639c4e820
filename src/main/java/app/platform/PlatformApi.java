package app.platform;

import android.app.usage.EventStats;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Platform queries and conversions for the app-usage plugin. Numbers become decimal strings.
 */
public final class PlatformApi {

    private PlatformApi() {
    }

    public static Map getPackageInfo(PackageManager pm, PackageInfo info) {
        return MapsKt.mapOf(new Pair[]{new Pair("packageName", info.packageName), new Pair("appName", String.valueOf(pm.getApplicationLabel(info.applicationInfo))), new Pair("versionName", info.versionName), new Pair("versionCode", String.valueOf(info.getLongVersionCode())), new Pair("firstInstallTime", String.valueOf(info.firstInstallTime)), new Pair("lastUpdateTime", String.valueOf(info.lastUpdateTime))});
    }

    public static List<Object> queryEventStats(Context context, long start, long end, int interval) {
        List<Object> result = new ArrayList<Object>();
        for (EventStats stats : ((UsageStatsManager) context.getSystemService("usagestats")).queryEventStats(interval, start, end)) {
            result.add(MapsKt.mapOf(new Pair[]{new Pair("eventType", String.valueOf(stats.getEventType())), new Pair("count", String.valueOf(stats.getCount())), new Pair("totalTime", String.valueOf(stats.getTotalTime())), new Pair("firstTimeStamp", String.valueOf(stats.getFirstTimeStamp())), new Pair("lastTimeStamp", String.valueOf(stats.getLastTimeStamp())), new Pair("lastEventTime", String.valueOf(stats.getLastEventTime()))}));
        }
        return result;
    }

    public static List<Object> queryEvents(Context context, long start, long end) {
        UsageEvents events = ((UsageStatsManager) context.getSystemService("usagestats")).queryEvents(start, end);
        List<Object> result = new ArrayList<Object>();
        while (events.hasNextEvent()) {
            UsageEvents.Event event = new UsageEvents.Event();
            events.getNextEvent(event);
            result.add(usageEventToMap(event));
        }
        return result;
    }

    public static Map usageEventToMap(UsageEvents.Event event) {
        return MapsKt.mapOf(new Pair[]{new Pair("eventType", String.valueOf(event.getEventType())), new Pair("timeStamp", String.valueOf(event.getTimeStamp())), new Pair("packageName", event.getPackageName()), new Pair("className", event.getClassName())});
    }

    /** The drawable drawn at its own size, as PNG bytes. */
    public static byte[] drawableToBytes(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
