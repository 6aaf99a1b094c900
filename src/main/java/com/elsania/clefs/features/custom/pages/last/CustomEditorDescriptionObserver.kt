/*
 * Copies an observed description value into the final step page's description field, skipping null
 * values and text the field already shows.
 */
package com.elsania.clefs.features.custom.pages.last

class CustomEditorDescriptionObserver(
    private val page: CustomEditorFinalStepPage
) : (String?) -> Unit {
    override fun invoke(value: String?) {
        value?.let {
            if (checkNotNull(page.binding)
                    .descriptionInput
                    .editText
                    ?.text
                    .toString() != it
            ) {
                checkNotNull(page.binding).descriptionInput.editText?.setText(it)
            }
        }
    }
}
