/*
 * Turns one Callback implementation into twenty-six switch branches. The kind value picks the
 * branch in invoke, and the target is cast to the type that branch expects, so the two must be
 * paired correctly whenever an instance is built. Most branches take the argument from a UI or
 * data event, push a change into a view model, adapter, fragment or preference map, and return
 * UnitValue.INSTANCE. Others return a computed value, such as a label, a dispatcher or a new
 * object. The custom-editor branches share one pattern: read viewModel.model, build a modified
 * copy with EditedExerciseModel.copy, and pass it to viewModel.update. Kind 16 builds its subtitle
 * through another instance of kind 1.
 */
package unnamed;

import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.datastore.core.CorruptionException;

import com.elsania.clefs.MainActivity;
import com.elsania.clefs.R;
import com.elsania.clefs.achievements.Achievements;
import com.elsania.clefs.clefs.StandardClef;
import com.elsania.clefs.database.ClefConfig;
import com.elsania.clefs.database.ExerciseNoteGeneratorOptions;
import com.elsania.clefs.database.dto.StaveExerciseDto;
import com.elsania.clefs.database.dto.TimerConfig;
import com.elsania.clefs.features.custom.CustomEditorPage;
import com.elsania.clefs.features.custom.CustomEditorViewModel;
import com.elsania.clefs.features.custom.CustomLessonEditorRootFragment;
import com.elsania.clefs.features.custom.model.CustomEditorClefItem;
import com.elsania.clefs.features.custom.model.EditedExerciseModel;
import com.elsania.clefs.features.dashboard.DashboardFragment;
import com.elsania.clefs.features.exerciselist.ExerciseListFragment;
import com.elsania.clefs.features.premium.PremiumUpgradeFragment;
import com.elsania.clefs.notes.NoteNameFormatter;
import com.elsania.clefs.view.clefconfigurator.ClefSelectorView;
import com.obraria.musiciankit.music.Note;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptyList;

public final class CallbackDispatcher implements Callback {
    /**
     * Selects the branch of invoke; values 0 to 24 have their own case and every other value falls
     * to the default branch.
     */
    public final byte kind;
    /**
     * Receiver of the call; its runtime type must be the one the chosen branch casts to, or invoke
     * throws ClassCastException.
     */
    public final Object target;

    public CallbackDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind at 18, so invoke always takes the mutex branch for instances built here.
     */
    public CallbackDispatcher(kotlinx.coroutines.sync.a mutex, LockOwner owner) {
        this.kind = 18;
        this.target = mutex;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Returns a placeholder when the element is the collection itself, so rendering a
                // collection that contains itself does not recurse without end.
                return obj == ((CollectionBase) this.target) ? "(this Collection)" : String.valueOf(obj);
            case 1: {
                AchievementsToastHelper helper = (AchievementsToastHelper) this.target;
                Achievements achievement = (Achievements) obj;
                // Formats an achievement to its display title; kind 16 uses this as the element
                // transform when it joins several names.
                return (CharSequence) helper.titleFormatter.format(achievement).title;
            }
            case 2: {
                SliderBinding binding = (SliderBinding) this.target;
                RangeSlider slider = (RangeSlider) obj;
                // The slider's valueFrom and valueTo are each rounded to an int before they go
                // into the generator options.
                float valueFrom = slider.getValueFrom();
                float valueTo = slider.getValueTo();
                CustomEditorViewModel viewModel = binding.fragment.getViewModel();
                int from = MathHelpers.roundToInt(valueFrom);
                int to = MathHelpers.roundToInt(valueTo);
                EditedExerciseModel model = viewModel.model;
                // Builds a copy of the model whose generator options carry the new from and to
                // values, and hands it to update.
                viewModel.update(EditedExerciseModel.copy(model, null, null, 0, false, null, null, null, null,
                        ExerciseNoteGeneratorOptions.copy(model.generatorOptions, from, to, 0, 60), false, 1535));
                return UnitValue.INSTANCE;
            }
            case 3: {
                ClefSelectorView view = (ClefSelectorView) this.target;
                int position = (Integer) obj;
                // Mirrors the position before the lookup: position 0 reads label 18, position 5
                // reads label 13 and position 18 reads label 0; positions above 18 give a negative
                // index.
                return view.lineLabels.labelAt(18 - position);
            }
            case 4: {
                ClefNoteBinding binding = (ClefNoteBinding) this.target;
                NoteStat stat = (NoteStat) obj;
                return NoteNameFormatter.format(binding.namingStyle, stat.note);
            }
            case 5: {
                CustomClefEditorFragment fragment = (CustomClefEditorFragment) this.target;
                List config = (List) obj;
                CustomEditorViewModel viewModel = fragment.getViewModel();
                CustomEditorClefItem selected = fragment.selectedClef;
                StandardClef clef = selected.clef;
                // Linear search for the selected clef by identity; index stays -1 if the clef is
                // not found, and set(-1) below would then throw, so the selected clef must be one
                // of model.clefs.
                int index = -1;
                int position = 0;
                for (CustomEditorClefItem item : (List<CustomEditorClefItem>) viewModel.model.clefs) {
                    if (item.clef == clef) {
                        index = position;
                        break;
                    }
                    position++;
                }
                ArrayList clefItems = CollectionExtensions.toMutableList(viewModel.model.clefs);
                // Replaces only the item at the found index, wrapping the new config list in a
                // ClefConfig.
                clefItems.set(index,
                        CustomEditorClefItem.copy((CustomEditorClefItem) clefItems.get(index), new ClefConfig(config), false, 13));
                List updatedItems = CollectionExtensions.toList(clefItems);
                // Counts enabled clefs in the updated list; the negative check catches int
                // overflow. Example: items enabled, disabled, enabled give 2, so the update is
                // applied; zero keeps the old model.
                int enabledCount = 0;
                if (!updatedItems.isEmpty()) {
                    Iterator iterator = updatedItems.iterator();
                    while (iterator.hasNext()) {
                        if (((CustomEditorClefItem) iterator.next()).enabled && ++enabledCount < 0) {
                            CollectionErrors.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                EditedExerciseModel model = viewModel.model;
                // The change is only applied while at least one clef stays enabled
                viewModel.update(enabledCount > 0
                        ? EditedExerciseModel.copy(model, null, null, 0, false, null, null, updatedItems, null, null, false, 1919)
                        : model);
                return UnitValue.INSTANCE;
            }
            case 6: {
                ModelAdapter adapter = (ModelAdapter) this.target;
                List models = (List) obj;
                // A null list is ignored, so the adapter keeps its previous models; kind 9 instead
                // turns null into an empty list.
                if (models != null) {
                    adapter.setModels(models);
                }
                return UnitValue.INSTANCE;
            }
            case 7: {
                TimerSliderBinding binding = (TimerSliderBinding) this.target;
                Slider slider = (Slider) obj;
                CustomEditorViewModel viewModel = binding.fragment.getViewModel();
                // The float slider value is cast to long, which truncates toward zero: 29.9
                // becomes 29.
                long duration = (long) slider.getValue();
                EditedExerciseModel model = viewModel.model;
                TimerConfig timer = model.timer;
                // The timer keeps its kind and only its duration changes; a timer that is neither
                // Timed nor Running leaves the model untouched.
                if (timer instanceof TimerConfig.Timed) {
                    viewModel.update(EditedExerciseModel.copy(model, null, null, 0, false, new TimerConfig.Timed(duration), null, null, null,
                            null, false, 2015));
                }
                if (timer instanceof TimerConfig.Running) {
                    // Reads viewModel.model again instead of the local model, so this copy starts
                    // from whatever update left in place.
                    viewModel.update(EditedExerciseModel.copy(viewModel.model, null, null, 0, false, new TimerConfig.Running(duration), null, null,
                            null, null, false, 2015));
                }
                return UnitValue.INSTANCE;
            }
            case 8: {
                CustomLessonEditorRootFragment fragment = (CustomLessonEditorRootFragment) this.target;
                PageSelection pageSelection = (PageSelection) obj;
                CustomEditorViewModel viewModel = fragment.getViewModel();
                StateHolder stateHolder = viewModel.currentPage;
                CustomEditorPage customEditorPage = pageSelection.page;
                // The page's ordinal is also stored under "page" in savedStateHandle, and
                // updateProgress runs only after both writes.
                stateHolder.setValue(customEditorPage);
                viewModel.savedStateHandle.set("page", customEditorPage.ordinal());
                viewModel.updateProgress();
                return UnitValue.INSTANCE;
            }
            case 9: {
                DashboardFragment fragment = (DashboardFragment) this.target;
                List models = (List) obj;
                ModelAdapter modelAdapter = (ModelAdapter) fragment.adapter.getValue();
                // Null is replaced by the empty list, so setModels never receives null.
                if (models == null) {
                    models = EmptyList.INSTANCE;
                }
                modelAdapter.setModels(models);
                return UnitValue.INSTANCE;
            }
            case 10: {
                ExerciseListFragment exerciseListFragment = (ExerciseListFragment) this.target;
                StaveExerciseDto exercise = (StaveExerciseDto) obj;
                // With a null exercise no navigation happens.
                if (exercise != null) {
                    exerciseListFragment.navigateToExercise(exercise);
                }
                return UnitValue.INSTANCE;
            }
            case 11: {
                Callback callback = (Callback) this.target;
                // Forwards only non-null values to the wrapped callback and always returns
                // UnitValue.INSTANCE, whatever that callback returns.
                if (obj != null) {
                    callback.invoke(obj);
                }
                return UnitValue.INSTANCE;
            }
            case 12: {
                SessionCorruptionHandler handler = (SessionCorruptionHandler) this.target;
                CorruptionException exception = (CorruptionException) obj;
                // A corrupt session store is logged as a warning and the returned value is fresh
                // SessionData built from a newly generated session.
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception);
                return new SessionData(handler.sessionGenerator.generate(null), null, null);
            }
            case 13:
                // Wraps the repository and the match in a new PairDispatcher of kind 1 and returns
                // it without running it.
                return new PairDispatcher((SessionRepository) this.target, (ClefNodeMatch) obj, (byte) 1);
            case 14: {
                DailyExerciseTracker tracker = (DailyExerciseTracker) this.target;
                androidx.datastore.preferences.core.a preferences = (androidx.datastore.preferences.core.a) obj;
                PreferenceKey countKey = DailyExerciseTracker.countKey;
                Map map = preferences.a();
                Map preferencesMap = preferences.a_2;
                long count = 0L;
                // Sets without today's date are removed, the others are reset to today's date only
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    // Only entries whose value is a Set are handled; entries of other types are
                    // left as they are.
                    if (!(entry.getValue() instanceof Set)) {
                        continue;
                    }
                    PreferenceKey key = (PreferenceKey) entry.getKey();
                    Set value = (Set) entry.getValue();
                    // Today's key is computed inside the loop, once per Set entry, from
                    // System.currentTimeMillis.
                    String today = tracker.dateKey(System.currentTimeMillis());
                    // A set without today's key is removed from the map, after a call to b.
                    if (!value.contains(today)) {
                        preferences.b();
                        preferencesMap.remove(key);
                        continue;
                    }
                    Object[] elements = {today};
                    HashSet set = new HashSet<>(1);
                    Object element = elements[0];
                    Objects.requireNonNull(element);
                    if (!set.add(element)) {
                        Failures.illegalArgument("duplicate element: ", element);
                        return null;
                    }
                    // A set that holds today's key is passed on as an unmodifiable set of today's
                    // key alone, and count grows by one. Example: {yesterday, today}, {yesterday}
                    // and {today} leave two sets of {today} and count 2.
                    preferences.c(key, Collections.unmodifiableSet(set));
                    count += 1L;
                }
                // With no remaining set the count key is removed from the map; otherwise the count
                // key is passed to c with the number of sets kept.
                if (count == 0L) {
                    preferences.b();
                    preferencesMap.remove(countKey);
                } else {
                    preferences.c(countKey, count);
                }
                // Returns null rather than UnitValue.INSTANCE.
                return null;
            }
            case 15: {
                InputLayoutKeyboardView keyboardView = (InputLayoutKeyboardView) this.target;
                Note note = (Note) obj;
                // A note press is forwarded with false as the second argument; without a
                // registered callback the press is ignored.
                BiCallback buttonPressedCallback = keyboardView.getButtonPressedCallback();
                if (buttonPressedCallback != null) {
                    buttonPressedCallback.invoke(note, Boolean.FALSE);
                }
                return UnitValue.INSTANCE;
            }
            case 16: {
                MainActivity mainActivity = (MainActivity) this.target;
                List newAchievements = (List) obj;
                AchievementsToastHelper achievementsToastHelper = mainActivity.achievementsToastHelper;
                HostActivity context = achievementsToastHelper.context;
                // Nothing is shown while a toast is already showing or when the list is empty.
                if (!achievementsToastHelper.isShowing && !newAchievements.isEmpty()) {
                    View toastView = LayoutInflater.from(context).inflate(R.layout.achievement_unlocked_toast, null);
                    TextView tvTitle = (TextView) toastView.findViewById(R.id.achievement_title);
                    TextView tvSubtitle = (TextView) toastView.findViewById(R.id.achievement_subtitle);
                    ImageView imageView = (ImageView) toastView.findViewById(R.id.image);
                    int size = newAchievements.size();
                    // One achievement gets the short title, its formatted name and its icon.
                    // Several get a plural title with the count, the names joined with ", "
                    // through a kind-1 dispatcher, and the first achievement's icon.
                    if (size == 1) {
                        Achievements achievements = (Achievements) newAchievements.get(0);
                        tvTitle.setText(R.string.achievement_unlocked_short);
                        tvSubtitle.setText((CharSequence) achievementsToastHelper.titleFormatter.format(achievements).title);
                        imageView.setImageResource(achievements.iconRes);
                    } else {
                        tvTitle.setText(context.getResources().getQuantityString(R.plurals.plural_achievements_unlocked, size, Integer.valueOf(size)));
                        tvSubtitle.setText(CollectionExtensions.joinToString(newAchievements, ", ", null, null, new CallbackDispatcher(achievementsToastHelper, (byte) 1), 30));
                        imageView.setImageResource(((Achievements) CollectionExtensions.first(newAchievements)).iconRes);
                    }
                    View clickablePart = toastView.findViewById(R.id.clickable_part);
                    clickablePart.setOnClickListener(new AchievementsToastClickListener(achievementsToastHelper, (byte) 0));
                    // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT; gravity 49 is
                    // Gravity.TOP plus CENTER_HORIZONTAL (48 + 1), so the toast sits at the top
                    // centre.
                    PopupWindow popupWindow = new PopupWindow(toastView, -1, -2, true);
                    popupWindow.setAnimationStyle(R.style.Animation_AchievementToast);
                    popupWindow.setBackgroundDrawable(null);
                    popupWindow.setTouchable(true);
                    popupWindow.setFocusable(true);
                    popupWindow.showAtLocation(achievementsToastHelper.anchorView, 49, 0, 0);
                    // The helper keeps the window in currentWindow, and dismissRunnable is posted
                    // to run 5000 ms after showing.
                    achievementsToastHelper.currentWindow = popupWindow;
                    // Screen readers hear the title and subtitle joined by ". ".
                    toastView.announceForAccessibility(tvTitle.getText() + ". " + tvSubtitle.getText());
                    achievementsToastHelper.handler.postDelayed(achievementsToastHelper.dismissRunnable, 5000L);
                }
                return UnitValue.INSTANCE;
            }
            case 17:
                // Delegates to forIndex with the index unboxed; a null argument throws
                // NullPointerException.
                return ((StaveExerciseMapper) this.target).forIndex((Integer) obj);
            case 18: {
                kotlinx.coroutines.sync.a mutex = (kotlinx.coroutines.sync.a) this.target;
                Throwable cause = (Throwable) obj;
                mutex.a(null);
                return UnitValue.INSTANCE;
            }
            case 19: {
                DifficultySliderBinding binding = (DifficultySliderBinding) this.target;
                Slider slider = (Slider) obj;
                CustomEditorViewModel viewModel = binding.fragment.getViewModel();
                // The slider value is rounded to an int and passed as the third argument of
                // ExerciseNoteGeneratorOptions.copy.
                int value = MathHelpers.roundToInt(slider.getValue());
                EditedExerciseModel model = viewModel.model;
                viewModel.update(EditedExerciseModel.copy(model, null, null, 0, false, null, null, null, null,
                        ExerciseNoteGeneratorOptions.copy(model.generatorOptions, 0, 0, value, 47), false, 1535));
                return UnitValue.INSTANCE;
            }
            case 20: {
                ExerciseLabelFormatter formatter = (ExerciseLabelFormatter) this.target;
                int index = (Integer) obj;
                // Builds "label: name"; for index 2 it joins labels[2], ": " and the name of
                // elementAt(2). The index must lie inside labels, or
                // ArrayIndexOutOfBoundsException is thrown.
                return formatter.labels[index] + ": " + formatter.elementAt(index).getName();
            }
            case 21: {
                PremiumUpgradeFragment fragment = (PremiumUpgradeFragment) this.target;
                PremiumState state = (PremiumState) obj;
                // Visibility 0 is VISIBLE and 8 is GONE; while loading, only the progress bar is
                // visible.
                if (state instanceof PremiumLoading) {
                    ((ProgressBar) fragment.binding.progress).setVisibility(0);
                    ((TextView) fragment.binding.statusText).setVisibility(8);
                    ((Button) fragment.binding.retryButton).setVisibility(8);
                    ((Button) fragment.binding.buyButton).setVisibility(8);
                } else if (state instanceof PremiumPurchased) {
                    ((ProgressBar) fragment.binding.progress).setVisibility(8);
                    PremiumPurchased premiumPurchased = (PremiumPurchased) state;
                    PurchaseOffer purchaseOffer = premiumPurchased.offer;
                    // Not purchased yet: only the buy button is visible, labelled with the
                    // formatted price, or "??" when the offer has no price or no formatted text;
                    // the offer is kept as the button's tag.
                    if (!premiumPurchased.hasPurchase) {
                        ((TextView) fragment.binding.statusText).setVisibility(8);
                        ((Button) fragment.binding.buyButton).setVisibility(0);
                        ((Button) fragment.binding.retryButton).setVisibility(8);
                        TextView button = (Button) fragment.binding.buyButton;
                        OfferPrice price = purchaseOffer.getPrice();
                        String priceText;
                        if (price == null || (priceText = price.formatted) == null) {
                            priceText = "??";
                        }
                        button.setText(fragment.getString(R.string.store_upgrade_for_template, priceText));
                        ((Button) fragment.binding.buyButton).setTag(purchaseOffer);
                    } else if (premiumPurchased.isConfirmed) {
                        ((TextView) fragment.binding.statusText).setVisibility(0);
                        ((Button) fragment.binding.buyButton).setVisibility(8);
                        ((Button) fragment.binding.retryButton).setVisibility(8);
                        // Confirmed purchase: shows the already-own message in color_good, then
                        // navigates up from this screen.
                        TextView statusText = (TextView) fragment.binding.statusText;
                        Resources resources = fragment.getResources();
                        ThreadLocal threadLocal = ColorCache.tempValues;
                        statusText.setTextColor(resources.getColor(R.color.color_good, null));
                        ((TextView) fragment.binding.statusText).setText(fragment.getString(R.string.store_already_own));
                        NavigationHelpers.findNavController(fragment).navigateUp();
                    } else {
                        ((TextView) fragment.binding.statusText).setVisibility(0);
                        ((Button) fragment.binding.buyButton).setVisibility(8);
                        ((Button) fragment.binding.retryButton).setVisibility(8);
                        // Purchase present but not confirmed: shows the pending message in
                        // color_golden and stays on the screen.
                        TextView statusText = (TextView) fragment.binding.statusText;
                        Resources resources = fragment.getResources();
                        ThreadLocal threadLocal = ColorCache.tempValues;
                        statusText.setTextColor(resources.getColor(R.color.color_golden, null));
                        ((TextView) fragment.binding.statusText).setText(fragment.getString(R.string.store_pending));
                    }
                } else if (state instanceof PremiumError) {
                    ((ProgressBar) fragment.binding.progress).setVisibility(8);
                    ((TextView) fragment.binding.statusText).setVisibility(0);
                    ((Button) fragment.binding.buyButton).setVisibility(8);
                    // Error: shows the error text in color_bad and reveals the retry button, while
                    // the buy button stays hidden.
                    TextView statusText = (TextView) fragment.binding.statusText;
                    Resources resources = fragment.getResources();
                    ThreadLocal threadLocal = ColorCache.tempValues;
                    statusText.setTextColor(resources.getColor(R.color.color_bad, null));
                    ((TextView) fragment.binding.statusText).setText(fragment.getString(R.string.store_error));
                    ((Button) fragment.binding.retryButton).setVisibility(0);
                } else {
                    // Any other state type ends here through noWhenBranchMatched.
                    Failures.noWhenBranchMatched();
                    return null;
                }
                return UnitValue.INSTANCE;
            }
            case 22: {
                QuestionCountSliderBinding binding = (QuestionCountSliderBinding) this.target;
                Slider slider = (Slider) obj;
                CustomEditorViewModel viewModel = binding.fragment.getViewModel();
                // The rounded slider value becomes the question count in the copied model.
                int questionCount = MathHelpers.roundToInt(slider.getValue());
                viewModel.update(EditedExerciseModel.copy(viewModel.model, null, null, questionCount, false, null, null, null, null, null, false, 2039));
                return UnitValue.INSTANCE;
            }
            case 23: {
                SettingsHolder settingsHolder = (SettingsHolder) this.target;
                ExerciseSettings newSettings = (ExerciseSettings) obj;
                // Replaces the held settings reference with the new object.
                settingsHolder.settings = newSettings;
                return UnitValue.INSTANCE;
            }
            case 24:
                // Ignores the argument and returns the result of the factory's create.
                return ((RectLazyFactory) this.target).create();
            default: {
                // Every kind not matched above lands here; unlike kind 20, it reads the element
                // straight from the elements array. Example: index 0 yields labels[0] + ": " +
                // elements[0].getName().
                StaveExerciseFormatter formatter = (StaveExerciseFormatter) this.target;
                int index = (Integer) obj;
                return formatter.labels[index] + ": " + formatter.elements[index].getName();
            }
        }
    }
}
