/*
 * A final CopyableBase whose two constructors call the matching base constructors.
 */
package unnamed;

public final class CopyableImpl extends CopyableBase {
    public CopyableImpl() {
    }

    public CopyableImpl(CopyableBase error) {
        super(error);
    }
}
