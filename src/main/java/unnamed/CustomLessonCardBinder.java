package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsania.clefs.R;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

/**
 * createView must run before bind; otherwise bind fails on the uninitialized binding.
 */
public final class CustomLessonCardBinder implements ItemBinder {
  public CustomLessonCardBinding binding;

  @Override
  public final View createView(Context context, ViewGroup viewGroup) {
    View view = LayoutInflater.from(context).inflate(R.layout.dashboard_lessons_custom_card_wire, viewGroup, false);
    // Checks that item_title exists in the inflated layout. A missing view is reported by its
    // resource name.
    if ((TextView) CommonUtils.findChildViewById(view, R.id.item_title) != null) {
      MaterialCardView card;
      this.binding = new CustomLessonCardBinding(card = (MaterialCardView) view);
      card.getClass();
      return card;
    }
    Failures.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.item_title)));
    return null;
  }

  @Override
  public final void bind(Object item, ItemActions onLessonClick) {
    CustomLessonItem lesson = (CustomLessonItem) item;
    lesson.getClass();
    onLessonClick.getClass();
    CustomLessonCardBinding binding = this.binding;
    if (binding == null) {
      CommonUtils.throwUninitialized("binding");
      throw null;
    }
    // A click anywhere on the card passes this lesson to onLessonClick.
    binding.root.setOnClickListener(new ActionClickListener(onLessonClick, lesson, (byte) 9));
  }

  @Override
  public final void unbind(Object item) {
    ((CustomLessonItem) item).getClass();
  }

  @Override
  public final void bindWithPayloads(Object item, List payloads) {
    ((CustomLessonItem) item).getClass();
  }
}
