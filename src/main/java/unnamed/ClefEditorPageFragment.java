/*
 * Editor page that lists clefs in a RecyclerView under two headers, common and other, and flags
 * each clef as selected or not. onCreateView creates the view binding. onActivityCreated uses it
 * to attach the adapter from adapter$delegate and a flexbox layout manager, then passes the state
 * flow's clefs and an observer to collectInto. onDestroyView clears the binding. updateClefList
 * rebuilds the whole model list from StandardClef's display order and selectedClefs and gives it
 * to the adapter.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elsania.clefs.R;
import com.elsania.clefs.clefs.StandardClef;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;

import kotlin.collections.EmptyList;

public final class ClefEditorPageFragment extends EditorPageFragment {

    public FragmentCustomEditorPageClefBinding binding;

    public final Toggle adapter$delegate;
    public DependencyResolver callbacks;
    /**
     * Clefs currently marked as selected. It starts with only TREBLE, and as a LinkedHashSet it
     * keeps insertion order.
     */
    public final LinkedHashSet selectedClefs;

    public ClefEditorPageFragment() {
        StandardClef[] defaultClefs = new StandardClef[1];
        defaultClefs[0] = StandardClef.TREBLE;
        LinkedHashSet clefs = new LinkedHashSet<>(kotlin.collections.a.K(defaultClefs.length));
        clefs.add(defaultClefs[0]);
        this.selectedClefs = clefs;
        this.adapter$delegate = kotlin.a.a(new TouchSlopFactory(this, (byte) 10));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_custom_editor_page_clef, container, false);
        int resId = R.id.recycler_view;
        RecyclerView list = (RecyclerView) ViewBindingUtils.findViewOrNull(view, resId);
        // If the layout lacks the recycler view, throwNullPointer is called with the missing
        // resource's name, and null is returned in place of a view.
        if (list != null) {
            this.binding = new FragmentCustomEditorPageClefBinding((ConstraintLayout) view, list);
            return view;
        } else {
            ComponentHandler.throwNullPointer("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(resId)));
            return null;
        }
    }

    @Override
    public final void onDestroyView() {
        called = true;
        // The adapter lives in adapter$delegate beyond the view, so it is detached from the
        // RecyclerView before the binding is dropped.
        this.binding.recyclerView.setAdapter(null);
        this.binding = null;
    }

    @Override
    public final void onAttach(BluetoothDeviceChooserBinding context) {
        callbacks = context.getCallbacks();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        called = true;
        FragmentCustomEditorPageClefBinding binding = this.binding;
        // getClass() serves as a null check: it throws if the binding was never set or was already
        // cleared by onDestroyView.
        binding.getClass();
        binding.recyclerView.setAdapter((ModelAdapter) this.adapter$delegate.getValue());

        binding = this.binding;
        binding.getClass();
        binding.recyclerView.setHasFixedSize(true);

        FlexboxLayoutManager flexbox = new FlexboxLayoutManager(getContext());
        flexbox.f1(0);
        if (flexbox.r != 2) {
            flexbox.r = 2;
            flexbox.v0();
        }
        flexbox.e1(2);

        binding = this.binding;
        binding.getClass();
        binding.recyclerView.setLayoutManager(flexbox);
        ViewDragCallback.collectInto(this, getStateFlow().clefs, new DeviceStateObserver(this, (byte) 1));
    }

    /**
     * Builds the models in display order: the common-clefs header, the first four display clefs,
     * the other-clefs header, then the remaining clefs. Each clef model carries whether
     * selectedClefs contains that clef.
     */
    public final void updateClefList() {
        ModelAdapter adapter = (ModelAdapter) this.adapter$delegate.getValue();
        ArrayList models = new ArrayList<>();
        StatisticsItemModel item = new StatisticsItemModel(Objects.requireNonNull(getString(R.string.common_clefs)));
        models.add(item);
        StandardClef.Companion.getClass();
        Iterable<StandardClef> clefs = CollectionUtils.take(4, (List) StandardClef.valuesDisplay$delegate.getValue());
        Collection _collection = new ArrayList<>(IterableMapper.sizeOrDefault(clefs, 10));
        Iterator items = clefs.iterator();

        while (items.hasNext()) {
            StandardClef clef = (StandardClef) items.next();
            // Selection is decided only by membership in selectedClefs, so the models reflect the
            // set as it stands at the moment of this call.
            boolean selected = this.selectedClefs.contains(clef);
            _collection.add(new StatisticsEmptyModel(clef, selected));
        }

        models.addAll(_collection);

        StatisticsItemModel raritiesModel = new StatisticsItemModel(Objects.requireNonNull(getString(R.string.other_clefs)));
        models.add(raritiesModel);
        StandardClef.Companion.getClass();
        List clefsNotInCharacters = (List) StandardClef.valuesDisplay$delegate.getValue();
        // grailCount is the number of display clefs after the first four. For example, 7 display
        // clefs give 3.
        int grailCount = ((List) StandardClef.valuesDisplay$delegate.getValue()).size() - 4;
        clefsNotInCharacters.getClass();
        int size;
        Iterable clefsNotDisplayed;

        // This branch takes the last grailCount elements. For example, with 7 clefs and grailCount
        // 3, indexes 4 to 6 are copied. A count of 0 gives an empty list, and a count of 1 uses
        // only the last element.
        if (grailCount >= 0) {
            if (grailCount == 0) {
                clefsNotDisplayed = EmptyList.INSTANCE;
            } else {
                size = clefsNotInCharacters.size();
                if (grailCount >= size) {
                    clefsNotDisplayed = CollectionUtils.toList(clefsNotInCharacters);
                } else if (grailCount == 1) {
                    clefsNotDisplayed = ViewBindingUtils.singletonList(
                            CollectionUtils.last(clefsNotInCharacters)
                    );
                } else {
                    ArrayList list = new ArrayList<>(grailCount);

                    // RandomAccess lists are copied by index. Other lists are walked with an
                    // iterator starting at size - grailCount, so each element is reached once
                    // rather than through get.
                    if (clefsNotInCharacters instanceof RandomAccess) {
                        for (int i = size - grailCount; i < size; ++i) {
                            list.add(clefsNotInCharacters.get(i));
                        }
                    } else {
                        ListIterator iterator2 = clefsNotInCharacters.listIterator(size - grailCount);

                        while (iterator2.hasNext()) {
                            list.add(iterator2.next());
                        }
                    }
                    clefsNotDisplayed = list;
                }
            }
        } else {
            // With fewer than four display clefs the count is negative, so fail is called and the
            // method returns without calling setModels.
            IllegalStateHelper.fail(HashUtil.format("Requested element count " , grailCount , " is less than zero."));
            return;
        }

        Collection list2 = new ArrayList<>(IterableMapper.sizeOrDefault(clefsNotDisplayed, 10));
        Iterator items2 = clefsNotDisplayed.iterator();

        while (items2.hasNext()) {
            StandardClef clef = (StandardClef) items2.next();
            boolean selected = this.selectedClefs.contains(clef);
            list2.add(new StatisticsEmptyModel(clef, selected));
        }

        models.addAll((List) list2);

        // The headers and both clef groups reach the adapter in a single setModels call.
        adapter.setModels(models);
    }
}
