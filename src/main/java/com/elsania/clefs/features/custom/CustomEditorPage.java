/*
 * Editor pages in declared order, from clef selection to the final step, each holding a string
 * resource for its title. The ordinal gives the zero-based step, so EXERCISE_CONFIG is 2.
 */
package com.elsania.clefs.features.custom;

import com.elsania.clefs.R;

public enum CustomEditorPage {
    CLEF_SELECTOR(R.string.custom_step_clef),
    CLEF_CONFIG(R.string.custom_step_notes),
    EXERCISE_CONFIG(R.string.custom_step_lesson_config),
    SIGNATURES_CONFIG(R.string.custom_step_signatures),
    FINAL_STEP(R.string.custom_step_done);

    public final int titleResId;

    CustomEditorPage(int titleResId) {
        this.titleResId = titleResId;
    }
}
