package unnamed;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

/**
 * The shadow of a note dragged onto the stave: the note's view, grown by {@link #highlight}
 * (0 to 1) up to a quarter larger while the drag starts.
 */
public final class ViewDragShadow extends View.DragShadowBuilder {
    public float highlight;

    public ViewDragShadow(View view) {
        super(view);
    }

    @Override
    public void onProvideShadowMetrics(Point size, Point touch) {
        View view = getView();
        float scale = 1f + highlight / 4f;
        size.set(Math.max(1, Math.round(view.getWidth() * scale)), Math.max(1, Math.round(view.getHeight() * scale)));
        touch.set(size.x / 2, size.y / 2);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        float scale = 1f + highlight / 4f;
        canvas.scale(scale, scale);
        getView().draw(canvas);
    }
}
