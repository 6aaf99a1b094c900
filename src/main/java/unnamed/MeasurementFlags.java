/*
 * At class load, creates once the boolean flag measurement.overlapping_bundles_fix with a default
 * of false.
 */
package unnamed;

public final class MeasurementFlags {
    public static final MeasurementFlag overlappingBundlesFlag;

    static {
        FlagFactory factory = new FlagFactory(MeasurementUris.getFlagsUri(), true, true);
        overlappingBundlesFlag = factory.createBooleanFlag("measurement.overlapping_bundles_fix", false);
    }
}
