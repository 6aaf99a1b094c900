package com.elsania.clefs.features.custom.pages.signatures

import com.elsania.clefs.features.custom.CustomEditorViewModel
import com.elsania.clefs.features.custom.copy
import com.elsania.clefs.features.custom.model.CustomEditorSignatureItem

internal class SignatureToggleHandler(
    private val captured: CustomEditorViewModel
) : (CustomEditorSignatureItem) -> Unit {
    override fun invoke(signature: CustomEditorSignatureItem) {
        val newSignature = signature.copy(isSelected = !signature.isSelected)
        // The item must still equal an entry in keySignatures. With duplicates, the first match is
        // replaced.
        val index = captured.editedModel.keySignatures.indexOf(signature)
        // The toggle goes into a copy, so the existing list is never mutated.
        val updatedList = captured.editedModel.keySignatures.toMutableList().apply {
            this[index] = newSignature
        }
        captured.setEditedModel(
            captured.editedModel.copy(keySignatures = updatedList.toList())
        )
    }
}
