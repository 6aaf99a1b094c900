package com.elsania.clefs.features.custom.pages.signatures

import com.elsania.clefs.features.custom.CustomEditorViewModel
import com.elsania.clefs.features.custom.copy
import com.elsania.clefs.features.custom.model.CustomEditorSignatureItem

internal class SignatureToggleHandler(
    private val captured: CustomEditorViewModel
) : (CustomEditorSignatureItem) -> Unit {
    override fun invoke(signature: CustomEditorSignatureItem) {
        // The entry with the tapped item's signature is toggled as the model holds it now, so a
        // second tap on a card not yet bound again still undoes the first.
        val index = captured.editedModel.keySignatures.indexOfFirst { it.clefSignature == signature.clefSignature }
        val current = captured.editedModel.keySignatures[index]
        val newSignature = current.copy(isSelected = !current.isSelected)
        // The toggle goes into a copy, so the existing list is never mutated.
        val updatedList = captured.editedModel.keySignatures.toMutableList().apply {
            this[index] = newSignature
        }
        captured.setEditedModel(
            captured.editedModel.copy(keySignatures = updatedList.toList())
        )
    }
}
