/*
 * Places a set of edge slots along the insets of a host. Each slot's view is sized from its own
 * edge, and its margins clear the slots that come after it in the list. A shared background colour
 * is pushed to every slot that does not override it. The constructor claims the slots, registers
 * with the host, copies the host insets, lays out and colours. Every change is written to the
 * slot's SlotViewState and applied to a real view only when one is attached.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls one or more {@link EdgeSlot}.
 */
public final class LayoutSlotController {
    /**
     * Holds the slots this controller claimed. Each of them has its controller field pointing back
     * here.
     */
    public final ArrayList slots;
    public final SlotHost host;
    public boolean needsLayout;
    public InsetsCompat startInsets;
    public InsetsCompat endInsets;
    public int pendingSize;

    public LayoutSlotController(SlotHost host, ArrayList slots) {
        // A new list is built and the slots are copied into it, so the caller's list is not kept.
        this.slots = new ArrayList<>();
        startInsets = InsetsCompat.EMPTY;
        endInsets = InsetsCompat.EMPTY;
        // The first pass only calls getClass on each element, so a null element throws before any
        // slot is claimed. The second pass claims the slots.
        attachSlots(slots, false);
        attachSlots(slots, true);
        // this.host is assigned only after layoutSlots and applyBackgroundColor run. Those methods
        // read the copied insets, not the host field.
        if (!host.controllers.contains(this)) {
            host.controllers.add(this);
            InsetsCompat hostStart = host.startInsets;
            InsetsCompat hostEnd = host.endInsets;
            startInsets = hostStart;
            endInsets = hostEnd;
            layoutSlots();
            applyBackgroundColor(host.backgroundColor);
        }
        this.host = host;
    }

    /**
     * When attach is true, every slot must have no controller yet, or IllegalStateException is
     * thrown. Slots earlier in the list stay claimed and added when that happens.
     */
    public final void attachSlots(List list, boolean attach) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            EdgeSlot edgeSlot = (EdgeSlot) list.get(i);
            edgeSlot.getClass();
            if (true == attach) {
                LayoutSlotController controller = edgeSlot.controller;
                if (controller != null) {
                    throw new IllegalStateException(edgeSlot + " is already controlled by " + controller);
                }
                edgeSlot.controller = this;
                slots.add(edgeSlot);
            }
        }
    }

    public final void applyBackgroundColor(int color) {
        ArrayList slotList = this.slots;
        for (int i = slotList.size() - 1; i >= 0; i--) {
            EdgeSlot edgeSlot = (EdgeSlot) slotList.get(i);
            // Slots marked colorOverridden are skipped. A slot already set to this colour is also
            // skipped, so repeating the same colour never touches any view.
            if (!edgeSlot.colorOverridden) {
                ColorDrawable background = edgeSlot.background;
                if (edgeSlot.color != color) {
                    edgeSlot.color = color;
                    background.setColor(color);
                    SlotViewState viewState = edgeSlot.viewState;
                    // The drawable is recorded in the view state even when no view is attached.
                    viewState.background = background;
                    FallbackNoteNamer fallback = viewState.attached;
                    if (fallback != null) {
                        ((View) fallback.view).setBackground(background);
                    }
                }
            }
        }
    }

    public final void layoutSlots() {
        ArrayList slotList = this.slots;
        // The loop walks from the last slot to the first, with total starting empty. The last slot
        // therefore gets zero margins, and each earlier slot gets margins built from the insets of
        // the slots after it.
        int i = slotList.size() - 1;
        InsetsCompat total;
        InsetsCompat empty = total = InsetsCompat.EMPTY;
        for (; i >= 0; i--) {
            EdgeSlot edgeSlot = (EdgeSlot) slotList.get(i);
            // Every slot receives the same start and end insets from this controller.
            InsetsCompat start = this.startInsets;
            InsetsCompat end = this.endInsets;
            edgeSlot.startInsets = start;
            SlotViewState viewState = edgeSlot.viewState;
            edgeSlot.endInsets = end;
            // The margins are compared before writing, so layout params are reset only when the
            // margins actually change.
            if (!viewState.margins.equals(total)) {
                viewState.margins = total;
                FallbackNoteNamer fallback = viewState.attached;
                if (fallback != null) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fallback.params;
                    params.leftMargin = total.left;
                    params.topMargin = total.top;
                    params.rightMargin = total.right;
                    params.bottomMargin = total.bottom;
                    ((View) fallback.view).setLayoutParams(params);
                }
            }
            // Edges 1, 2, 4 and 8 read the left, top, right and bottom side. Any other edge gets
            // zero inset and empty slotInsets, so the slot is hidden and adds nothing to total.
            byte edge = edgeSlot.edge;
            int inset;
            InsetsCompat slotInsets;
            // 4 and 0 are View.INVISIBLE and View.VISIBLE.
            int visibility = 4;
            if (edge != 1) {
                if (edge != 2) {
                    if (edge != 4) {
                        if (edge != 8) {
                            slotInsets = empty;
                            inset = 0;
                        } else {
                            // The start insets' side becomes the slot's inset. The end insets'
                            // matching side sets the view's height, or its width for left and
                            // right.
                            inset = edgeSlot.startInsets.bottom;
                            int endBottom = edgeSlot.endInsets.bottom;
                            if (viewState.height != endBottom) {
                                viewState.height = endBottom;
                                FallbackNoteNamer fallback = viewState.attached;
                                if (fallback != null) {
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fallback.params;
                                    params.height = endBottom;
                                    ((View) fallback.view).setLayoutParams(params);
                                }
                            }
                            slotInsets = InsetsCompat.of(0, 0, 0, inset);
                        }
                    } else {
                        inset = edgeSlot.startInsets.right;
                        int endRight = edgeSlot.endInsets.right;
                        if (viewState.width != endRight) {
                            viewState.width = endRight;
                            FallbackNoteNamer fallback = viewState.attached;
                            if (fallback != null) {
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fallback.params;
                                params.width = endRight;
                                ((View) fallback.view).setLayoutParams(params);
                            }
                        }
                        slotInsets = InsetsCompat.of(0, 0, inset, 0);
                    }
                } else {
                    inset = edgeSlot.startInsets.top;
                    int endTop = edgeSlot.endInsets.top;
                    if (viewState.height != endTop) {
                        viewState.height = endTop;
                        FallbackNoteNamer fallback = viewState.attached;
                        if (fallback != null) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fallback.params;
                            params.height = endTop;
                            ((View) fallback.view).setLayoutParams(params);
                        }
                    }
                    slotInsets = InsetsCompat.of(0, inset, 0, 0);
                }
            } else {
                inset = edgeSlot.startInsets.left;
                int endLeft = edgeSlot.endInsets.left;
                if (viewState.width != endLeft) {
                    viewState.width = endLeft;
                    FallbackNoteNamer fallback = viewState.attached;
                    if (fallback != null) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fallback.params;
                        params.width = endLeft;
                        ((View) fallback.view).setLayoutParams(params);
                    }
                }
                slotInsets = InsetsCompat.of(inset, 0, 0, 0);
            }
            boolean visible;
            // Only a positive inset makes the slot visible. Zero or negative hides it.
            if (inset > 0) {
                visible = true;
            } else {
                visible = false;
            }
            if (viewState.visible != visible) {
                viewState.visible = visible;
                FallbackNoteNamer fallback = viewState.attached;
                if (fallback != null) {
                    View view = (View) fallback.view;
                    if (visible) {
                        visibility = 0;
                    }
                    view.setVisibility(visibility);
                }
            }
            float alpha = 0.0F;
            // Fraction and alpha both go to 1 for a visible slot and to 0 otherwise.
            edgeSlot.setFraction(inset > 0 ? 1.0F : 0.0F);
            if (inset > 0) {
                alpha = 1.0F;
            }
            edgeSlot.setAlpha(alpha);
            // This slot's insets are merged into total with InsetsCompat.max before the next,
            // earlier slot is laid out. For example, a left slot with inset 10 contributes
            // (10,0,0,0), and the slot before it then gets margins derived from that.
            total = InsetsCompat.max(total, slotInsets);
        }
    }
}
