package app.stats;

/**
 * Holds the received and transmitted byte totals for one app. Two instances are equal only when
 * both totals match.
 */
public final class AppNetworkStats {

    public final long rxTotalBytes;

    public final long txTotalBytes;

    public AppNetworkStats(long rxTotalBytes, long txTotalBytes) {
        this.rxTotalBytes = rxTotalBytes;
        this.txTotalBytes = txTotalBytes;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppNetworkStats)) {
            return false;
        }
        AppNetworkStats appNetworkStats = (AppNetworkStats) obj;
        return this.rxTotalBytes == appNetworkStats.rxTotalBytes && this.txTotalBytes == appNetworkStats.txTotalBytes;
    }

    public final int hashCode() {
        // This hashes both fields that equals compares, as 31 * hash(rx) + hash(tx). Equal objects
        // therefore always hash alike.
        return Long.hashCode(this.txTotalBytes) + (Long.hashCode(this.rxTotalBytes) * 31);
    }

    public final String toString() {
        return "AppNetworkStats(rxTotalBytes=" + this.rxTotalBytes + ", txTotalBytes=" + this.txTotalBytes + ")";
    }
}
