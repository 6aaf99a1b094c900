/*
 * Exposes page.refresh() as a no-argument function for callback use.
 */
package com.elsania.clefs.features.custom.pages.last

class CustomEditorRefreshAction(private val page: CustomEditorFinalStepPage) : () -> Unit {
    override fun invoke() {
        page.refresh()
    }
}
