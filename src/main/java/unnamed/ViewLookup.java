package unnamed;

import android.view.View;

/** View lookup of the lessons list's binding; hands on to View.findViewById. */
public final class ViewLookup {
    private ViewLookup() {
    }

    public static View findChildViewById(View root, int id) {
        return root.findViewById(id);
    }
}
