/*
 * Binds the dashboard's custom-lessons card: createView inflates the card layout and stores a
 * binding over its root, and setItemListener later attaches a click listener to that root carrying
 * the lesson and callback. createView has to run first, otherwise setItemListener throws
 * IllegalStateException; bind and bindPayloads only check the item's type.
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

public final class CustomLessonCardBinder implements ItemViewBinder {
  public CustomLessonCardBinding binding;

  @Override
  public final View createView(Context context, ViewGroup viewGroup) {
    View view = LayoutInflater.from(context).inflate(R.layout.dashboard_lessons_custom_card_wire, viewGroup, false);
    // Only the title view's presence is checked; a layout without it throws NullPointerException
    // naming the missing id.
    if ((TextView) view.findViewById(R.id.item_title) != null) {
      MaterialCardView card;
      // The inflated root must be a MaterialCardView, otherwise this cast throws
      // ClassCastException.
      this.binding = new CustomLessonCardBinding(card = (MaterialCardView) view);
      card.getClass();
      return card;
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.item_title)));
  }

  @Override
  public final void setItemListener(Object item, ItemListener onLessonClick) {
    CustomExercisesModel lesson = (CustomExercisesModel) item;
    lesson.getClass();
    onLessonClick.getClass();
    CustomLessonCardBinding binding = this.binding;
    if (binding == null) {
      throw new IllegalStateException("binding");
    }
    binding.root.setOnClickListener(new ItemClickListener(onLessonClick, lesson));
  }

  @Override
  public final void bind(Object item) {
    ((CustomExercisesModel) item).getClass();
  }

  @Override
  public final void bindPayloads(Object item, List payloads) {
    ((CustomExercisesModel) item).getClass();
  }
}
