package app.stats;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function1;

/**
 * The app-usage plugin on channel app_stats. Each call runs its fetcher on a background thread
 * and is answered on the main thread; a throw becomes an error reply.
 */
public final class CallArguments implements FlutterPlugin, MethodChannel.MethodCallHandler {

    // A method's index here is its UsageDataFetcher selector
    private static final List<String> METHODS = Arrays.asList("queryEventStats", "queryEvents",
            "queryNetworkUsageStats", "queryNetworkUsageStatsByPackage", "getAppInfo", "getPackageInfo",
            "getAppIcon", "queryUsageEvents", "queryConfiguration", "queryUsageStats",
            "queryAndAggregateUsageStats");

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private Context context;
    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        this.context = binding.getApplicationContext();
        this.channel = new MethodChannel(binding.getBinaryMessenger(), "app_stats");
        this.channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        this.channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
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
    public static long getTimeArgument(CallArguments plugin, MethodCall call, String key) {
        return ((Number) call.argument(key)).longValue();
    }

    public static int getNetworkTypeArgument(CallArguments plugin, MethodCall call) {
        return ((Number) call.argument("networkType")).intValue();
    }

    public static String getPackageNameArgument(MethodCall call) {
        return call.argument("packageName");
    }
}
