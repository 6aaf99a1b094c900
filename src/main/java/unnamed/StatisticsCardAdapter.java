/*
 * A card delegate that builds a statistics graph card and fills it from a NotesTripleModel.
 * createView inflates the layout and stores its binding in the single binding field, which bind
 * then reads. So createView must run before bind, and each later createView replaces the binding
 * that bind uses.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsania.clefs.R;
import com.obraria.musiciankit.pearlets.common.statistics.StatisticsGraph;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

public final class StatisticsCardAdapter implements CardDelegate {
  public ClefStatisticsPageBinding binding;

  public StatisticsCardAdapter() {
    super();
  }

  @Override
  public final void bindWithListener(Object item, ItemListener toast) {
    CardDelegate.super.bindWithListener((NotesTripleModel) item, toast);
  }

  @Override
  public void bind(Object obj) {
    NotesTripleModel item = (NotesTripleModel) obj;
    item.getClass();
    ClefStatisticsPageBinding binding = this.binding;
    if (binding != null) {
      ((StatisticsGraph) binding.view).setDisableInteractions(true);
      ClefStatisticsPageBinding binding2 = this.binding;
      if (binding2 != null) {
        ((StatisticsGraph) binding2.view).setGraphData(item.graphData);
      } else {
        ViewBindingUtils.throwUninitialized("binding");
        throw null;
      }
    } else {
      ViewBindingUtils.throwUninitialized("binding");
      throw null;
    }
  }

  @Override
  public void bindPayloads(Object model, List payloads) {
    NotesTripleModel item = (NotesTripleModel) model;
    // Payload updates only check the item for null and leave the graph as it is.
    item.getClass();
  }

  @Override
  public final View createView(Context context, ViewGroup parent) {
    View itemView = LayoutInflater.from(context).inflate(R.layout.clef_statistics_card_graph, parent, false);
    // id tracks the view being looked up, so the error below names whichever of card_title or
    // statisticsGraph is missing.
    int id = R.id.card_title;
    TextView textView = (TextView) ViewBindingUtils.findChildViewById(itemView, R.id.card_title);
    if (textView != null) {
      id = R.id.statisticsGraph;
      StatisticsGraph graph = (StatisticsGraph) ViewBindingUtils.findChildViewById(itemView, R.id.statisticsGraph);
      if (graph != null) {
        binding = new ClefStatisticsPageBinding((MaterialCardView) itemView, graph, (byte) 23, false);
        return (MaterialCardView) itemView;
      }
    }
    String s = itemView.getResources().getResourceName(id);
    // Reached when either child view is absent; the message is the missing view's resource name
    // after the fixed prefix.
    ComponentHandler.throwNullPointer("Missing required view with ID: ".concat(s));
    return null;
  }
}
