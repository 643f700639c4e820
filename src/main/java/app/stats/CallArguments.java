package app.stats;

import a6.m_2;
import a6.q_2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function1;

/**
 * The app-usage plugin on channel app_stats. Each call runs its fetcher on a background thread
 * and is answered on the main thread; a throw becomes an error reply.
 */
public final class CallArguments implements w5.b_2, q_2.MethodCallHandler {

    // A method's index here is its UsageDataFetcher selector
    private static final List<String> METHODS = Arrays.asList("queryEventStats", "queryEvents",
            "queryNetworkUsageStats", "queryNetworkUsageStatsByPackage", "getAppInfo", "getPackageInfo",
            "getAppIcon", "queryUsageEvents", "queryConfiguration", "queryUsageStats",
            "queryAndAggregateUsageStats");

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private Context context;
    private q_2 channel;

    @Override
    public void onAttachedToEngine(w5.a_2 binding) {
        this.context = binding.a;
        this.channel = new q_2(binding.c, "app_stats");
        this.channel.b(this);
    }

    @Override
    public void onDetachedFromEngine(w5.a_2 binding) {
        this.channel.b(null);
    }

    @Override
    public void onMethodCall(m_2 call, q_2.Result result) {
        int selector = METHODS.indexOf(call.method);
        Function1 fetcher;
        if (selector >= 0) {
            fetcher = new UsageDataFetcher(this.context, this, call, null, selector);
        } else if (call.method.equals("getInstalledPackages")) {
            fetcher = new InstalledPackagesFetcher(this.context, call, null);
        } else {
            result.notImplemented();
            return;
        }
        this.executor.execute(() -> {
            try {
                Object value = fetcher.invoke(null);
                this.mainThread.post(() -> result.success(value));
            } catch (Throwable thrown) {
                this.mainThread.post(() -> result.error(thrown.getClass().getSimpleName(), thrown.getMessage(), null));
            }
        });
    }

    /** The argument under key, a number, as a long. */
    public static long getTimeArgument(CallArguments plugin, m_2 call, String key) {
        return ((Number) call.a(key)).longValue();
    }

    public static int getNetworkTypeArgument(CallArguments plugin, m_2 call) {
        return ((Number) call.a("networkType")).intValue();
    }

    public static String getPackageNameArgument(m_2 call) {
        return call.a("packageName");
    }
}
