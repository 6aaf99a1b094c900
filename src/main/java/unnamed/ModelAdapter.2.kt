package unnamed

// The rest of ModelAdapter: another version's editor pages (2, 3: their models and wires are
// defined by no file; this version's pages list their rows with ClefListAdapter and the lesson
// config wires) and a practice list (9: its models and wires are defined by no file; the built
// kind 9 is the score details). The chapter grid (0), the clef statistics (1), the editor's
// signatures (4) and page selection (5), the score details (9) and the exercise lists (10) are in
// ModelAdapter.kt.

// getItemViewType
/*
            2 -> when (model as ClefSelectorPageItem) {
                is ClefSelectorPageClefItem -> 0
                is UnselectedClefItem -> 1
            }
            3 -> when (model as CustomEditorConfigItem) {
                is TimerItemModel -> 0
                is SignaturesAndAccidentalsItem -> 1
                is QuestionCountItem -> 2
                is QuestionTypesRangeItem -> 3
                is NoteGeneratorOptionsItem -> 4
                is ClefRangeItem -> 5
            }
            9 -> when (model as PracticeModel) {
                is PracticeSingleModel -> 0
                is PracticePairModel -> 1
                is PracticeTripleModel -> 2
                is PracticeEmptyModel -> 3
                is PracticeStatsModel -> 4
            }
*/

// onCreateViewHolder
/*
            2 -> when (viewType) {
                0 -> config.factory?.resolve(CustomEditorClefSelectorPageClefWire::class.java) ?: run {
                    Logger.warn("Cannot instantiate wire CustomEditorClefSelectorPageClefWire because it has no constructors without arguments. Please use factory.")
                    null
                }
                1 -> config.factory?.resolve(UnselectedClefWire::class.java) ?: UnselectedClefWire()
                else -> {
                    ErrorLog.log("Cannot wire model with view type: $viewType")
                    null
                }
            }
            3 -> when (viewType) {
                0 -> config.factory?.resolve(CustomEditorTimerConfigWire::class.java) ?: run {
                    Logger.warn("Cannot instantiate wire CustomEditorTimerConfigWire because it has no constructors without arguments. Please use factory.")
                    null
                }
                1 -> config.factory?.resolve(SignaturesAndAccidentalsWire::class.java) ?: run {
                    Logger.warn("Cannot instantiate wire SignaturesAndAccidentalsWire because it has no constructors without arguments. Please use factory.")
                    null
                }
                2 -> config.factory?.resolve(QuestionCountWire::class.java) ?: run {
                    Logger.warn("Cannot instantiate wire QuestionCountWire because it has no constructors without arguments. Please use factory.")
                    null
                }
                3 -> config.factory?.resolve(QuestionTypesRangeWire::class.java) ?: run {
                    Logger.warn("Cannot instantiate wire QuestionTypesRangeWire because it has no constructors without arguments. Please use factory.")
                    null
                }
                4 -> config.factory?.resolve(NoteGeneratorOptionsWire::class.java) ?: run {
                    Logger.warn("Cannot instantiate wire NoteGeneratorOptionsWire because it has no constructors without arguments. Please use factory.")
                    null
                }
                5 -> config.factory?.resolve(ClefRangeWire::class.java) ?: run {
                    Logger.warn("Cannot instantiate wire ClefRangeWire because it has no constructors without arguments. Please use factory.")
                    null
                }
                else -> {
                    ErrorLog.log("Cannot wire model with view type: $viewType")
                    null
                }
            }
            9 -> when (viewType) {
                0 -> config.factory?.resolve(PracticeSingleWire::class.java) ?: PracticeSingleWire()
                1 -> config.factory?.resolve(PracticePairWire::class.java) ?: PracticePairWire()
                2 -> config.factory?.resolve(PracticeTripleWire::class.java) ?: PracticeTripleWire()
                3 -> config.factory?.resolve(PracticeEmptyWire::class.java) ?: PracticeEmptyWire()
                4 -> config.factory?.resolve(PracticeStatsWire::class.java) ?: PracticeStatsWire()
                else -> {
                    ErrorLog.log("Cannot wire model with view type: $viewType")
                    null
                }
            }
*/
