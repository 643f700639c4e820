package app.stats;

import io.flutter.plugin.common.MethodCall;

import kotlin.jvm.functions.Function1;

import android.app.usage.ConfigurationStats;
import android.app.usage.NetworkStatsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.helpers.PackageHelper;
import app.network.NetworkStatsHelper;
import app.platform.PlatformApi;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs one query, picked by selector, and returns a list or map built from it. Numbers and
 * timestamps become decimal strings, so receivers always get text, never numeric values.
 */
public final class UsageDataFetcher extends SuspendLambda implements Function1<Object, Object> {

    // Chooses which query j runs
    public final int selector;
    public final MethodCall call;
    public final CallArguments arguments;
    public final Context context;

    public UsageDataFetcher(Context context, CallArguments arguments, MethodCall methodCall, kotlin.coroutines.Continuation continuation, int selector) {
        super(1, continuation);
        this.context = context;
        this.arguments = arguments;
        this.call = methodCall;
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each branch builds a fresh instance with the same context, arguments, call and selector,
        // plus the new continuation, then runs it at once.
        switch (this.selector) {
            case 0: {
                kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
                MethodCall call = this.call;
                return new UsageDataFetcher(this.context, this.arguments, call, continuation, 0).invokeSuspend(kotlin.Unit.INSTANCE);
            }
            case 1: {
                kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
                MethodCall call = this.call;
                return new UsageDataFetcher(this.context, this.arguments, call, continuation, 1).invokeSuspend(kotlin.Unit.INSTANCE);
            }
            case 2: {
                kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
                MethodCall call = this.call;
                return new UsageDataFetcher(this.context, this.arguments, call, continuation, 2).invokeSuspend(kotlin.Unit.INSTANCE);
            }
            case 3: {
                kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
                MethodCall call = this.call;
                return new UsageDataFetcher(this.context, this.arguments, call, continuation, 3).invokeSuspend(kotlin.Unit.INSTANCE);
            }
            case 4: {
                kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
                MethodCall call = this.call;
                return new UsageDataFetcher(this.context, this.arguments, call, continuation, 4).invokeSuspend(kotlin.Unit.INSTANCE);
            }
            case 5: {
                kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
                MethodCall call = this.call;
                return new UsageDataFetcher(this.context, this.arguments, call, continuation, 5).invokeSuspend(kotlin.Unit.INSTANCE);
            }
            case 6: {
                kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
                MethodCall call = this.call;
                return new UsageDataFetcher(this.context, this.arguments, call, continuation, 6).invokeSuspend(kotlin.Unit.INSTANCE);
            }
            case 7: {
                kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
                MethodCall call = this.call;
                return new UsageDataFetcher(this.context, this.arguments, call, continuation, 7).invokeSuspend(kotlin.Unit.INSTANCE);
            }
            case 8: {
                kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
                MethodCall call = this.call;
                return new UsageDataFetcher(this.context, this.arguments, call, continuation, 8).invokeSuspend(kotlin.Unit.INSTANCE);
            }
            case 9: {
                kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
                MethodCall call = this.call;
                return new UsageDataFetcher(this.context, this.arguments, call, continuation, 9).invokeSuspend(kotlin.Unit.INSTANCE);
            }
            default: {
                kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
                MethodCall call = this.call;
                // A selector outside 0 to 9 is rebuilt as 10. The default branch of j handles it,
                // so the query stays the same.
                return new UsageDataFetcher(this.context, this.arguments, call, continuation, 10).invokeSuspend(kotlin.Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        try {
            switch (this.selector) {
                case 0: {
                    kotlin.ResultKt.throwOnFailure(object);
                    long start = CallArguments.getTimeArgument(this.arguments, this.call, "start");
                    long end = CallArguments.getTimeArgument(this.arguments, this.call, "end");

                    // When intervalType is absent the interval is 4, which is
                    // UsageStatsManager.INTERVAL_BEST. A supplied value is passed on unchecked.
                    int interval;
                    Number arg = (Number) this.call.argument("intervalType");
                    if (arg != null) {
                        interval = arg.intValue();
                    } else {
                        interval = UsageStatsManager.INTERVAL_BEST;
                    }

                    return PlatformApi.queryEventStats(this.context, start, end, interval);
                }
                case 1: {
                    kotlin.ResultKt.throwOnFailure(object);
                    long start = CallArguments.getTimeArgument(this.arguments, this.call, "start");
                    long end = CallArguments.getTimeArgument(this.arguments, this.call, "end");

                    return PlatformApi.queryEvents(this.context, start, end);
                }
                case 2: {
                    kotlin.ResultKt.throwOnFailure(object);
                    long start = CallArguments.getTimeArgument(this.arguments, this.call, "start");
                    long end = CallArguments.getTimeArgument(this.arguments, this.call, "end");

                    int networkType = CallArguments.getNetworkTypeArgument(this.arguments, this.call);
                    Context context = this.context;
                    NetworkType networkTypeEnum;
                    // Only 2 and 3 pick a specific network. Any other value, including an unknown
                    // one, queries all networks.
                    switch (networkType) {
                        case 2:
                            networkTypeEnum = NetworkType.WiFi;
                            break;
                        case 3:
                            networkTypeEnum = NetworkType.Mobile;
                            break;
                        default:
                            networkTypeEnum = NetworkType.All;
                    }

                    // The cast assumes the network stats service exists. If getSystemService
                    // returns null, the null reaches the helper unchanged.
                    NetworkStatsManager networkStatsManager = (NetworkStatsManager) context.getSystemService("netstats");
                    String subscriberId = null;
                    // The subscriber id is only read below API 29
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        // Any exception, such as a denied phone permission, leaves subscriberId
                        // null. The stats query still runs.
                        try {
                            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                            subscriberId = telephonyManager != null ? telephonyManager.getSubscriberId() : null;
                        } catch (Exception ignored) {
                            subscriberId = null;
                        }
                    }

                    // The loop adds one entry for every installed application, whatever traffic
                    // the helper reports for it.
                    List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(0);
                    ArrayList<Object> result = new ArrayList<Object>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(apps, 10));
                    Iterator<ApplicationInfo> iterator = apps.iterator();
                    while (iterator.hasNext()) {
                        ApplicationInfo appInfo = iterator.next();
                        AppNetworkStats networkStats = NetworkStatsHelper.getAppNetworkStats(appInfo, networkStatsManager, start, end, networkTypeEnum, subscriberId);
                        // Each entry holds packageName, rxTotalBytes and txTotalBytes. The byte
                        // counts are decimal strings, so 1048576 arrives as "1048576".
                        result.add(kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair("packageName", appInfo.packageName), new kotlin.Pair("rxTotalBytes", String.valueOf(networkStats.rxTotalBytes)), new kotlin.Pair("txTotalBytes", String.valueOf(networkStats.txTotalBytes))}));
                    }

                    return result;
                }
                case 3: {
                    kotlin.ResultKt.throwOnFailure(object);
                    long start = CallArguments.getTimeArgument(this.arguments, this.call, "start");
                    long end = CallArguments.getTimeArgument(this.arguments, this.call, "end");
                    int networkType = CallArguments.getNetworkTypeArgument(this.arguments, this.call);
                    String packageName = CallArguments.getPackageNameArgument(this.call);
                    Context context = this.context;
                    // All is preset so that any value other than 2 or 3 keeps it. This gives the
                    // same mapping as selector 2.
                    NetworkType networkTypeEnum = NetworkType.All;
                    switch (networkType) {
                        case 2:
                            networkTypeEnum = NetworkType.WiFi;
                            break;
                        case 3:
                            networkTypeEnum = NetworkType.Mobile;
                            break;
                    }

                    NetworkStatsManager networkStatsManager = (NetworkStatsManager) context.getSystemService("netstats");
                    String subscriberId = null;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        try {
                            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                            subscriberId = telephonyManager != null ? telephonyManager.getSubscriberId() : null;
                        } catch (Exception ignored) {
                            subscriberId = null;
                        }
                    }

                    // An unknown package throws NameNotFoundException here. It propagates out of
                    // j, unlike selectors 5 and 6, which return null instead.
                    ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                    AppNetworkStats networkStats = NetworkStatsHelper.getAppNetworkStats(applicationInfo, networkStatsManager, start, end, networkTypeEnum, subscriberId);
                    return kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair("packageName", applicationInfo.packageName), new kotlin.Pair("rxTotalBytes", String.valueOf(networkStats.rxTotalBytes)), new kotlin.Pair("txTotalBytes", String.valueOf(networkStats.txTotalBytes))});
                }
                case 4: {
                    kotlin.ResultKt.throwOnFailure(object);
                    String packageName = CallArguments.getPackageNameArgument(this.call);
                    return PackageHelper.getAppInfo(this.context, packageName);
                }
                case 5: {
                    kotlin.ResultKt.throwOnFailure(object);
                    String packageName = CallArguments.getPackageNameArgument(this.call);
                    Context context = this.context;
                    PackageManager packageManager = context.getPackageManager();
                    // An unknown package yields null
                    Map map = null;
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                        map = PlatformApi.getPackageInfo(packageManager, packageInfo);
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                    return map;
                }
                case 6: {
                    kotlin.ResultKt.throwOnFailure(object);
                    String packageName = CallArguments.getPackageNameArgument(this.call);
                    Context context = this.context;
                    // An unknown package yields null
                    byte[] icon = null;
                    try {
                        Drawable applicationIcon = context.getPackageManager().getApplicationIcon(packageName);
                        icon = PlatformApi.drawableToBytes(applicationIcon);
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                    return icon;
                }
                case 7: {
                    kotlin.ResultKt.throwOnFailure(object);
                    long start = CallArguments.getTimeArgument(this.arguments, this.call, "start");
                    long end = CallArguments.getTimeArgument(this.arguments, this.call, "end");
                    Context context = this.context;
                    Object systemService = context.getSystemService("usagestats");
                    // The window runs from start to end as returned by CallArguments. This branch
                    // does no check of its own on their order.
                    UsageEvents events = ((UsageStatsManager) systemService).queryEvents(start, end);
                    ArrayList<Object> result = new ArrayList<Object>();
                    while (events.hasNextEvent()) {
                        // A new Event is filled on each pass because getNextEvent overwrites the
                        // object it is given.
                        UsageEvents.Event event = new UsageEvents.Event();
                        events.getNextEvent(event);
                        result.add(PlatformApi.usageEventToMap(event));
                    }

                    return result;
                }
                case 8: {
                    kotlin.ResultKt.throwOnFailure(object);
                    long start = CallArguments.getTimeArgument(this.arguments, this.call, "start");
                    long end = CallArguments.getTimeArgument(this.arguments, this.call, "end");
                    Context context = this.context;
                    Object systemService = context.getSystemService("usagestats");
                    // The interval is fixed at 4 (INTERVAL_BEST). Unlike selectors 0 and 9, this
                    // branch never reads intervalType.
                    List<ConfigurationStats> configurations = ((UsageStatsManager) systemService).queryConfigurations(UsageStatsManager.INTERVAL_BEST, start, end);
                    ArrayList<Object> result = new ArrayList<Object>();
                    Iterator<ConfigurationStats> iterator = configurations.iterator();
                    while (iterator.hasNext()) {
                        ConfigurationStats stats = iterator.next();
                        result.add(kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{
                                new kotlin.Pair("activationCount", String.valueOf(stats.getActivationCount())),
                                new kotlin.Pair("totalTimeActive", String.valueOf(stats.getTotalTimeActive())),
                                new kotlin.Pair("configuration", stats.getConfiguration().toString()),
                                new kotlin.Pair("lastTimeActive", String.valueOf(stats.getLastTimeActive())),
                                new kotlin.Pair("firstTimeStamp", String.valueOf(stats.getFirstTimeStamp())),
                                new kotlin.Pair("lastTimeStamp", String.valueOf(stats.getLastTimeStamp()))
                        }));
                    }

                    return result;
                }
                case 9: {
                    kotlin.ResultKt.throwOnFailure(object);
                    long start = CallArguments.getTimeArgument(this.arguments, this.call, "start");
                    long end = CallArguments.getTimeArgument(this.arguments, this.call, "end");

                    int interval;
                    Number arg = (Number) this.call.argument("intervalType");
                    if (arg != null) {
                        interval = arg.intValue();
                    } else {
                        interval = UsageStatsManager.INTERVAL_BEST;
                    }

                    Context context = this.context;
                    Object systemService = context.getSystemService("usagestats");
                    // The interval comes from intervalType, or 4 when absent. The result can hold
                    // several entries for the same package.
                    List<UsageStats> list = ((UsageStatsManager) systemService).queryUsageStats(interval, start, end);
                    ArrayList<Object> result = new ArrayList<Object>();
                    Iterator<UsageStats> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        UsageStats stats = iterator.next();
                        result.add(kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair("firstTimeStamp", String.valueOf(stats.getFirstTimeStamp())), new kotlin.Pair("lastTimeStamp", String.valueOf(stats.getLastTimeStamp())), new kotlin.Pair("lastTimeUsed", String.valueOf(stats.getLastTimeUsed())), new kotlin.Pair("packageName", stats.getPackageName().toString()), new kotlin.Pair("totalTimeInForeground", String.valueOf(stats.getTotalTimeInForeground()))}));
                    }

                    return result;
                }
                default: {
                    kotlin.ResultKt.throwOnFailure(object);
                    long start = CallArguments.getTimeArgument(this.arguments, this.call, "start");
                    long end = CallArguments.getTimeArgument(this.arguments, this.call, "end");
                    Context context = this.context;
                    Object systemService = context.getSystemService("usagestats");
                    Map<String, UsageStats> aggregated = ((UsageStatsManager) systemService).queryAndAggregateUsageStats(start, end);
                    // LinkedHashMap keeps the iteration order of the platform map's keys. Each key
                    // maps to one stats map.
                    Map<String, Object> result = new LinkedHashMap<String, Object>();
                    Iterator<String> iterator = aggregated.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        UsageStats stats = aggregated.get(key);
                        kotlin.Pair[] pairs = new kotlin.Pair[5];
                        // If a key has no stats object, String.valueOf receives a null Object and
                        // stores the text "null" for every field. No exception is thrown.
                        pairs[0] = new kotlin.Pair("firstTimeStamp", String.valueOf(stats != null ? stats.getFirstTimeStamp() : null));
                        pairs[1] = new kotlin.Pair("lastTimeStamp", String.valueOf(stats != null ? stats.getLastTimeStamp() : null));
                        pairs[2] = new kotlin.Pair("lastTimeUsed", String.valueOf(stats != null ? stats.getLastTimeUsed() : null));
                        pairs[3] = new kotlin.Pair("packageName", String.valueOf(stats != null ? stats.getPackageName() : null));
                        pairs[4] = new kotlin.Pair("totalTimeInForeground", String.valueOf(stats != null ? stats.getTotalTimeInForeground() : null));
                        result.put(key, kotlin.collections.MapsKt.mapOf(pairs));
                    }

                    return result;
                }
            }
        } catch (Throwable thrown) {
            // Every throwable from the branches is rethrown unchanged, including checked ones, and
            // is not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as NameNotFoundException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast does nothing at runtime. The original exception is thrown as
        // is.
        throw (T) thrown;
    }
}
