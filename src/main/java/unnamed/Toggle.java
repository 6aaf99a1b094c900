/*
 * Contract for a setting that exposes a value and whether it is enabled.
 */
package unnamed;

public interface Toggle {
    Object getValue();

    boolean isEnabled();
}
