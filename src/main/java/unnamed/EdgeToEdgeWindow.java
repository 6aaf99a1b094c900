/*
 * Hands a Window to WindowControllerBase and adds no behaviour of its own.
 */
package unnamed;

import android.view.Window;

public final class EdgeToEdgeWindow extends WindowControllerBase {
    public EdgeToEdgeWindow(Window window) {
        super(window);
    }
}
