/*
 * get picks what to build from param. 0 returns schemaVersion as an int, 1 wraps a new
 * single-thread executor in an ExecutorProvider, and any other value builds scheduling settings
 * through create. Every call builds a fresh object, so each call with param 1 starts another
 * executor. create maps DEFAULT, HIGHEST and VERY_LOW to ConfigEntry values and returns settings
 * only when every Priority constant has an entry.
 */
package unnamed;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

public final class SchedulerConfigProvider implements Provider {
    public final byte param;

    public SchedulerConfigProvider(byte b) {
        this.param = b;
    }

    private static final ScheduleSettings create() {
        ConfigBuilder builder = new ConfigBuilder((byte) 24);
        HashMap hashMap = new HashMap();
        Set set = Collections.EMPTY_SET;
        ScheduleSettings settings = null;
        if (set != null) {
            // DEFAULT gets 30000 and 86400000 (one day in milliseconds) with no flags.
            ConfigEntry defaultEntry = new ConfigEntry(30000L, 86400000L, set);
            hashMap.put(Priority.DEFAULT, defaultEntry);
            if (set != null) {
                // HIGHEST gets 1000 with the same 86400000 and no flags.
                ConfigEntry highestEntry = new ConfigEntry(1000L, 86400000L, set);
                hashMap.put(Priority.HIGHEST, highestEntry);
                if (set != null) {
                    Set unmodifiableSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(new SchedulerConfig.Flag[]{SchedulerConfig.Flag.DEVICE_IDLE})));
                    if (unmodifiableSet != null) {
                        // VERY_LOW uses 86400000 for both values and is the only entry that
                        // requires the DEVICE_IDLE flag.
                        ConfigEntry veryLowEntry = new ConfigEntry(86400000L, 86400000L, unmodifiableSet);
                        hashMap.put(Priority.VERY_LOW, veryLowEntry);
                        // Three entries are put, so settings are built only if Priority has no
                        // more than three constants. Otherwise the error is reported and create
                        // returns null.
                        if (hashMap.keySet().size() >= Priority.values().length) {
                            new HashMap();
                            settings = new ScheduleSettings(builder, hashMap);
                        } else {
                            ErrorLog.reportError("Not all priorities have been configured");
                        }
                    } else {
                        Failures.nullPointer("Null flags");
                    }
                } else {
                    Failures.nullPointer("Null flags");
                }
            } else {
                Failures.nullPointer("Null flags");
            }
        } else {
            Failures.nullPointer("Null flags");
        }
        return settings;
    }

    @Override
    public final Object get() {
        switch (this.param) {
            case 0:
                // The int cast narrows schemaVersion, and the result is then boxed to an Integer
                // because get returns Object.
                return (int) SchemaInfo.schemaVersion;
            case 1:
                // The byte 1 is passed unchanged to ExecutorProvider.
                return new ExecutorProvider(Executors.newSingleThreadExecutor(), (byte) 1);
            default:
                return create();
        }
    }
}
