/*
 * Exposes accessibility nodes in one of two ways chosen by kind: kind 0 forwards node creation,
 * focus lookup and actions to a NodeProviderCompat and unwraps the NodeInfoWrapper it returns,
 * while kind 1 builds a virtual tree for a ClefSelectorView itself. In that tree, id -1 (the
 * platform's host id) is the view and every slot becomes a child whose virtual id is its index.
 * Selection lives in the view's selectedKeys set and accessibility focus in its pressedItem;
 * performAction changes them and createAccessibilityNodeInfo reports them, so both must agree on
 * these fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import com.elsania.clefs.R;
import com.elsania.clefs.view.clefconfigurator.ClefSelectorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class NodeProviderBridge extends AccessibilityNodeProvider {

    public final Object target;

    // 0: delegates to a compat provider, 1: exposes the slots of a clef selector view
    public final byte kind;

    public NodeProviderBridge(NodeProviderCompat provider) {
        super();
        this.kind = 0;
        this.target = provider;
    }

    public NodeProviderBridge(ClefSelectorView clefSelectorView) {
        super();
        this.kind = 1;
        this.target = clefSelectorView;
    }

    private void ignoreExtraData(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {}

    @Override
    public void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
        // Only kind 0 skips the platform default, so a compat provider gets no extra data.
        switch (kind) {
            case 0:
                break;
            default:
                super.addExtraDataToAccessibilityNodeInfo(virtualViewId, info, extraDataKey, arguments);
                break;
        }
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        byte kind = this.kind;
        Object target = this.target;
        AccessibilityNodeInfo info = null;
        switch (kind) {
            case 0: {
                // A null wrapper from the compat provider yields a null node.
                NodeInfoWrapper wrapper = ((NodeProviderCompat) target).createNodeInfo(virtualViewId);
                if (wrapper != null) {
                    info = wrapper.info;
                }
                return info;
            }
            default: {
                ClefSelectorView clefSelectorView = (ClefSelectorView) target;
                // The location array and bounds rect are the view's own buffers, reused on every
                // call.
                int[] location = clefSelectorView.locationBuffer;
                Rect rect = clefSelectorView.bounds;
                Set set = clefSelectorView.selectedKeys;
                // Id -1 describes the view itself: its description, children, parent, enabled
                // state and full bounds.
                if (virtualViewId == -1) {
                    DelegatedProperty[] properties = ClefSelectorView.clefDelegates;
                    info = AccessibilityNodeInfo.obtain();
                    clefSelectorView.onInitializeAccessibilityNodeInfo(info);
                    info.setPackageName(clefSelectorView.getContext().getPackageName());
                    info.setSource(clefSelectorView);
                    // An empty selection gets a fixed description; otherwise the count and the
                    // sorted, comma-joined names fill the two format arguments, count first.
                    if (set.isEmpty()) {
                        info.setContentDescription(clefSelectorView.getContext().getString(R.string.clef_selector_accessibility_no_notes_selected));
                    } else {
                        Object[] objArr = new Object[2];
                        // Keys are sorted with Orderings.DEFAULT and each is turned into text by a
                        // ViewFunction over the view before joining.
                        String notes = CollectionUtils.joinToString(CollectionUtils.sortedWith(CollectionUtils.toList(set), Orderings.DEFAULT), ",", null, null, new ViewFunction(clefSelectorView, (byte) 3), 30);
                        Context context = clefSelectorView.getContext();
                        objArr[0] = set.size();
                        objArr[1] = notes;
                        info.setContentDescription(context.getString(R.string.clef_selector_accessibility_notes_selected, objArr));
                    }
                    Iterable rows = clefSelectorView.rows;
                    ArrayList slots = new ArrayList<>();
                    // Slots of all rows are flattened so each becomes a child, in row order, under
                    // its index as virtual id.
                    for (SlotRow row : (Iterable<SlotRow>) rows) {
                        MutableCollections.addAll(row.slots, slots);
                    }
                    int size = slots.size();
                    int position = 0;
                    while (position < size) {
                        Object slot = slots.get(position);
                        position++;
                        info.addChild(clefSelectorView, ((SlotItem) slot).index);
                    }
                    ViewParent parent = clefSelectorView.getParentForAccessibility();
                    // getClass throws NullPointerException if the view has no accessibility
                    // parent.
                    parent.getClass();
                    info.setParent((View) parent);
                    info.setEnabled(clefSelectorView.isEnabled());
                    info.setScrollable(false);
                    // The bounds start in the view's own coordinates and are shifted by the view's screen
                    // location, because setBoundsInScreen expects screen coordinates.
                    rect.set(0, 0, clefSelectorView.getWidth(), clefSelectorView.getHeight());
                    SlotItem pressed = clefSelectorView.pressedItem;
                    Integer pressedIndex = pressed != null ? Integer.valueOf(pressed.index) : null;
                    if (pressedIndex != null) {
                        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS);
                    }
                    pressed = clefSelectorView.pressedItem;
                    if ((pressed == null ? null : Integer.valueOf(pressed.index)) == null) {
                        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
                    }
                    clefSelectorView.getLocationOnScreen(location);
                    rect.offset(location[0], location[1]);
                    info.setBoundsInScreen(rect);
                } else {
                    DelegatedProperty[] properties = ClefSelectorView.clefDelegates;
                    // An unknown virtual id finds no item and leaves the returned node null.
                    SlotItem item = clefSelectorView.findItemByIndex(virtualViewId);
                    if (item != null) {
                        int index = item.index;
                        float left = item.left;
                        info = AccessibilityNodeInfo.obtain();
                        info.setPackageName(clefSelectorView.getContext().getPackageName());
                        // setSource with the index ties this node to the slot's virtual id under
                        // the view.
                        info.setSource(clefSelectorView, index);
                        info.setParent(clefSelectorView);
                        info.setClickable(true);
                        info.setLongClickable(false);
                        info.setEnabled(true);
                        // Traversal is chained so slot 0 follows the host and slot n follows slot
                        // n - 1, giving screen readers index order.
                        if (index == 0) {
                            info.setTraversalAfter(clefSelectorView, -1);
                        } else {
                            info.setTraversalAfter(clefSelectorView, index - 1);
                        }
                        boolean selected = set.contains(index);
                        // The formatter receives 18 minus the index, so slot 0 asks for 18 and
                        // slot 5 for 13.
                        String label = clefSelectorView.labelFormatter.format(18 - index);
                        if (selected) {
                            info.setText(clefSelectorView.getContext().getString(R.string.clef_selector_accessibility_slot_text_selected, label));
                        } else {
                            info.setText(clefSelectorView.getContext().getString(R.string.clef_selector_accessibility_slot_text_deselected, label));
                        }
                        info.setSelected(selected);
                        // Example: paddingStart 8, item left 10.4 and width 20 give left 18 and
                        // right 38; a row at top 50 with height 30 and selectionPadding 4 spans 46
                        // to 84, before the shift to screen coordinates.
                        int rectLeft = MathUtils.roundToInt(clefSelectorView.getPaddingStart() + left);
                        int rectRight = MathUtils.roundToInt(clefSelectorView.getPaddingStart() + left + item.width);
                        SlotRow row = item.row;
                        float top = row.top;
                        float padding = clefSelectorView.selectionPadding;
                        rect.set(rectLeft, MathUtils.roundToInt(top - padding), rectRight, MathUtils.roundToInt(row.height() + (top + padding)));
                        clefSelectorView.getLocationOnScreen(location);
                        rect.offset(location[0], location[1]);
                        info.setBoundsInScreen(rect);
                        // A slot offers to take focus when it isn't the pressed item and to clear
                        // focus when it is, never both.
                        if (!CommonUtils.areEqual(clefSelectorView.pressedItem, item)) {
                            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS);
                        }
                        if (CommonUtils.areEqual(clefSelectorView.pressedItem, item)) {
                            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
                        }
                        // Clicks are offered only while the view is enabled; the node itself is
                        // always marked enabled.
                        if (clefSelectorView.isEnabled()) {
                            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                        }
                    }
                }
                return info;
            }
        }
    }

    @Override
    public List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // Kind 0 returns null here instead of asking the compat provider.
        switch (kind) {
            case 0:
                return null;
            default:
                return super.findAccessibilityNodeInfosByText(text, virtualViewId);
        }
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        switch (kind) {
            case 0: {
                // Focus lookup is forwarded; a null wrapper gives null.
                NodeInfoWrapper wrapper = ((NodeProviderCompat) this.target).findFocusNode(focus);
                return wrapper == null ? null : wrapper.info;
            }
            default:
                return super.findFocus(focus);
        }
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle bundle) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Kind 0 delegates every action, so the compat provider decides the result.
                return ((NodeProviderCompat) target).performNodeAction(virtualViewId, action, bundle);
            default: {
                ClefSelectorView clefSelectorView = (ClefSelectorView) target;
                Set set = clefSelectorView.selectedKeys;
                if (virtualViewId == -1) {
                    // On the host, only ACTION_ACCESSIBILITY_FOCUS (64) is handled, and only while
                    // no slot is hovered: a pressed slot first gets a focus-cleared event (65536)
                    // and is released, then the host reports accessibility-focused (32768).
                    if (action == 64 && clefSelectorView.hoveredIndex == -1) {
                        SlotItem pressed = clefSelectorView.pressedItem;
                        if (pressed != null) {
                            clefSelectorView.sendItemEvent(pressed, 65536);
                            clefSelectorView.pressedItem = null;
                        }
                        clefSelectorView.sendHostEvent(32768);
                        // invalidate makes the view redraw with the changed state.
                        clefSelectorView.invalidate();
                        return true;
                    }
                } else {
                    DelegatedProperty[] properties = ClefSelectorView.clefDelegates;
                    SlotItem item = clefSelectorView.findItemByIndex(virtualViewId);
                    if (item != null) {
                        int index = item.index;
                        // ACTION_SELECT (4) adds the slot's index to the selection; selecting an
                        // already selected slot leaves the set as it is but still returns true.
                        if (action == 4) {
                            set.add(index);
                            clefSelectorView.invalidate();
                            return true;
                        }
                        // ACTION_CLEAR_SELECTION (8) removes the index, likewise returning true
                        // even if it was absent.
                        if (action == 8) {
                            set.remove(index);
                            clefSelectorView.invalidate();
                            return true;
                        }
                        if (action != 64) {
                            // ACTION_CLEAR_ACCESSIBILITY_FOCUS (128) acts only on the pressed
                            // slot; pressedItem is cleared before the focus-cleared event is sent.
                            if (action == 128 && CommonUtils.areEqual(clefSelectorView.pressedItem, item)) {
                                clefSelectorView.pressedItem = null;
                                clefSelectorView.sendItemEvent(item, 65536);
                                clefSelectorView.invalidate();
                                return true;
                            }
                        } else if (!CommonUtils.areEqual(clefSelectorView.pressedItem, item)) {
                            // ACTION_ACCESSIBILITY_FOCUS on a slot that isn't already pressed
                            // makes it the pressed item, then sends the accessibility-focused
                            // event; on the pressed slot it falls through to false.
                            clefSelectorView.pressedItem = item;
                            clefSelectorView.sendItemEvent(item, 32768);
                            clefSelectorView.invalidate();
                            return true;
                        }
                    }
                }
                // Unhandled actions, unknown ids and no-op focus requests all return false.
                return false;
            }
        }
    }
}
