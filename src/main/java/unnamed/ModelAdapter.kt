package unnamed

import android.view.ViewGroup
import com.elsania.clefs.features.custom.model.CustomEditorSignatureItem

/**
 * Adapter whose behaviour is chosen by config.kind. Each kind fixes which model types the list may
 * hold and which wire builds each view type.
 */
class ModelAdapter(
    var listener: ItemListener?,
    val config: WireConfig,
    val modelsDelegate: ObservableDelegate
) : AdapterBase() {
    /**
     * Reads and writes go through modelsDelegate, so item counts and binds see its current list.
     */
    var models: List<Any> by modelsDelegate

    override fun getItemCount(): Int {
        return models.size
    }

    /**
     * The numbers returned here must match the viewType branches of onCreateViewHolder for the
     * same kind. A number with no branch there ends in a NullPointerException when the view is
     * created.
     */
    override fun getItemViewType(position: Int): Int {
        val model = models[position]

        // Each adapter kind maps its own model types to view types.
        return when (config.kind.toInt()) {
            // A model of the wrong type for this kind throws ClassCastException here. This when
            // has no else, so it compiles only while its cases cover every subtype. Adding a
            // subtype needs a new view type here and a matching branch in onCreateViewHolder.
            0 -> when (model as ClefModel) {
                is ClefSingleModel -> 0
                is ClefPairModel -> 1
                is ClefEmptyModel -> 2
            }
            1 -> when (model as ClefStatisticsModel) {
                is TestCaseHeaderModel -> 0
                is ClefStatisticsNotesModel -> 1
                is AnswerStats -> 2
                is HeaderItem -> 3
            }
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
            // There is only one view type, so the cast just checks the model and throws
            // ClassCastException on a mismatch.
            4 -> {
                model as CustomEditorSignatureItem
                0
            }
            5 -> {
                model as PageSelection
                0
            }
            6 -> when (model as DailyStatsItem) {
                is DailyExercisesData -> 0
                is DailyPointsData -> 1
                is RangeEmptyModel -> 2
            }
            7 -> when (model as DashboardModel) {
                is DashboardClefModel -> 0
                else -> {
                    // If fail returns instead of throwing, an unrecognised dashboard model falls
                    // back to view type 0.
                    ModelTypeErrors.fail("Cannot detect model type for: ", model)
                    0
                }
            }
            8 -> when (model as DashboardModel) {
                is DashboardHeaderModel -> 0
                is DashboardClefsModel -> 1
                is DashboardGameModeModel -> 3
                is DashboardAvailableModeModel -> 4
                is DashboardLessonsModel -> 5
                is DashboardPracticeModel -> 6
                else -> {
                    // Same fallback to 0 as above for models this kind does not list.
                    ModelTypeErrors.fail("Cannot detect model type for: ", model)
                    0
                }
            }
            // Any kind value not matched above, including out-of-range ones, is treated as holding
            // signature models.
            9 -> when (model as PracticeModel) {
                is PracticeSingleModel -> 0
                is PracticePairModel -> 1
                is PracticeTripleModel -> 2
                is PracticeEmptyModel -> 3
                is PracticeStatsModel -> 4
            }
            else -> when (model as SignatureModel) {
                is SignatureSingleModel -> 0
                is SignaturePairModel -> 1
                is SignatureTripleModel -> 2
                is SignatureEmptyModel -> 3
                is SignatureStatsModel -> 4
            }
        }
    }

    /**
     * A non-empty payloads list asks for a partial update through bindPayloads, and an empty one
     * means a full bind. The listener is attached in both cases.
     */
    override fun onBindViewHolder(viewHolder: LayoutBehavior, position: Int, payloads: MutableList<Any>) {

        // Holders come from onCreateViewHolder, which only returns WireViewHolder, so this cast
        // holds for them.
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
        val viewHolder = viewHolder as WireViewHolder
        // The wire was picked from this position's view type, so it expects this model. The Any
        // cast gives up the compile-time type check.
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
        val wire = viewHolder.binder as ModelHolderBinder<Any>
        val model = models[position]
        // Copied to a local so the null check smart-casts. listener is a var and could change
        // between the check and its use.
        val itemListener = listener

        if (payloads.isEmpty()) {
            wire.bind(model)
            if (itemListener != null) {
                wire.setItemListener(model, itemListener)
            }
        } else {
            wire.bindPayloads(model, payloads)
            if (itemListener != null) {
                wire.setItemListener(model, itemListener)
            }
        }
    }

    /**
     * Binds without payloads, the same as the empty-payload path above.
     */
    override fun onBindViewHolder(viewHolder: LayoutBehavior, position: Int) {

        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
        val viewHolder = viewHolder as WireViewHolder
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
        val wire = viewHolder.binder as ModelHolderBinder<Any>
        val model = models[position]
        val itemListener = listener

        wire.bind(model)
        if (itemListener != null) {
            wire.setItemListener(model, itemListener)
        }
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): LayoutBehavior {
        val context = container.context

        // A factory-resolved instance is used first, otherwise a no-arg constructor. Wires without
        // a no-arg constructor log a warning and yield null.
        val wire = when (config.kind.toInt()) {
            0 -> when (viewType) {
                0 -> config.factory?.resolve(ClefSingleWire::class.java) ?: ClefSingleWire()
                1 -> config.factory?.resolve(ClefPairWire::class.java) ?: ClefPairWire()
                2 -> config.factory?.resolve(ClefEmptyWire::class.java) ?: ClefEmptyWire()
                else -> {
                    ErrorLog.log("Cannot wire model with view type: $viewType")
                    null
                }
            }
            1 -> when (viewType) {
                0 -> config.factory?.resolve(TestCaseWire::class.java) ?: TestCaseWire()
                1 -> config.factory?.resolve(ClefStatisticsNotesWire::class.java) ?: run {
                    Logger.warn("Cannot instantiate wire ClefStatisticsNotesWire because it has no constructors without arguments. Please use factory.")
                    null
                }
                2 -> config.factory?.resolve(AnswerStatsWire::class.java) ?: AnswerStatsWire()
                3 -> config.factory?.resolve(HeaderWire::class.java) ?: HeaderWire()
                else -> {
                    ErrorLog.log("Cannot wire model with view type: $viewType")
                    null
                }
            }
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
            4 -> when (viewType) {
                0 -> config.factory?.resolve(SwitcherBinding::class.java) ?: SwitcherBinding()
                else -> {
                    ErrorLog.log("Cannot wire model with view type: $viewType")
                    null
                }
            }
            5 -> when (viewType) {
                0 -> config.factory?.resolve(PageSelectionWire::class.java) ?: PageSelectionWire()
                else -> {
                    ErrorLog.log("Cannot wire model with view type: $viewType")
                    null
                }
            }
            6 -> when (viewType) {
                0 -> config.factory?.resolve(RangeSingleWire::class.java) ?: RangeSingleWire()
                1 -> config.factory?.resolve(RangeEmptyWire::class.java) ?: RangeEmptyWire()
                2 -> config.factory?.resolve(RangeWire::class.java) ?: RangeWire()
                else -> {
                    ErrorLog.log("Cannot wire model with view type: $viewType")
                    null
                }
            }
            7 -> when (viewType) {
                0 -> config.factory?.resolve(DashboardClefWire::class.java) ?: run {
                    Logger.warn("Cannot instantiate wire DashboardClefWire because it has no constructors without arguments. Please use factory.")
                    null
                }
                else -> {
                    ErrorLog.log("Cannot wire model with view type: $viewType")
                    null
                }
            }
            8 -> when (viewType) {
                0 -> config.factory?.resolve(DashboardHeaderWire::class.java) ?: DashboardHeaderWire()
                1 -> config.factory?.resolve(ClefsCardDelegate::class.java) ?: run {
                    Logger.warn("Cannot instantiate wire DashboardClefsWire because it has no constructors without arguments. Please use factory.")
                    null
                }
                2 -> config.factory?.resolve(DashboardGameSelectWire::class.java) ?: DashboardGameSelectWire()
                3 -> config.factory?.resolve(GameModeCardBinder::class.java) ?: GameModeCardBinder()
                4 -> config.factory?.resolve(AvailableModesCardBinder::class.java) ?: AvailableModesCardBinder()
                5 -> config.factory?.resolve(LessonsProgressCardBinder::class.java) ?: LessonsProgressCardBinder()
                6 -> config.factory?.resolve(DashboardStatsCardBinder::class.java) ?: DashboardStatsCardBinder()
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
            else -> when (viewType) {
                0 -> config.factory?.resolve(SignatureSingleWire::class.java) ?: SignatureSingleWire()
                1 -> config.factory?.resolve(SignaturePairWire::class.java) ?: SignaturePairWire()
                2 -> config.factory?.resolve(SignatureTripleWire::class.java) ?: SignatureTripleWire()
                3 -> config.factory?.resolve(SignatureEmptyWire::class.java) ?: SignatureEmptyWire()
                4 -> config.factory?.resolve(SignatureStatsWire::class.java) ?: SignatureStatsWire()
                else -> {
                    ErrorLog.log("Cannot wire model with view type: $viewType")
                    null
                }
            }
        }!!

        // Reached only with a non-null wire. The !! above throws NullPointerException after an
        // unknown view type or an unresolved wire has been logged.
        val view = wire.createView(context, container)

        // The holder keeps the wire so onBindViewHolder can bind through it.
        return WireViewHolder(view, wire)
    }
}
