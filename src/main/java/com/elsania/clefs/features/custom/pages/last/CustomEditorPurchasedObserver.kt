package com.elsania.clefs.features.custom.pages.last

import androidx.lifecycle.m_2

class CustomEditorPurchasedObserver(
    private val page: CustomEditorFinalStepPage
) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        value?.let {
            // The flag is stored before the views change. A null value leaves both untouched.
            page.purchased = it

            // The branches mirror each other: saveButton always gets the opposite call to
            // upgradeButton and notPurchased.
            if (it) {
                checkNotNull(page.binding).apply {
                    m_2.s(saveButton)
                    m_2.k(upgradeButton)
                    m_2.k(notPurchased)
                }
            } else {
                checkNotNull(page.binding).apply {
                    m_2.k(saveButton)
                    m_2.s(upgradeButton)
                    m_2.s(notPurchased)
                }
            }
        }
    }
}
