/*
 * Adapts a Scale to ValueTransform by delegating forward and inverse to it. scale must be set
 * before either call.
 */
package unnamed;

public final class LinearScaleAdapter extends ValueTransform {
    public Scale scale;

    @Override
    public final double forward(double domain) {
        return this.scale.transform(domain);
    }

    @Override
    public final double inverse(double value) {
        return this.scale.invert(value);
    }
}
