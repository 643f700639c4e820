package app.stats;

/**
 * Fetchers map network type argument 2 to WiFi and 3 to Mobile. Every other value maps to All.
 */
public enum NetworkType {
    All,
    WiFi,
    Mobile;

    private NetworkType() {
    }
}
