/*
 * Singly linked node pairing a Runnable with the Executor it belongs to. EMPTY is one shared node
 * with both fields null, and only next is mutable.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class RunnableExecutorNode {
    public static final RunnableExecutorNode EMPTY = new RunnableExecutorNode(null, null);
    public final Executor executor;
    public final Runnable runnable;

    public RunnableExecutorNode next;

    public RunnableExecutorNode(Runnable runnable, Executor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }
}
