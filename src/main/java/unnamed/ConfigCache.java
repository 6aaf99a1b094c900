/*
 * Holds an executor and two config loaders, one for defaults and one for fetched values, plus
 * patterns that read strings as booleans. collectKeys turns the config a loader has stored into
 * the set of its key names.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

public final class ConfigCache {
    public static final Pattern TRUE_PATTERN;
    public static final Pattern FALSE_PATTERN;
    public final HashSet keys = new HashSet();
    public final Executor executor;
    public final RemoteConfigLoader defaultsConfig;
    public final RemoteConfigLoader fetchedConfig;

    public ConfigCache(Executor executor, RemoteConfigLoader remoteConfigLoader, RemoteConfigLoader remoteConfigLoader2) {
        this.executor = executor;
        this.defaultsConfig = remoteConfigLoader;
        this.fetchedConfig = remoteConfigLoader2;
    }

    /**
     * Returns an empty set when the loader has no stored config. Otherwise it returns every key of
     * the stored values, each cast to String.
     */
    public static HashSet collectKeys(RemoteConfigLoader configuration) {
        HashSet set = new HashSet();
        StoredConfig storedConfig = configuration.readStoredConfig();
        if (storedConfig != null) {
            Iterator keys = storedConfig.values.keys();
            while (keys.hasNext()) {
                set.add((String) keys.next());
            }
        }
        return set;
    }

    static {
        Charset.forName("UTF-8");
        // Flag 2 is Pattern.CASE_INSENSITIVE, so "TRUE" or "Yes" match. The anchors require the
        // whole input to be exactly one listed word.
        TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", 2);
        FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off|)$", 2);
    }
}
