/*
 * Routes clicks from two kinds of list cells to the owning ItemListener as a WireEvent.CLICK,
 * picked by the kind byte. Kind 0 passes a ListEntry with its entry row's LinearLayout. Any other
 * kind passes a PageSelection with its page card.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.obraria.wire.WireEvent;
import com.google.android.material.card.MaterialCardView;

public final class ClickListener implements View.OnClickListener {
   public final byte kind;
   public final CardDelegate item;
   public final ItemListener owner;
   public final Object payload;

   public ClickListener(ItemListener owner, Object payload, CardDelegate item, byte kind) {
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      byte kind = this.kind;
      CardDelegate item = this.item;
      Object payload = this.payload;
      ItemListener owner = this.owner;
      // Kind 0 needs an EntryViewHolder item and a ListEntry payload, while other kinds need a
      // PageViewHolder and a PageSelection, so a mismatched pair throws ClassCastException only at
      // click time.
      switch (kind) {
         case 0:
            owner.onWireEvent(WireEvent.CLICK, (ListEntry) payload, ((LinearLayout) (((EntryViewHolder) item).binding).root));
            break;
         default:
            MaterialCardView card = ((PageViewHolder) item).binding.root;
            owner.onWireEvent(WireEvent.CLICK, (PageSelection) payload, card);
      }
   }
}
