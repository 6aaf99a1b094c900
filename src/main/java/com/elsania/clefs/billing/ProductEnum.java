package com.elsania.clefs.billing;

/**
 * Enum that represents available in-app products
 */
public enum ProductEnum {
    /**
     * sku holds the product id string, which differs from the constant name.
     */
    PRODUCT_FULL_UPGRADE("upg_full_version"),
    PRODUCT_CHRISTMAS("clefs_christmas");

    public final String sku;

    ProductEnum(String sku) {
        this.sku = sku;
    }
}
