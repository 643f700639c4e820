package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.ConfigurationStats;
import android.app.usage.EventStats;
import android.app.usage.UsageStatsManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStatsHistory;
import android.net.NetworkTemplate;

import com.example.planb_agent.DartSide;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowUsageStatsManager.EventBuilder;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

/** The app_stats channel's queries on data seeded into Robolectric; the window is 0 to 4 h. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStatsTest.DeviceUsageStats.class)
public class AppStatsTest {
    private static final long H = 3_600_000L;
    private final ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    private final ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) RuntimeEnvironment.getApplication().getSystemService("usagestats"));
    private DartSide dart;

    /** The device's event stats and configuration stats (Robolectric keeps none): two of each over the window. */
    @Implements(UsageStatsManager.class)
    public static class DeviceUsageStats extends ShadowUsageStatsManager {
        @Implementation
        protected List<EventStats> queryEventStats(int interval, long start, long end) {
            List<EventStats> list = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                EventStats stats = new EventStats();
                stats.mEventType = 14 + i;
                stats.mCount = i;
                stats.mTotalTime = i * 1000L;
                stats.mBeginTimeStamp = start;
                stats.mEndTimeStamp = end;
                stats.mLastEventTime = end - i;
                list.add(stats);
            }
            return list;
        }

        @Implementation
        protected List<ConfigurationStats> queryConfigurations(int interval, long start, long end) {
            List<ConfigurationStats> list = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                ConfigurationStats stats = new ConfigurationStats();
                stats.mConfiguration = new Configuration();
                stats.mConfiguration.orientation = i;
                stats.mActivationCount = i;
                stats.mTotalTimeActive = i * 1000L;
                stats.mLastTimeActive = end - i;
                stats.mBeginTimeStamp = start;
                stats.mEndTimeStamp = end;
                list.add(stats);
            }
            return list;
        }
    }

    private static <T> T fake(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }

    @Before
    public void setUp() {
        install("com.a", 10001, 0);
        install("com.b", 10002, ApplicationInfo.FLAG_SYSTEM);
        // The device's traffic record of a uid: two buckets; mobile 1000 times WiFi, com.b twice com.a
        INetworkStatsSession session = fake(INetworkStatsSession.class, (proxy, method, args) -> {
            if (!method.getName().equals("getHistoryIntervalForUid")) {
                return null;
            }
            long k = (int) args[1] % 100 * (((NetworkTemplate) args[0]).getMatchRule() == NetworkTemplate.MATCH_WIFI ? 1 : 1000);
            return new NetworkStatsHistory.Builder(H, 2).addEntry(new NetworkStatsHistory.Entry(0, 0, 100 * k, 1, 10 * k, 1, 0))
                    .addEntry(new NetworkStatsHistory.Entry(H, 0, 200 * k, 1, 20 * k, 1, 0)).build();
        });
        ShadowServiceManager.addBinderService("netstats", INetworkStatsService.class,
                fake(INetworkStatsService.class, (proxy, method, args) -> method.getName().equals("openSessionForUsageStats") ? session : null));
        this.dart = new DartSide();
    }

    private void install(String name, int uid, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = "1." + uid % 100;
        info.setLongVersionCode(uid);
        info.firstInstallTime = 1000;
        info.lastUpdateTime = 2000;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.uid = uid;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = name.toUpperCase();
        this.packages.installPackage(info);
    }

    private Object[] send(String method, Object... pairs) throws InterruptedException {
        Map<String, Object> args = new HashMap<>(Map.of("start", 0L, "end", 4 * H));
        for (int i = 0; i < pairs.length; i += 2) {
            args.put((String) pairs[i], pairs[i + 1]);
        }
        return this.dart.reply(this.dart.send("app_stats", method, args));
    }

    private Object call(String method, Object... pairs) throws InterruptedException {
        return send(method, pairs)[0];
    }

    private static Map<String, String> stats(String name, long first, long last, long foreground) {
        return Map.of("packageName", name, "firstTimeStamp", "" + first, "lastTimeStamp", "" + last, "lastTimeUsed", "" + last,
                "totalTimeInForeground", "" + foreground);
    }

    /** Seeds usage stats under interval; returns them as the channel gives them. */
    private Map<String, String> seed(int interval, String name, long first, long last, long foreground) {
        this.usage.addUsageStats(interval, UsageStatsBuilder.newBuilder().setPackageName(name).setFirstTimeStamp(first)
                .setLastTimeStamp(last).setLastTimeUsed(last).setTotalTimeInForeground(foreground).build());
        return stats(name, first, last, foreground);
    }

    @Test
    public void usageStatsByIntervalAndAggregated() throws Exception {
        Set<?> weekly = Set.of(seed(1, "com.a", 0, 2 * H, 60), seed(1, "com.b", 0, 2 * H, 70));
        Map<String, String> b = seed(4, "com.b", H, 2 * H, 5);
        Set<?> best = Set.of(seed(4, "com.a", 0, H, 10), seed(4, "com.a", H, 2 * H, 20), b);
        assertEquals(weekly, Set.copyOf((List<?>) call("queryUsageStats", "intervalType", 1)));
        assertEquals(best, Set.copyOf((List<?>) call("queryUsageStats")));
        assertEquals(Map.of("com.a", stats("com.a", 0, 2 * H, 30), "com.b", b), call("queryAndAggregateUsageStats"));
    }

    @Test
    public void eventsInWindow() throws Exception {
        List<Map<String, String>> expected = new ArrayList<>();
        for (int hour = 1; hour <= 5; hour += 2) {
            String name = hour == 3 ? "com.b" : "com.a";
            this.usage.addEvent(EventBuilder.buildEvent().setPackage(name).setClass(name + ".Main").setTimeStamp(hour * H).setEventType(hour).build());
            if (hour < 4) {
                expected.add(Map.of("eventType", "" + hour, "timeStamp", "" + hour * H, "packageName", name, "className", name + ".Main"));
            }
        }
        assertEquals(expected, call("queryUsageEvents"));
        assertEquals(expected, call("queryEvents"));
    }

    @Test
    public void eventStatsAndConfigurations() throws Exception {
        List<?> events = (List<?>) call("queryEventStats");
        List<?> configurations = (List<?>) call("queryConfiguration");
        assertEquals(List.of(2, 2), List.of(events.size(), configurations.size()));
        for (int i = 1; i <= 2; i++) {
            Configuration configuration = new Configuration();
            configuration.orientation = i;
            assertEquals(Map.of("eventType", "" + (14 + i), "count", "" + i, "totalTime", i + "000", "firstTimeStamp", "0",
                    "lastTimeStamp", "" + 4 * H, "lastEventTime", "" + (4 * H - i)), events.get(i - 1));
            assertEquals(Map.of("activationCount", "" + i, "totalTimeActive", i + "000", "configuration", configuration.toString(),
                    "lastTimeActive", "" + (4 * H - i), "firstTimeStamp", "0", "lastTimeStamp", "" + 4 * H), configurations.get(i - 1));
        }
    }

    private static Map<String, String> traffic(String name, long rx, long tx) {
        return Map.of("packageName", name, "rxTotalBytes", "" + rx, "txTotalBytes", "" + tx);
    }

    @Test
    public void networkUsage() throws Exception {
        // networkType 2 WiFi, 3 Mobile, 1 All; f times com.a's WiFi bytes
        for (int[] type : new int[][]{{2, 1}, {3, 1000}, {1, 1001}}) {
            List<?> all = (List<?>) call("queryNetworkUsageStats", "networkType", type[0]);
            int f = type[1];
            assertEquals(List.of(true, true), List.of(all.contains(traffic("com.a", 300 * f, 30 * f)), all.contains(traffic("com.b", 600 * f, 60 * f))));
        }
        assertEquals(traffic("com.b", 600000, 60000), call("queryNetworkUsageStatsByPackage", "networkType", 3, "packageName", "com.b"));
        assertEquals("NameNotFoundException", send("queryNetworkUsageStatsByPackage", "networkType", 2, "packageName", "com.none")[0]);
    }

    @Test
    public void appAndPackageInfo() throws Exception {
        Map<?, ?> a = (Map<?, ?>) call("getAppInfo", "packageName", "com.a");
        Map<?, ?> b = (Map<?, ?>) call("getAppInfo", "packageName", "com.b");
        assertEquals(List.of("COM.A", "10001", "false", "COM.B", "10002", "true"), List.of(a.get("appName"), a.get("uid"),
                a.get("isSystemApp"), b.get("appName"), b.get("uid"), b.get("isSystemApp")));
        assertEquals(Map.of("packageName", "com.b", "appName", "COM.B", "versionName", "1.2", "versionCode", "10002",
                "firstInstallTime", "1000", "lastUpdateTime", "2000"), call("getPackageInfo", "packageName", "com.b"));
        assertNull(call("getPackageInfo", "packageName", "com.none"));
    }

    @Test
    public void appIconAsPng() throws Exception {
        for (int size = 8; size <= 16; size += 8) {
            String name = size == 8 ? "com.a" : "com.b";
            this.packages.setApplicationIcon(name, new BitmapDrawable(null, Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)));
            byte[] png = (byte[]) call("getAppIcon", "packageName", name);
            assertEquals("\u0089PNG\r\n\u001a\n", new String(png, 0, 8, "ISO-8859-1"));
            assertEquals(size, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        }
        assertNull(call("getAppIcon", "packageName", "com.none"));
    }

    private List<?> names(boolean includeSystem) throws InterruptedException {
        List<?> all = (List<?>) call("getInstalledPackages", "includeSystem", includeSystem);
        return all.stream().map(p -> ((Map<?, ?>) p).get("packageName")).filter(n -> n.equals("com.a") || n.equals("com.b")).collect(Collectors.toList());
    }

    @Test
    public void installedPackagesWithAndWithoutSystem() throws Exception {
        assertEquals(List.of("com.a", "com.b"), names(true));
        assertEquals(List.of("com.a"), names(false));
        assertNull(send("queryNothing"));
    }
}
