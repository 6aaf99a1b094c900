/*
 * Walks a NavigationGraph's nodes in the storage order of its sparse array; remove detaches the
 * current node and marks its slot deleted for later compaction. Each remove must follow a next, at
 * most once.
 */
package unnamed;

import java.util.Iterator;

public final class GraphNodeIterator
  implements Iterator, MutabilityMarker {
  public boolean canRemove;

  public int index;

  public final NavigationGraph owner;

  public GraphNodeIterator(NavigationGraph owner) {
    this.owner = owner;
    // Starting at -1 makes the first next() read position 0.
    this.index = -1;
  }

  @Override
  public final boolean hasNext() {
    return this.index + 1 < ((IntObjectSparseArray) this.owner.nodes).size();
  }

  @Override
  public final Object next() {
    if (this.hasNext()) {
      this.canRemove = true;
      return (NavigationNode) ((IntObjectSparseArray) this.owner.nodes).valueAt(++this.index);
    }
    Failures.raiseNoElement();
    return null;
  }

  @Override
  public final void remove() {
    if (this.canRemove) {
      IntObjectSparseArray nodes = (IntObjectSparseArray) this.owner.nodes;
      ((NavigationNode) nodes.valueAt(this.index)).parent = null;
      int position = this.index;
      Object[] values = nodes.values;
      Object deleted = CommonUtils.DELETED;
      // Mark the slot as deleted; the array compacts itself later
      if (values[position] != deleted) {
        values[position] = deleted;
        nodes.garbage = true;
      }
      // Stepping back makes the next call look at this position again, so no node is skipped once
      // the slot is compacted away.
      this.index = position - 1;
      this.canRemove = false;
      return;
    }
    StateFailures.raise("You must call next() before you can remove an element");
  }
}
