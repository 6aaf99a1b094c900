/*
 * A singleton dispatcher that sends each block to the scheduler of DefaultDispatcherImpl.INSTANCE
 * with its first flag set. dispatchYield differs only in also setting the second flag.
 */
package unnamed;

public final class IoDispatcher extends DispatcherBase {
   public static final IoDispatcher INSTANCE = new IoDispatcher();

   @Override
   public final void dispatch(DispatchContext context, Runnable block) {
      DefaultDispatcherImpl.INSTANCE.scheduler.dispatchTask(block, true, false);
   }

   @Override
   public final void dispatchYield(DispatchContext context, Runnable block) {
      DefaultDispatcherImpl.INSTANCE.scheduler.dispatchTask(block, true, true);
   }

   @Override
   public final DispatcherBase limitedParallelism(int n) {
      Tasks.checkParallelism(n);
      // Example: when n is at or above SchedulerConfig.MAX_POOL_SIZE, this dispatcher itself is
      // returned. A smaller n, such as 4, gets the base class's limited view.
      return (DispatcherBase) (
         n >= SchedulerConfig.MAX_POOL_SIZE
            ? this
            : super.limitedParallelism(n)
      );
   }

   @Override
   public final String toString() {
      return "Dispatchers.IO";
   }
}
