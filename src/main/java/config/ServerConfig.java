/*
 * Gives the HTTP endpoint that every request posts to: the system property hykb.server when set,
 * else a local default. getAntiWebUrl appends "anti" to that base.
 */
package config;

/**
 * The server's base URL comes from the system property "hykb.server".
 */
public final class ServerConfig {
    private static final ServerConfig INSTANCE = new ServerConfig();

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        // Read on every call, so a property set later applies to the next request; the appended
        // path relies on a trailing slash, as the default has.
        return System.getProperty("hykb.server", "http://127.0.0.1:8839/");
    }

    public String getAntiWebUrl() {
        return getBaseUrl() + "anti";
    }
}
