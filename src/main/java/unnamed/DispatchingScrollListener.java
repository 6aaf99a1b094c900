package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.elsania.clefs.clefs.StandardClef;
import com.elsania.clefs.features.statistics.clef.ClefStatisticsFragment;

/**
 * The type byte picks both the branch and the class that target must have. A mismatch throws
 * ClassCastException. Type 0 (the clef statistics gallery) reacts to scroll state; the other types
 * stand in DispatchingScrollListener.2.java.
 */
public final class DispatchingScrollListener extends RecyclerView.OnScrollListener {
    public final byte type;
    public final Object target;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (this.type) {
            case 0:
                // 0 is SCROLL_STATE_IDLE, so the selection changes only once scrolling has
                // settled.
                if (newState == 0) {
                    SnapHelper snapHelper = ((ClefStatisticsFragment)this.target).snapHelper;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Throws NullPointerException if no layout manager is attached.
                    layoutManager.getClass();
                    View view = snapHelper.findSnapView(layoutManager);
                    if (view != null) {
                        int position = recyclerView.getChildAdapterPosition(view);
                        ((ClefStatisticsFragment)this.target).setCurrentClef(StandardClef.Companion.getValuesDisplay().get(position));
                    }
                }

                break;
        }
    }

    public DispatchingScrollListener(Object target, byte type) {
        this.type = type;
        this.target = target;
    }
}
