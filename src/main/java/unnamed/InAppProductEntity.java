/*
 * Holds one purchase row's four string fields and compares rows only through their toString text.
 */
package unnamed;

/** A row of in_app_product. */
public final class InAppProductEntity {
    public final String sku;
    public final String signature;
    public final String originalJson;
    public final String purchaseType;

    public InAppProductEntity(String sku, String signature, String originalJson, String purchaseType) {
        this.sku = sku;
        this.signature = signature;
        this.originalJson = originalJson;
        this.purchaseType = purchaseType;
    }

    @Override
    public boolean equals(Object o) {
        // Rows are equal when their texts match, so every field counts; a null field prints as
        // "null" and compares without throwing.
        return o instanceof InAppProductEntity && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        // Hashes the same text that equals compares, so equal rows get equal hashes.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "InAppProductEntity(sku=" + sku + ", signature=" + signature + ", originalJson=" + originalJson + ", purchaseType=" + purchaseType + ")";
    }
}
