package com.elsania.clefs.features.scores.details

import unnamed.ModelAdapter
import unnamed.PracticeModel

/** Shows [models] in the details list. */
internal fun ModelAdapter.setModels(models: List<PracticeModel>) {
    this.models = models
}
