/*
 * Copies an observed name value into the final step page's name field, skipping null, empty and
 * unchanged values.
 */
package com.elsania.clefs.features.custom.pages.last

import android.text.TextUtils

class CustomEditorNameObserver(
    private val page: CustomEditorFinalStepPage
) : (String?) -> Unit {
    override fun invoke(value: String?) {
        value?.let {
            // An empty name never clears the field, so text already in it stays.
            if (!TextUtils.isEmpty(it) && checkNotNull(page.binding)
                    .nameInput
                    .editText
                    ?.text
                    .toString() != it
            ) {
                checkNotNull(page.binding).nameInput.editText?.setText(it)
            }
        }
    }
}
