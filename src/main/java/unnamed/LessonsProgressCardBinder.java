/*
 * Item binder for a dashboard card that shows lesson progress. createView inflates the card,
 * checks that its two required text views exist and gives the value text a CircleProgressDrawable
 * background. bind then pushes each DashboardLessonsModel value into that drawable and the text,
 * and setItemListener attaches a click listener to the card. createView must run before bind,
 * because bind uses the binding and drawable it creates.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsania.clefs.R;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

import drawables.CircleProgressDrawable;

public final class LessonsProgressCardBinder implements ItemViewBinder {
    public ClefStatisticsPageBinding binding;
    public CircleProgressDrawable circleDrawable;

    @Override
    public final void bind(Object newValue) {
        var progress = (DashboardLessonsModel) newValue;
        var progress_ = progress.value;

        circleDrawable.progress = progress_;
        // Assigning the field alone does not redraw, so invalidation is requested explicitly. For
        // example, a value of 40 sets progress 40 and shows the text "40%".
        circleDrawable.invalidateSelf();

        ((TextView) binding.view).setText(progress_ + "%");
    }

    @Override
    public final void setItemListener(Object newValue, ItemListener listener) {
        var safeNewValue = (DashboardLessonsModel) newValue;

        ((MaterialCardView) binding.root).setOnClickListener(new ItemClickListener(listener, safeNewValue));
    }

    @Override
    public final void bindPayloads(Object newValue, List newList) {
    }

    @Override
    public final View createView(Context context, ViewGroup parent) {
        var _v = LayoutInflater.from(context).inflate(R.layout.dashboard_lessons_card_wire, parent, false);
        var root = _v;
        // i tracks which ID is currently being checked, so the exception below names the view that
        // was missing.
        int i = R.id.item_title;
        var itemTitle = (TextView) ViewBindingUtils.findChildViewById(root, R.id.item_title);
        if (itemTitle != null) {
            i = R.id.lessons_progress_value;
            var lessonsProgressValue = (TextView) ViewBindingUtils.findChildViewById(root, R.id.lessons_progress_value);
            if (lessonsProgressValue != null) {
                binding = new ClefStatisticsPageBinding((MaterialCardView) _v, lessonsProgressValue, (byte) 21, false);
                circleDrawable = new CircleProgressDrawable(context, R.style.CircleProgressDrawableDashboardLessonStyle);
                ((TextView) binding.view).setBackground(circleDrawable);
                return ((MaterialCardView) binding.root);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
