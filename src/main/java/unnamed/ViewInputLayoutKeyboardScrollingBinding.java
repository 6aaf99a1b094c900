/*
 * Keeps the scrolling piano's recycler view, three drag handles and three highlight views, each
 * copied from the constructor argument of the same name.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** The scrollable piano's views (view_input_layout_keyboard_scrolling). */
public final class ViewInputLayoutKeyboardScrollingBinding {
    /**
     * Typed Object, so a reader casts this field to RecyclerView, the handles to ImageView and the
     * highlights to View.
     */
    public final Object recyclerView;
    public final Object dragHandle1, dragHandle2, dragHandle3;
    public final Object highlight1, highlight2, highlight3;

    public ViewInputLayoutKeyboardScrollingBinding(RecyclerView recyclerView, ImageView dragHandle1, ImageView dragHandle2,
            ImageView dragHandle3, View highlight1, View highlight2, View highlight3) {
        this.recyclerView = recyclerView;
        this.dragHandle1 = dragHandle1;
        this.dragHandle2 = dragHandle2;
        this.dragHandle3 = dragHandle3;
        this.highlight1 = highlight1;
        this.highlight2 = highlight2;
        this.highlight3 = highlight3;
    }
}
