/*
 * Each instance is a selector tagged by flagId. getValue uses that id to read one stored setting
 * and returns it as a String, Long, Integer or Boolean. The twenty shared constants FLAG_0 to
 * FLAG_19 are built once when the class loads, with ids 0 to 19. selectModule is separate from
 * getValue and does not use flagId: it asks a policy for a local version and then a remote version
 * and records which one was chosen.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class ConfigFlag implements ConfigValueSupplier, ModuleSelector {
    public static final ConfigFlag FLAG_0 = new ConfigFlag((byte) 0);
    public static final ConfigFlag FLAG_1 = new ConfigFlag((byte) 1);
    public static final ConfigFlag FLAG_2;
    public static final ConfigFlag FLAG_3;
    public static final ConfigFlag FLAG_4;
    public static final ConfigFlag FLAG_5;
    public static final ConfigFlag FLAG_6;
    public static final ConfigFlag FLAG_7;
    public static final ConfigFlag FLAG_8;
    public static final ConfigFlag FLAG_9;
    public static final ConfigFlag FLAG_10;
    public static final ConfigFlag FLAG_11;
    public static final ConfigFlag FLAG_12;
    public static final ConfigFlag FLAG_13;
    public static final ConfigFlag FLAG_14;
    public static final ConfigFlag FLAG_15;
    public static final ConfigFlag FLAG_16;
    public static final ConfigFlag FLAG_17;
    public static final ConfigFlag FLAG_18;
    public static final ConfigFlag FLAG_19;
    /**
     * getValue switches on this id. Ids 0 to 18 each have their own case, and any other id,
     * including 19, falls through to the default branch.
     */
    public final byte flagId;

    static {
        int bits = 3 ^ 2;
        FLAG_2 = new ConfigFlag((byte) 2);
        FLAG_3 = new ConfigFlag((byte) 3);
        FLAG_4 = new ConfigFlag((byte) 4);
        FLAG_5 = new ConfigFlag((byte) 5);
        FLAG_6 = new ConfigFlag((byte) 6);
        FLAG_7 = new ConfigFlag((byte) 7);
        FLAG_8 = new ConfigFlag((byte) 8);
        FLAG_9 = new ConfigFlag((byte) 9);
        FLAG_10 = new ConfigFlag((byte) 10);
        FLAG_11 = new ConfigFlag((byte) 11);
        FLAG_12 = new ConfigFlag((byte) 12);
        FLAG_13 = new ConfigFlag((byte) 13);
        FLAG_14 = new ConfigFlag((byte) 14);
        FLAG_15 = new ConfigFlag((byte) 15);
        FLAG_16 = new ConfigFlag((byte) 16);
        FLAG_17 = new ConfigFlag((byte) 17);
        FLAG_18 = new ConfigFlag((byte) 18);
        FLAG_19 = new ConfigFlag((byte) 19);
    }

    /**
     * The constructor is public, so ids outside 0 to 19 can also be made; they all take the
     * default branch.
     */
    public ConfigFlag(byte flagId) {
        this.flagId = flagId;
    }

    @Override
    public Object getValue() {
        // Each case first gets its settings holder and calls getClass on it, which throws
        // NullPointerException if the holder yields null, before the setting is read. Reading
        // FlagKeys.ALL initializes that class if it has not been initialized yet.
        switch (this.flagId) {
            case 0:
                List keys = FlagKeys.ALL;
                MainSettingsHolder.INSTANCE.get().getClass();
                // The String cases (0, 7, 10 and 11) make no null check, so a null setting is
                // returned as null.
                return (String) MainSettings.SETTING_0.read();
            case 1:
                keys = FlagKeys.ALL;
                MainSettingsHolder.INSTANCE.get().getClass();
                // For the Long cases, value.getClass() throws NullPointerException when the
                // setting is null, so these cases never return null.
                Long value = (Long) MainSettings.SETTING_1.read();
                value.getClass();
                return value;
            case 2:
                keys = FlagKeys.ALL;
                MainSettingsHolder.INSTANCE.get().getClass();
                value = (Long) MainSettings.SETTING_2.read();
                value.getClass();
                return value;
            case 3:
                keys = FlagKeys.ALL;
                MainSettingsHolder.INSTANCE.get().getClass();
                value = (Long) MainSettings.SETTING_3.read();
                value.getClass();
                return value;
            case 4:
                keys = FlagKeys.ALL;
                MainSettingsHolder.INSTANCE.get().getClass();
                value = (Long) MainSettings.SETTING_4.read();
                value.getClass();
                return value;
            case 5:
                keys = FlagKeys.ALL;
                MainSettingsHolder.INSTANCE.get().getClass();
                value = (Long) MainSettings.SETTING_5.read();
                value.getClass();
                return value;
            case 6:
                keys = FlagKeys.ALL;
                MainSettingsHolder.INSTANCE.get().getClass();
                // Cases 6, 8, 14 and 15 narrow the stored Long to an int and box it as an Integer.
                // Values outside int range wrap: 4294967297L becomes 1. A null setting throws when
                // it is unboxed.
                return (int) ((Long) MainSettings.SETTING_6.read()).longValue();
            case 7:
                keys = FlagKeys.ALL;
                MainSettingsHolder.INSTANCE.get().getClass();
                return (String) MainSettings.SETTING_7.read();
            case 8:
                keys = FlagKeys.ALL;
                MainSettingsHolder.INSTANCE.get().getClass();
                return (int) ((Long) MainSettings.SETTING_8.read()).longValue();
            case 9:
                keys = FlagKeys.ALL;
                MainSettingsHolder.INSTANCE.get().getClass();
                value = (Long) MainSettings.SETTING_9.read();
                value.getClass();
                return value;
            case 10:
                keys = FlagKeys.ALL;
                MainSettingsHolder.INSTANCE.get().getClass();
                return (String) MainSettings.SETTING_10.read();
            case 11:
                keys = FlagKeys.ALL;
                MainSettingsHolder.INSTANCE.get().getClass();
                return (String) MainSettings.SETTING_11.read();
            case 12:
                keys = FlagKeys.ALL;
                MainSettingsHolder.INSTANCE.get().getClass();
                value = (Long) MainSettings.SETTING_12.read();
                value.getClass();
                return value;
            case 13:
                keys = FlagKeys.ALL;
                MainSettingsHolder.INSTANCE.get().getClass();
                Boolean val = (Boolean) MainSettings.SETTING_13.read();
                val.getClass();
                return val;
            case 14:
                keys = FlagKeys.ALL;
                MainSettingsHolder.INSTANCE.get().getClass();
                return (int) ((Long) MainSettings.SETTING_14.read()).longValue();
            case 15:
                keys = FlagKeys.ALL;
                ((IntSettings) IntSettingsHolder.INSTANCE.supplier.get()).getClass();
                return (int) ((Long) IntSettings.SETTING.read()).longValue();
            case 16:
                keys = FlagKeys.ALL;
                ((ToggleSettings) ToggleSettingsHolder.INSTANCE.supplier.get()).getClass();
                val = (Boolean) ToggleSettings.SETTING.read();
                val.getClass();
                return val;
            case 17:
                keys = FlagKeys.ALL;
                // Case 17 calls the holder's get() directly instead of going through a supplier
                // field.
                SwitchSettingsHolder.INSTANCE.get().getClass();
                val = (Boolean) SwitchSettings.SETTING.read();
                val.getClass();
                return val;
            case 18:
                keys = FlagKeys.ALL;
                ((OptionSettings) OptionSettingsHolder.INSTANCE.supplier.get()).getClass();
                val = (Boolean) OptionSettings.SETTING.read();
                val.getClass();
                return val;
            default:
                ((FeatureSettings) FeatureSettingsHolder.INSTANCE.supplier.get()).getClass();
                // The Boolean is unboxed here, so a null setting throws. The value is then wrapped
                // in a new Boolean object rather than the cached Boolean.TRUE or Boolean.FALSE.
                boolean booleanValue = (Boolean) FeatureSettings.SETTING.read();
                return new Boolean(booleanValue);
        }
    }

    @Override
    public ModuleSelectionResult selectModule(Context context, String flagName, ModuleSelectionPolicy policy) {
        ModuleSelectionResult result = new ModuleSelectionResult();
        // A nonzero local version wins: selection becomes -1 and the remote version is never
        // queried, so it keeps its default.
        if ((result.localVersion = policy.getLocalVersion(context, flagName)) != 0) {
            result.selection = -1;
            return result;
        }
        // Reached only when the local version is 0. For example, local 0 and remote 5 give
        // selection 1. If both are 0, selection keeps the value it had when the result was
        // constructed.
        if ((result.remoteVersion = policy.getRemoteVersion(context, flagName, true)) != 0) {
            result.selection = 1;
        }
        return result;
    }
}
