/*
 * Builds a dashboard card that shows clef models in a horizontal RecyclerView, and feeds it data
 * and clicks through one lazily created ModelAdapter. The adapter comes from a Kotlin lazy holding
 * a WireAdapterLambda built with this delegate; it is created on the first getValue and reused
 * after that, so createView, bind and setItemListener all reach the same instance. createView
 * inflates the layout and attaches that adapter. bind swaps in the model's clefs and
 * setItemListener hands the listener to the adapter. Because the adapter is lazy, neither bind nor
 * setItemListener has to wait for createView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsania.clefs.R;

import java.util.List;
import java.util.Objects;

import com.elsania.clefs.features.dashboard.wires.WireAdapterLambda;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ClefsCardDelegate implements ItemViewBinder {
    /**
     * Holds the ModelAdapter. The first getValue creates it through WireAdapterLambda and later
     * calls return that same object.
     */
    public final Lazy adapter;

    public ClefStatisticsPageBinding binding;

    public final DependencyResolver viewModel;

    public ClefsCardDelegate(DependencyResolver viewModel) {
        // Calling getClass on a null reference throws NullPointerException, so a null viewModel
        // fails here and is never stored.
        viewModel.getClass();
        this.viewModel = viewModel;
        this.adapter = LazyKt.lazy(new WireAdapterLambda(this));
    }

    @Override
    public final void bind(Object obj) {
        // obj must be a DashboardClefsModel. Its clefs replace the adapter's models on every bind.
        DashboardClefsModel clefsCardItem = (DashboardClefsModel) obj;
        // Throws NullPointerException on a null model before the adapter is touched.
        clefsCardItem.getClass();
        // May be the call that first creates the adapter if bind runs before createView.
        ModelAdapter modelAdapter = (ModelAdapter) this.adapter.getValue();
        modelAdapter.setModels((List) clefsCardItem.clefs);
    }

    @Override
    public final void setItemListener(Object obj, ItemListener itemListener) {
        ((DashboardClefsModel) obj).getClass();
        // A null listener throws here, so the adapter's listener field is never cleared through
        // this method.
        itemListener.getClass();
        ((ModelAdapter) this.adapter.getValue()).listener = itemListener;
    }

    @Override
    public final View createView(Context context, ViewGroup viewGroup) {
        // attachToRoot is false, so the caller adds the returned view to its parent. The layout
        // root must be a LinearLayout or the cast below throws ClassCastException.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dashboard_clefs_card_wire, viewGroup, false);
        LinearLayout linearLayout = (LinearLayout) inflate;
        // Returns null when the layout has no child with this id, which leads to the exception at
        // the end of the method.
        RecyclerView recyclerView = (RecyclerView) ViewBindingUtils.findChildViewById(inflate, R.id.clefs_recycler_view);
        if (recyclerView != null) {
            this.binding = new ClefStatisticsPageBinding(linearLayout, recyclerView, (byte) 20, false);
            // Orientation 0 is LinearLayoutManager.HORIZONTAL and reverseLayout is false, so cards
            // scroll left to right.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
            ClefStatisticsPageBinding clefStatisticsPageBinding = this.binding;
            // binding was assigned just above, so each of these checks passes and the method goes
            // on to return the root.
            if (clefStatisticsPageBinding != null) {
                ((RecyclerView) clefStatisticsPageBinding.view).setAdapter((ModelAdapter) this.adapter.getValue());
                ClefStatisticsPageBinding clefStatisticsPageBinding2 = this.binding;
                if (clefStatisticsPageBinding2 != null) {
                    ((RecyclerView) clefStatisticsPageBinding2.view).addItemDecoration(new ClefItemDecoration(Objects.requireNonNull(context.getResources())));
                    ClefStatisticsPageBinding clefStatisticsPageBinding3 = this.binding;
                    if (clefStatisticsPageBinding3 != null) {
                        LinearLayout root = (LinearLayout) clefStatisticsPageBinding3.root;
                        root.getClass();
                        return root;
                    }
                    ViewBindingUtils.throwUninitializedProperty("binding");
                    throw null;
                }
                ViewBindingUtils.throwUninitializedProperty("binding");
                throw null;
            }
            ViewBindingUtils.throwUninitializedProperty("binding");
            throw null;
        }
        // Reports the missing view by its resource name, taken from the inflated view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.clefs_recycler_view)));
    }

    /**
     * Only a non-null check on the model. Partial payload updates leave the card unchanged until a
     * full bind.
     */
    @Override
    public final void bindPayloads(Object obj, List list) {
        ((DashboardClefsModel) obj).getClass();
    }
}
