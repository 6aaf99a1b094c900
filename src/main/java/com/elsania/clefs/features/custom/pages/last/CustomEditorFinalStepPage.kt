/*
 * Edits the lesson's name and description and saves the lesson, and offers an upgrade for users
 * without the full version. onCreateView binds the views. onActivityCreated writes typed text into
 * the view model, wires the save and upgrade buttons, and follows the model, the saving state and
 * the current user with observers. The purchased and saving flags, together with the name field,
 * decide whether save works.
 */
package com.elsania.clefs.features.custom.pages.last

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.NavHostFragment
import com.elsania.clefs.R
import com.elsania.clefs.billing.ProductEnum
import com.elsania.clefs.features.custom.copy
import com.elsania.clefs.features.custom.onSaveClicked
import com.elsania.clefs.features.custom.pages.CustomEditorBasePage
import com.google.android.material.textfield.TextInputLayout
import unnamed.PremiumUpgradeNavAction

/**
 * The editor's last page: the lesson's name and description, then save; without the full version
 * the upgrade button shows instead, and it opens the premium screen.
 */
class CustomEditorFinalStepPage : CustomEditorBasePage() {

    class Binding(
        val root: View,
        val nameInput: TextInputLayout,
        val descriptionInput: TextInputLayout,
        val saveButton: Button,
        val upgradeButton: Button,
        val notPurchased: TextView,
        val progress: ProgressBar,
    )

    /**
     * Null outside the view's lifetime. refresh checks for null, and onActivityCreated requires a
     * value.
     */
    var binding: Binding? = null
    /**
     * Starts false, so a tap on save does nothing until it becomes true.
     */
    var purchased = false
    var saving = false

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_custom_editor_page_final, group, false)
        binding = Binding(
            view, view.requireViewById<TextInputLayout>(R.id.name_input), view.requireViewById<TextInputLayout>(R.id.description_input), view.requireViewById<Button>(R.id.save_button),
            view.requireViewById<Button>(R.id.upgrade_button), view.requireViewById<TextView>(R.id.not_purchased), view.requireViewById<ProgressBar>(R.id.progress)
        )
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewModel = viewModel()
        // Throws IllegalStateException if the view was not created.
        val binding = checkNotNull(binding)
        val refresh = CustomEditorRefreshAction(this)
        binding.nameInput.editText!!.doAfterTextChanged {
            // Skips the update when the text already equals the model's title, so the model is not
            // replaced by an identical copy.
            if (it.toString() != viewModel.editedModel.title) viewModel.updateModel(viewModel.editedModel.copy(name = it.toString()))
            // Runs on each name edit, because whether save is enabled depends on the name being
            // non-blank.
            refresh()
        }
        // No refresh here, because the description does not affect save.
        binding.descriptionInput.editText!!.doAfterTextChanged {
            if (it.toString() != viewModel.editedModel.description) viewModel.updateModel(viewModel.editedModel.copy(description = it.toString()))
        }
        // Saving is for the full version only: the button shows before the purchase state arrives,
        // and it saves only once the purchase check has said yes.
        binding.saveButton.setOnClickListener { if (purchased) viewModel.onSaveClicked() }
        binding.upgradeButton.setOnClickListener {
            // Opens the premium screen with the full upgrade product.
            NavHostFragment.findNavController(this).navigate(PremiumUpgradeNavAction(ProductEnum.PRODUCT_FULL_UPGRADE))
        }
        // On each model change, fresh observers receive the title and description. Both are null
        // while the model is null.
        viewModel.modelData.observedBy { model ->
            CustomEditorNameObserver(this).invoke(model?.title)
            CustomEditorDescriptionObserver(this).invoke(model?.description)
        }
        viewModel.savingState.observedBy(CustomEditorSavingObserver(this))
        viewModel.currentUser.observedBy(CustomEditorPurchasedObserver(this))
        // Sets the save button's first state before any edit.
        refresh()
    }

    /** Save needs a name, and no save under way. */
    fun refresh() {
        val binding = binding ?: return
        // A missing field, empty text or text of only spaces such as "  " disables save, and so
        // does a save under way.
        binding.saveButton.isEnabled = !saving && !binding.nameInput.editText?.text.isNullOrBlank()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views so the fragment does not keep them after they are gone.
        binding = null
    }
}
