/*
 * Continues a task queue by handing the stored value to the next child continuation, and completes
 * the owner when no child accepts it.
 */
package unnamed;

public final class ContinuationResumer extends ResumeHandler {


    @Override
    public final boolean isCancellable() {
        return false;
    }

    @Override
    public final void resumeWithFailure(Throwable failure) {

        ContinuationRef ref = this.continuation;
        ContinuationRef ref2 = TaskQueue.nextChild(ref);

        if (ref2 == null || !this.owner.tryAttachChild(this.node, ref2, this.value)) {

            this.node.list.add(new ResumeException(2), 2);

            ref2 = TaskQueue.nextChild(ref);

            if (ref2 == null || !this.owner.tryAttachChild(this.node, ref2, this.value)) {

                this.owner.complete(this.owner.finalizeState(this.node, this.value));
            }
        }
    }

    public ContinuationResumer(TaskQueue owner, TaskNode node, ContinuationRef continuation, Object value) {

        this.owner = owner;
        this.node = node;
        this.continuation = continuation;
        this.value = value;
    }

    public final TaskQueue owner;

    public final TaskNode node;

    public final ContinuationRef continuation;

    public final Object value;
}
