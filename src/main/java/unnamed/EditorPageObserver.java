/*
 * Applies editor view-model emissions to the lesson editor fragment. It swaps the current page
 * fragment into the container and restyles the toolbar, bottom bar and buttons for that page. It
 * also logs the screen to analytics, updates the progress bar and the next-button label, navigates
 * up after a successful save, and hands signature lists to the adapter. Every branch ignores a
 * null argument. The fragment's pageMap and firebaseAnalytics must be set before a page change
 * arrives, otherwise an uninitialized-field error is raised.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elsania.clefs.R;
import com.elsania.clefs.features.custom.CustomEditorPage;
import com.elsania.clefs.features.custom.CustomEditorViewModel.SavingState;
import com.elsania.clefs.features.custom.CustomLessonEditorRootFragment;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.functions.Function1;

/**
 * One class serves several observers, and kind picks the behaviour: 0 for page changes, 1 for
 * pager progress, 2 for saving state, and any other value for the signature list. Returns
 * Unit except when a page has no fragment provider.
 */
public final class EditorPageObserver implements Function1<Object, Object> {
    /**
     * Fixed at construction, so one instance keeps handling the same kind of emission.
     */
    public final byte kind;
    public final CustomLessonEditorRootFragment fragment;

    @Override
    @SuppressWarnings("DataFlowIssue")
    public final Object invoke(Object arg) {
        Object result = kotlin.Unit.INSTANCE;

        switch (this.kind) {
            case 0:
                // A null page leaves the UI untouched and still returns Unit.
                if (arg != null) {
                    final CustomEditorPage editorPage = (CustomEditorPage) arg;
                    final Map pageFragments = this.fragment.pageMap;
                    // throwUninitialized reports the missing field, and the throw null after it
                    // makes sure control never continues with a null map.
                    if (pageFragments == null) {
                        ViewBindingUtils.throwUninitialized("pageFragments");
                        throw null;
                    }
                    // Providers are keyed by the page enum constant, so a page with no entry falls
                    // through to the logging branch.
                    final Provider fragmentProvider = (Provider) pageFragments.get(editorPage);

                    if (fragmentProvider != null) {
                        // Each page change replaces whatever sits in page_container with a new
                        // instance from the provider, and commit schedules the swap rather than
                        // running it at once.
                        androidx.fragment.app.FragmentTransaction transaction = this.fragment.getChildFragmentManager().beginTransaction();
                        transaction.replace(R.id.page_container, (androidx.fragment.app.Fragment) fragmentProvider.get(), null);
                        transaction.commit();

                        ((Button) this.fragment.getBinding().buttonBack).setVisibility(editorPage.ordinal() > 0 ? View.VISIBLE : View.GONE);
                        // The back button set just above is visible only after the first page
                        // (ordinal greater than 0). The screen name carries the ordinal, so the
                        // third page logs "Custom Editor Page 2".
                        final FirebaseAnalytics firebaseAnalytics = this.fragment.firebaseAnalytics;
                        if (firebaseAnalytics == null) {
                            ViewBindingUtils.throwUninitialized("firebaseAnalytics");
                            throw null;
                        }
                        firebaseAnalytics.setCurrentScreen(this.fragment.requireActivity(), "Custom Editor Page " + editorPage.ordinal(), null);

                        // The two-pane flag and the page pick one of three layouts: final step on
                        // a single pane, final step on two panes (only hides next), or any other
                        // page.
                        final boolean isTwoPane = this.fragment.getResources().getBoolean(R.bool.custom_two_pane);

                        // On the single-pane final step the bars lose their elevation, next and
                        // progress are hidden, the back button takes the theme's text colour, and
                        // the toolbar titles are cleared.
                        if (editorPage == CustomEditorPage.FINAL_STEP && !isTwoPane) {
                            ((MaterialToolbar) this.fragment.getBinding().toolbar).setElevation(0.0F);
                            ((ConstraintLayout) this.fragment.getBinding().bottomBar).setElevation(0.0F);
                            ((ConstraintLayout) this.fragment.getBinding().bottomBar).setBackground(
                                    new ColorDrawable(this.fragment.getResources().getColor(R.color.custom_final_panel_background, null)));
                            ((Button) this.fragment.getBinding().buttonNext).setVisibility(View.GONE);
                            ((ProgressBar) this.fragment.getBinding().pagerProgressBar).setVisibility(View.GONE);

                            final Button backButton = (Button) this.fragment.getBinding().buttonBack;
                            // Resolves textColorPrimary from the current theme, and the literal
                            // passed to getColor is used only when the attribute cannot be
                            // resolved.
                            final TypedArray typedArray = this.fragment.requireContext().obtainStyledAttributes(null, new int[]{android.R.attr.textColorPrimary});
                            int resolvedColor;
                            try {
                                resolvedColor = typedArray.getColor(0, -65281);
                            } finally {
                                // Recycling in finally returns the TypedArray even if reading the
                                // colour throws.
                                typedArray.recycle();
                            }
                            backButton.setTextColor(resolvedColor);

                            ((MaterialToolbar) this.fragment.getBinding().toolbar).setTitle("");
                            ((MaterialToolbar) this.fragment.getBinding().toolbar).setSubtitle("");

                        } else if (editorPage == CustomEditorPage.FINAL_STEP && isTwoPane) {
                            ((Button) this.fragment.getBinding().buttonNext).setVisibility(View.GONE);
                        } else {
                            ((MaterialToolbar) this.fragment.getBinding().toolbar).setElevation(this.fragment.getResources().getDimension(R.dimen.custom_editor_toolbar_elevation));
                            ((ConstraintLayout) this.fragment.getBinding().bottomBar).setElevation(this.fragment.getResources().getDimension(R.dimen.custom_editor_bottom_bar_elevation));
                            ((ConstraintLayout) this.fragment.getBinding().bottomBar).setBackground(
                                    new ColorDrawable(this.fragment.getResources().getColor(R.color.panel_2dp, null)));
                            ((Button) this.fragment.getBinding().buttonNext).setVisibility(View.VISIBLE);
                            ((ProgressBar) this.fragment.getBinding().pagerProgressBar).setVisibility(View.VISIBLE);

                            ((Button) this.fragment.getBinding().buttonBack).setTextColor(
                                    this.fragment.getResources().getColor(R.color.colorPrimary, null));

                            // The title depends on whether the editor was opened for a daily
                            // exercise.
                            if (!this.fragment.getNavArgs().isDailyExercise()) {
                                ((MaterialToolbar) this.fragment.getBinding().toolbar).setTitle(this.fragment.getString(R.string.custom_title));
                            } else {
                                ((MaterialToolbar) this.fragment.getBinding().toolbar).setTitle(this.fragment.getString(R.string.custom_daily_title));
                            }

                            // The subtitle is set only on a single pane and numbers pages from
                            // one, so ordinal 0 shows as page 1 together with that page's title
                            // string.
                            if (!isTwoPane) {
                                ((MaterialToolbar) this.fragment.getBinding().toolbar).setSubtitle(
                                        this.fragment.getResources().getString(R.string.custom_subtitle_format,
                                                editorPage.ordinal() + 1,
                                                this.fragment.getString(editorPage.titleResId)));
                            }
                        }
                    } else {
                        // This is reached when a page has no fragment provider, and the UI stays
                        // as it was.
                        android.util.Log.e("EditorPageObserver", "Page not found for " + editorPage);
                        // This is the only path that returns null instead of Unit.
                        result = null;
                    }
                }
                break;

            case 1:
                if (arg != null) {
                    final PagerInfo state = (PagerInfo) arg;
                    // Progress is the current page and the maximum is the total page count, both
                    // taken straight from the pager state.
                    final int progress = state.currentPage;
                    final int max = state.totalPages;

                    ((ProgressBar) this.fragment.getBinding().pagerProgressBar).setMax(max);
                    ((ProgressBar) this.fragment.getBinding().pagerProgressBar).setProgress(progress);

                    // The next button turns into Save on the last page, so page 4 of 4 shows Save
                    // and page 3 of 4 shows Next.
                    if (progress == max) {
                        ((Button) this.fragment.getBinding().buttonNext).setText(R.string.save);
                    } else {
                        ((Button) this.fragment.getBinding().buttonNext).setText(R.string.next);
                    }
                }
                break;

            case 2:
                if (arg != null) {
                    final SavingState state = (SavingState) arg;

                    // Only SUCCESS acts, and every other saving state is ignored here.
                    if (state == SavingState.SUCCESS) {
                        // A toast confirming the update appears only in daily-exercise mode,
                        // before leaving the editor.
                        if (this.fragment.getNavArgs().isDailyExercise()) {
                            Toast.makeText(this.fragment.requireContext(), this.fragment.getString(R.string.daily_update_success), Toast.LENGTH_LONG).show();
                        }

                        // After a successful save the editor is left by navigating up.
                        NavHostFragment.findNavController(this.fragment).navigateUp();
                    }
                }
                break;

            default:
                if (arg != null) {
                    // The whole list replaces the adapter's models.
                    final List signatures = (List) arg;
                    ((ModelAdapter) this.fragment.getAdapter()).setModels(signatures);
                }
        }

        return result;
    }

    public EditorPageObserver(CustomLessonEditorRootFragment customLessonEditorRootFragment, byte b) {
        this.kind = b;
        this.fragment = customLessonEditorRootFragment;
    }
}
