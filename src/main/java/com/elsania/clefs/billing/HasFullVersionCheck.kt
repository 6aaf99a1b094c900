/*
 * Reports whether the billing manager's purchased product ids include the full-version product.
 */
package com.elsania.clefs.billing

internal class HasFullVersionCheck(
        private val inventory: BillingClientManager
) : () -> Boolean {

    override fun invoke(): Boolean {
        return "upg_full_version" in inventory.purchasedProductIds
    }
}
