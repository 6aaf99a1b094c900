/*
 * Groups several two-argument callbacks into one BiFunction, with kind choosing the behaviour and
 * target holding the object it acts on. The clef branch updates three views of the statistics
 * screen in a fixed order: title, pager, then gallery scroll. The editor branch builds an ordered
 * list of PageSelection entries and then filters it twice. Any kind not handled here returns null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.elsania.clefs.clefs.StandardClef;
import com.elsania.clefs.features.custom.CustomEditorPage;
import com.elsania.clefs.features.custom.CustomEditorViewModel;
import com.elsania.clefs.features.custom.model.EditedExerciseModel;
import com.elsania.clefs.features.statistics.clef.ClefStatisticsFragment;

import java.util.ArrayList;
import java.util.function.BiFunction;

import androidx.recyclerview.widget.SnapHelper;

import kotlin.Unit;

public final class DispatchFunction implements BiFunction<Object, Object, Object> {

	public final byte kind;

	public final Object target;

	public DispatchFunction(Object target, byte kind) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Kind 0, the clef statistics gallery's tap on a clef, returns Unit; kind 2, the custom editor's
	 * side navigation, returns its visible pages; the other kinds stand in DispatchFunction.2.java.
	 */
	@Override
	public final Object apply(Object first, Object second) {
		byte kind = this.kind;
		Unit unit = Unit.INSTANCE;
		final Object target = this.target;
		switch (kind) {
			case 0:
				ClefStatisticsFragment clefStatisticsFragment = (ClefStatisticsFragment) target;
				StandardClef standardClef = (StandardClef) first;
				View view = (View) second;
				// The getClass calls on arguments, bindings and the layout manager serve as null
				// checks, throwing NullPointerException before any view changes.
				standardClef.getClass();
				view.getClass();
				// Choosing the clef already shown changes nothing and just returns Unit.
				if (clefStatisticsFragment.currentClef != standardClef) {
					DragHandleHolder binding = clefStatisticsFragment.binding;
					binding.getClass();
					TextView textView = (TextView) binding.clefTitleLabel;
					ClefNameResolver clefNameResolver = clefStatisticsFragment.clefNameResolver;
					if (clefNameResolver != null) {
						textView.setText(clefNameResolver.resolveName(standardClef));
						DragHandleHolder binding2 = clefStatisticsFragment.binding;
						binding2.getClass();
						((ViewPager2) binding2.pager).setCurrentItem(standardClef.getDisplayOrder());
						// currentClef is updated only after the title and pager, so a later tap on
						// the same clef is ignored.
						clefStatisticsFragment.currentClef = standardClef;
						DragHandleHolder binding3 = clefStatisticsFragment.binding;
						binding3.getClass();
						RecyclerView recyclerView = (RecyclerView) binding3.galleryView;
						SnapHelper recyclerSnapHelper = clefStatisticsFragment.snapHelper;
						RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
						layoutManager.getClass();
						// The snap view is the gallery item currently snapped into place;
						// scrolling by the gap between its left edge and the tapped view's left
						// edge moves the tapped item there, so a tap at left 300 with the snapped
						// item at 100 scrolls 200 px. Without a snap view there is no scroll.
						View snapView = recyclerSnapHelper.findSnapView(layoutManager);
						if (snapView != null) {
							int left = view.getLeft() - snapView.getLeft();
							DragHandleHolder binding4 = clefStatisticsFragment.binding;
							binding4.getClass();
							((RecyclerView) binding4.galleryView).smoothScrollBy(left, 0);
						}
					} else {
						// With the resolver unset, the title, pager and currentClef are left
						// untouched when throwUninitialized is called.
						ViewBindingUtils.throwUninitialized("clefNameResolver");
						throw null;
					}
				}
				return unit;
			case 2:
				CustomEditorViewModel customEditorViewModel = (CustomEditorViewModel) target;
				EditedExerciseModel editedExerciseModel = (EditedExerciseModel) first;
				CustomEditorPage customEditorPage = (CustomEditorPage) second;
				// A null page counts as ordinal 0, the first page, and a null model counts as
				// signatures disabled.
				int ordinal = customEditorPage != null ? customEditorPage.ordinal() : 0;
				boolean signaturesEnabled = editedExerciseModel != null && editedExerciseModel.signaturesEnabled;
				CustomEditorPage[] values = CustomEditorPage.values();
				ArrayList pages = new ArrayList(values.length);
				int pageIndex = 0;
				// values() order matches ordinals, so exactly one entry is flagged selected before
				// filtering.
				for (CustomEditorPage page : values) {
					pages.add(new PageSelection(page, pageIndex == ordinal));
					pageIndex++;
				}
				ArrayList withSignatures = new ArrayList();
				for (Object entry : pages) {
					// The first filter drops the signatures configuration page unless signatures
					// are enabled.
					if (((PageSelection) entry).page != CustomEditorPage.SIGNATURES_CONFIG || signaturesEnabled) {
						withSignatures.add(entry);
					}
				}
				ArrayList visiblePages = new ArrayList();
				for (Object entry : withSignatures) {
					// The second filter drops the final step for a daily exercise; both filters
					// keep order, and if the selected page is dropped no remaining entry is
					// selected.
					if (((PageSelection) entry).page != CustomEditorPage.FINAL_STEP || !customEditorViewModel.isDailyExercise) {
						visiblePages.add(entry);
					}
				}
				return visiblePages;
			default:
				return null;
		}
	}
}
