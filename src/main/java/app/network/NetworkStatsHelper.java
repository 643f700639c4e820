package app.network;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;

import app.stats.AppNetworkStats;
import app.stats.NetworkType;

/** Per-app network use from NetworkStatsManager. */
public final class NetworkStatsHelper {

    private NetworkStatsHelper() {
    }

    /** The uid's received and sent bytes over the window, on WiFi, Mobile or both (All). */
    public static AppNetworkStats getAppNetworkStats(ApplicationInfo appInfo, NetworkStatsManager manager, long start, long end, NetworkType type, String subscriberId) {
        int[] networks = type == NetworkType.WiFi ? new int[]{ConnectivityManager.TYPE_WIFI}
                : type == NetworkType.Mobile ? new int[]{ConnectivityManager.TYPE_MOBILE}
                : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE};
        long rx = 0;
        long tx = 0;
        for (int network : networks) {
            try (NetworkStats stats = manager.queryDetailsForUid(network, subscriberId, start, end, appInfo.uid)) {
                NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                while (stats.getNextBucket(bucket)) {
                    rx += bucket.getRxBytes();
                    tx += bucket.getTxBytes();
                }
            }
        }
        return new AppNetworkStats(rx, tx);
    }
}
