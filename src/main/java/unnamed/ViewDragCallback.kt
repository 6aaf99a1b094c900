/*
 * Declares an abstract drag callback for a child view, with defaults for the optional hooks, and a
 * companion of standalone static helpers. The helpers resume and dispatch coroutines, reclaim
 * cached cancellable continuations through Unsafe, and read Android attributes, colors, outlines
 * and back events. They also build version components and run argument, thread and null checks
 * that throw through shared thrower helpers. The coroutine helpers are linked: resumeWith goes
 * through isDispatchNeededSafely and dispatchSafely, which wrap any dispatcher failure in
 * DispatchException.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Outline
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.InputEvent
import android.view.View
import android.window.BackEvent
import com.google.android.gms.internal.measurement.zzlh
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.Result
import kotlin.collections.builders.SetBuilder
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.Job
import okio.SegmentedByteString
import org.xmlpull.v1.XmlPullParser
import sun.misc.Unsafe

abstract class ViewDragCallback {
    abstract fun tryCaptureView(child: View, pointerId: Int): Boolean

    open fun onViewDragStateChanged(state: Int) {}

    abstract fun onViewPositionChanged(changedView: View, left: Int, dy: Int)

    open fun onViewCaptured(capturedChild: View, activePointerId: Int) {}

    abstract fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float)

    abstract fun clampViewPositionHorizontal(child: View, left: Int): Int

    open fun getViewHorizontalDragRange(child: View): Int {
        return 0
    }

    /**
     * The default ignores the proposed top and keeps the child's current top, so vertical movement
     * is refused unless this is overridden.
     */
    open fun getViewTop(child: View, top: Int): Int = child.top

    /**
     * Edge tracking is on by default, and the horizontal drag range is 0 unless overridden.
     */
    open fun isEdgeTrackingEnabled(): Boolean = true

    companion object {
        @JvmField
        var sharedStore: MarkdownRenderer? = null

        @JvmField
        var sharedHandlerHolder: ConfigBuilder? = null

        @JvmStatic
        fun hasAndroidAttribute(parser: XmlPullParser, attribute: String): Boolean =
            parser.getAttributeValue("http://schemas.android.com/apk/res/android", attribute) != null

        @JvmStatic
        fun isInstanceOf(expected: Int, obj: Any?): Boolean =
            obj is FunctionMarker &&
                    (if (obj is FunctionWithArity)
                        obj.getArity()
                    else if (obj is ArityProvider)
                        0
                    else if (obj is Callback)
                        1
                    else if (obj is ButtonPressedCallback)
                        2
                    else if (obj is MarginCallback)
                        3
                    else
                        if (obj is MidiNoteListener)
                            4
                        else
                            if (obj is AchievementsToastClickListener)
                                5
                            else
                                -1) == expected

        @JvmStatic
        fun pack(values: Array<Any?>): ArrayWrapper = ArrayWrapper(values, 1)

        @JvmStatic
        fun buildLiveData(context: CoroutineContext, block: ButtonPressedCallback): androidx.lifecycle.a {
            val liveData = androidx.lifecycle.a()
            val job = context[Job]
            val supervisor = ChildSupervisor(job)
            val immediate = MainDispatcherLoader.dispatcher.immediate
            val scope = CursorColumns.createScope(immediate + context + supervisor)
            liveData.n = BlockRunner(liveData, block, scope, RunnableAction(liveData, 9))
            return liveData
        }

        @JvmStatic
        fun collectInto(owner: LifecycleHost, source: ObservableValue, callback: Callback) {
            source.observe(owner, LifecycleCallback(callback, 0))
        }

        @JvmStatic
        fun collect(owner: LifecycleHost, store: ObservableSource, callback: Callback) {
            // The callback is wrapped in ServiceFactory and then again in a LifecycleCallback,
            // whereas collectInto passes it straight to LifecycleCallback.
            val wrapped = ServiceFactory(callback, 11)
            store.observe(owner, LifecycleCallback(wrapped, 0))
        }

        @JvmField
        val RESUME_TOKEN_STATE: StateMarker = StateMarker("RESUME_TOKEN", 5)

        @JvmStatic
        fun obtainStyledAttributes(resources: Resources, theme: Resources.Theme?, attrs: AttributeSet, attrSet: IntArray): TypedArray {
            if (theme == null) {
                return resources.obtainAttributes(attrs, attrSet)
            }
            return theme.obtainStyledAttributes(attrs, attrSet, 0, 0)
        }

        /**
         * The executor that both listeners registered by firstOf run on.
         */
        @JvmField
        val DUMMY_MARKER: DirectExecutor = DirectExecutor(1)

        @JvmStatic
        fun firstOf(a: Task, b: Task): Task {
            val rr = RacingResult(20)
            val noteSlot = NoteSlotHolder(rr.token as NoteSpec)
            val delivered = AtomicBoolean(false)
            val resultSlot = ResultSlot(noteSlot, delivered, rr, 1)
            val executor = DUMMY_MARKER
            a.addOnCompleteListener(executor, resultSlot)
            b.addOnCompleteListener(executor, resultSlot)
            return noteSlot.task
        }

        @JvmField
        val UNDEFINED_STATE: StateMarker = StateMarker("UNDEFINED", 5)

        /**
         * Each marker is a separate instance. tryClaimSuspendResult compares this one by identity
         * to detect a claimed slot.
         */
        @JvmField
        val REUSABLE_CLAIMED_STATE: StateMarker = StateMarker("REUSABLE_CLAIMED", 5)

        @JvmField
        val EMPTY_STATE_HOLDER: MarkdownRenderer = MarkdownRenderer(null, null, null, 26)

        @JvmField
        val NONE_STATE: StateMarker = StateMarker("NONE", 5)

        @JvmField
        val PENDING_STATE: StateMarker = StateMarker("PENDING", 5)

        @JvmStatic
        fun <T> resumeWith(cont: Continuation<T>, result: Result<T>) {
            if (cont is ResumableTask) {
                val taskHandle = cont as ResumableTask
                val dispatcher = taskHandle.dispatcher
                val continuation = taskHandle.continuation
                val exception = result.exceptionOrNull()
                val wrapped: Any? = if (exception == null) result.getOrNull() else ExceptionBase(exception, false)
                if (isDispatchNeededSafely(dispatcher, continuation.context)) {
                    taskHandle.state = wrapped
                    taskHandle.resumeMode = 1
                    dispatchSafely(dispatcher, continuation.context, taskHandle)
                } else {
                    val eventLoop = ThreadLocalEventLoop.get()
                    // When the loop's use count is 2^32 or more, the task is queued on the loop
                    // with its boxed state instead of being resumed in place. Below that, it runs
                    // here between a paired increment and decrement of the count.
                    if (eventLoop.useCount >= 4294967296L) {
                        taskHandle.state = wrapped
                        taskHandle.resumeMode = 1
                        eventLoop.enqueue(taskHandle)
                    } else {
                        eventLoop.incrementUseCount(true)
                        try {
                            val job = continuation.context[Job]
                            // A Job that is no longer active makes the task resume with the Job's
                            // cancellation exception instead of the given result.
                            if (job != null && !job.isActive) {
                                val ce = job.getCancellationException()
                                taskHandle.resumeWith(Result.failure(ce))
                            } else {
                                val countOrElement = taskHandle.countOrElement
                                val bv = continuation.context
                                // The continuation runs with its thread context installed. The old
                                // context is restored in finally only when no undispatched
                                // coroutine was set up, or when that coroutine is transparent.
                                val oldValue = ThreadContextKt.updateThreadContext(bv, countOrElement)
                                val undispatchedCoroutine = if (oldValue !== ThreadContextKt.NO_THREAD_ELEMENTS) {
                                    UndispatchedSupport.updateUndispatchedCompletion(continuation, bv, oldValue)
                                } else {
                                    null
                                }
                                try {
                                    continuation.resumeWith(result)
                                } finally {
                                    if (undispatchedCoroutine == null || undispatchedCoroutine.isTransparentCoroutine()) {
                                        ThreadContextKt.restoreThreadContext(bv, oldValue)
                                    }
                                }
                            }
                            // After the resume, queued unconfined events are drained until the
                            // loop reports none left, so work queued by nested resumes runs before
                            // this call returns.
                            while (eventLoop.processUnconfinedEvent()) {
                            }
                        } catch (e: Throwable) {
                            // Any throwable from resuming or draining goes to the task's
                            // handleFatalException. The use count is decremented on every path.
                            taskHandle.handleFatalException(e)
                        } finally {
                            eventLoop.decrementUseCount(true)
                        }
                    }
                }
            } else {
                cont.resumeWith(result)
            }
        }

        @JvmStatic
        fun dispatchSafely(dispatcher: CoroutineDispatcher, context: CoroutineContext, block: Runnable) {
            // Any throwable from the dispatcher is rethrown as a DispatchException that carries
            // both the dispatcher and the context.
            try {
                dispatcher.dispatch(context, block)
            } catch (t: Throwable) {
                throw DispatchException(t, dispatcher, context)
            }
        }

        @JvmStatic
        fun isDispatchNeededSafely(dispatcher: CoroutineDispatcher, context: CoroutineContext): Boolean =
            try {
                dispatcher.isDispatchNeeded(context)
            } catch (t: Throwable) {
                throw DispatchException(t, dispatcher, context)
            }

        @JvmStatic
        fun binarySearchSegment(segm: SegmentedByteString, pos: Int): Int {
            val directory = segm.directory
            val lastSegmentOffset = pos + 1
            var lastSegmentIndex = segm.segments.size - 1
            var firstSegmentIndex = 0
            var middle: Int
            while (true) {
                if (firstSegmentIndex > lastSegmentIndex) {
                    // The point where the search stopped is stored as a negative value so it
                    // cannot be mistaken for an exact match.
                    middle = -firstSegmentIndex - 1
                    break
                }
                middle = firstSegmentIndex + lastSegmentIndex ushr 1
                val segmentOffset = directory[middle]
                if (segmentOffset < lastSegmentOffset) {
                    firstSegmentIndex = middle + 1
                } else if (segmentOffset > lastSegmentOffset) {
                    lastSegmentIndex = middle - 1
                } else {
                    break
                }
            }
            // A negative result encodes the insertion point; it is turned into that point.
            return if (middle >= 0) middle else middle.inv()
        }

        @JvmStatic
        fun setConvexPath(outline: Outline, path: Path) {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= Build.VERSION_CODES.R) {
                OutlinePathHelper.setPath(outline, path)
            } else if (sdk >= Build.VERSION_CODES.Q) {
                try {
                    OutlineConvexHelper.setPath(outline, path)
                } catch (e: IllegalArgumentException) {
                }
            } else if (path.isConvex) {
                OutlineConvexHelper.setPath(outline, path)
            }
        }

        @JvmStatic
        fun throwClassCast(className: String, obj: Any?): Nothing {
            // The message names the runtime class, or null for a null object, as in
            // "java.lang.Integer cannot be cast to kotlin.collections.MutableMap". The stack trace
            // goes through sanitizeStackTrace with this class's name before the exception is
            // thrown.
            val message = StringConcat.concat(if (obj == null) "null" else obj.javaClass.name, " cannot be cast to ", className)
            val exception = ClassCastException(message)
            ThrowableHelpers.sanitizeStackTrace(exception, ViewDragCallback::class.java.name)
            throw exception
        }

        @JvmStatic
        fun escapeBytes(bytes: zzlh): String {
            // Quotes, the backslash and common control characters get backslash escapes, and other
            // values from 32 to 126 are copied as characters. Everything else, including negative
            // byte values, becomes a backslash and three octal digits; for example, -56 gives the
            // digits 3, 1 and 0, written as \310.
            val builder = StringBuilder(bytes.d())
            for (index in 0 until bytes.d()) {
                val value = bytes.a(index).toInt()
                when (value) {
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    else -> {
                        if (value >= 32 && value <= 126) {
                            builder.append(value.toChar())
                        } else {
                            // Non-printable bytes are written as three octal digits.
                            builder.append('\\')
                            // The top digit keeps only two bits, because the three digits together
                            // cover only the low eight bits of the value.
                            builder.append(((value ushr 6 and 3) + 48).toChar())
                            builder.append(((value ushr 3 and 7) + 48).toChar())
                            builder.append(((value and 7) + 48).toChar())
                        }
                    }
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun checkElementsNotNull(count: Int, values: Array<Any?>) {
            // Only the first count entries are checked, and the message names the first null
            // index. A count larger than the array fails with an index error from the array
            // access.
            for (index in 0 until count) {
                if (values[index] == null) {
                    throw NullPointerException("at index $index")
                }
            }
        }

        @JvmStatic
        fun mutableStateFlow(value: Any?): kotlinx.coroutines.flow.h<Any> =
            kotlinx.coroutines.flow.h(value ?: NullSymbolHolder.NULL)

        @JvmStatic
        fun toBackEventData(event: BackEvent): BackEventData {
            val touchX = BackEventReader.getTouchX(event)
            val touchY = event.touchY
            val progress = BackEventReader.getProgress(event)
            val swipeEdge = BackEventReader.getSwipeEdge(event)
            // Frame time is read only on SDK 36 and later; earlier versions report 0.
            val frameTime = if (Build.VERSION.SDK_INT >= 36) BackEventFrameTime.getFrameTimeMillis(event) else 0L
            return BackEventData(swipeEdge, progress, touchX, touchY, frameTime)
        }

        @JvmStatic
        fun withAlpha(color: Int, alpha: Int): Int = (color and 0xffffff) or (alpha shl 24)

        @JvmStatic
        fun asMutableMap(map: LinkedHashMap<*, *>): Map<*, *> {
            // A map marked ReadOnlyMarker fails with a ClassCastException naming MutableMap. Any
            // other map is returned unchanged.
            if (map is ReadOnlyMarker) {
                throwClassCast("kotlin.collections.MutableMap", map)
            }
            return map
        }

        @JvmStatic
        fun requireFunctionOfArity(arity: Int, obj: Any?) {
            // A null object passes without a check. Otherwise the object must report the arity
            // through isInstanceOf, or the cast error names FunctionN for that arity. For example,
            // arity 2 needs a ButtonPressedCallback or a FunctionWithArity that returns 2, or the
            // error names Function2.
            if (obj != null && !isInstanceOf(arity, obj)) {
                throwClassCast("kotlin.jvm.functions.Function$arity", obj)
            }
        }

        @JvmStatic
        fun buildSet(builder: SetBuilder<*>): SetBuilder<*> {
            val backing = builder.a
            backing.b()
            if (backing.i > 0) {
                return builder
            }
            return SetBuilder.b
        }

        @JvmStatic
        fun checkCondition(condition: Boolean) {
            if (condition) {
                return
            }
            StateChecks.failState()
        }

        @JvmStatic
        fun checkOnHandlerThread(handler: Handler) {
            val looper = Looper.myLooper()
            // The two loopers are compared by identity. A thread with no looper is reported as
            // "null current looper" in the message, next to the handler thread's name.
            if (looper !== handler.looper) {
                val name = if (looper != null) looper.thread.name else "null current looper"
                val handlerThreadName = handler.looper.thread.name
                throw IllegalStateException("Must be called on $handlerThreadName thread, but got $name.")
            }
        }

        @JvmStatic
        fun checkNotEmpty(value: String?) {
            // TextUtils.isEmpty treats null and the empty string alike, so both fail the check.
            if (!TextUtils.isEmpty(value)) {
                return
            }
            ComponentHandler.throwIllegalArgument("Given String is empty or null")
        }

        @JvmStatic
        fun checkNotEmpty(value: String?, message: String?) {
            if (!TextUtils.isEmpty(value)) {
                return
            }
            ComponentHandler.throwIllegalArgument(message)
        }

        @JvmStatic
        fun checkNotMainThread(message: String?) {
            // Throws only when the calling thread's looper is the main looper. Threads without a
            // looper pass.
            if (Looper.getMainLooper() !== Looper.myLooper()) {
                return
            }
            ComponentHandler.throwIllegalState(message)
        }

        @JvmStatic
        fun checkNotNull(value: Any?) {
            if (value != null) {
                return
            }
            // Uses the fixed message "null reference"; the two-argument overload passes the
            // caller's message instead.
            ErrorThrower.throwNullPointer("null reference")
        }

        @JvmStatic
        fun checkNotNull(message: String?, value: Any?) {
            if (value != null) {
                return
            }
            ErrorThrower.throwNullPointer(message)
        }

        @JvmStatic
        fun checkState(message: String?, condition: Boolean) {
            if (condition) {
                return
            }
            ComponentHandler.throwIllegalState(message)
        }

        @JvmStatic
        fun libraryVersionComponent(name: String?, version: String?): ComponentSpec {
            val entry = VersionEntry(name, version)
            val builder = ComponentSpec.builder(VersionEntry::class.java)
            builder.intoSet = true
            builder.factory = ConstantFactory(entry, 0)
            return builder.build()
        }

        @JvmStatic
        fun contextVersionComponent(name: String?, extractor: ComponentHandler?): ComponentSpec {
            val builder = ComponentSpec.builder(VersionEntry::class.java)
            builder.intoSet = true
            builder.add(Dependency.required(Context::class.java))
            builder.factory = ContextVersionFactory(name, extractor, 7)
            return builder.build()
        }

        @JvmStatic
        fun resolveAttrOrDefault(context: Context, primaryAttr: Int, fallbackAttr: Int): Int {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(primaryAttr, typedValue, true)

            return if (typedValue.resourceId != 0) {
                primaryAttr
            } else {
                fallbackAttr
            }
        }

        @JvmStatic
        fun getDefaultColor(drawable: Drawable?): ColorStateList? = when {
            drawable is ColorDrawable -> ColorStateList.valueOf(drawable.color)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && drawable is ColorStateListDrawable -> drawable.colorStateList
            else -> null
        }

        @JvmStatic
        fun getColumnIndexOrThrow(cursor: DatabaseStatement, name: String): Int {
            // When the column is missing, an illegal-argument error is raised that lists every
            // column name the statement reports, in index order.
            val index = CursorColumns.getColumnIndex(cursor, name)
            if (index >= 0) {
                return index
            }

            val columnCount = cursor.getColumnCount()
            val columnNames = ArrayList<Any?>(columnCount)
            for (i in 0 until columnCount) {
                columnNames.add(cursor.getColumnName(i))
            }
            ComponentHandler.throwIllegalArgumentJoined(
                "Column '",
                name,
                "' does not exist. Available columns: [",
                CollectionHelpers.joinToString(columnNames, null, null, null, null, 63),
                93,
            )
            return 0
        }

        @JvmStatic
        fun getComplexColor(
            typedArray: TypedArray,
            xmlParser: XmlPullParser,
            theme: Resources.Theme?,
            attrName: String,
            attrResId: Int,
        ): ComplexColorCompat {
            // A missing attribute gives color 0, and an inline color type is used directly.
            // Otherwise the referenced resource is inflated with the theme; any exception there is
            // logged and also falls back to color 0.
            val hasAttr = xmlParser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null
            if (hasAttr) {
                val tv = TypedValue()
                typedArray.getValue(attrResId, tv)
                val isColorType = tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT
                if (isColorType) {
                    return ComplexColorCompat(null, null, tv.data)
                }
                val resources = typedArray.resources
                val resourceId = typedArray.getResourceId(attrResId, 0)
                val color = try {
                    ComplexColorCompat.inflate(resources, resourceId, theme)
                } catch (e: Exception) {
                    Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e)
                    null
                }
                if (color != null) {
                    return color
                }
            }
            return ComplexColorCompat(null, null, 0)
        }

        // Reuses the cancellable continuation cached on a dispatched continuation when it can be claimed.
        @JvmStatic
        fun tryClaimSuspendResult(continuation: Continuation<*>): CancellableTask? {
            // A continuation that is not a ResumableTask gets a new task every time, with no
            // reuse.
            if (continuation !is ResumableTask) {
                return CancellableTask(1, continuation)
            }
            val offset = ResumableTask.reusableOffset
            var unsafe: Unsafe = UnsafeHolder.unsafe
            var reusable: CancellableTask? = null
            claim@ while (true) {
                unsafe = UnsafeHolder.unsafe
                // The reusable slot is read in a loop. Null is replaced by the claimed marker and
                // a new task is built. A cached CancellableTask is swapped for the marker by
                // compare-and-swap, retried while the slot still holds it. The claimed marker or a
                // Throwable makes the loop read again, and any other value is reported as an
                // inconsistent state.
                val result = unsafe.getObjectVolatile(continuation, offset)
                val claimed = REUSABLE_CLAIMED_STATE
                if (result == null) {
                    unsafe.putObjectVolatile(continuation, offset, claimed)
                    reusable = null
                    break
                }
                if (result is CancellableTask) {
                    do {
                        unsafe = UnsafeHolder.unsafe
                        if (unsafe.compareAndSwapObject(continuation, ResumableTask.reusableOffset, result, claimed)) {
                            reusable = result
                            break@claim
                        }
                    } while (unsafe.getObjectVolatile(continuation, offset) === result)
                    continue
                }
                if (result !== claimed && result !is Throwable) {
                    ComponentHandler.throwIllegalStateWithValue("Inconsistent state ", result)
                    return null
                }
            }
            if (reusable != null) {
                val stateOffset = CancellableTask.stateOffset
                val reusableState = unsafe.getObjectVolatile(reusable, stateOffset)
                // A cached task resumed with an idempotent marker is detached and not reused; a new
                // task replaces it.
                if (reusableState is CompletedState && reusableState.idempotentResume != null) {
                    reusable.detach()
                } else {
                    // Before reuse, the cached task's decision field is reset and its state is set
                    // to ActiveMarker, so the task starts over as active.
                    unsafe.putIntVolatile(reusable, CancellableTask.decisionOffset, 536870911)
                    unsafe.putObjectVolatile(reusable, stateOffset, ActiveMarker.INSTANCE)
                    return reusable
                }
            }
            // Reached when the slot was empty or the cached task was detached.
            return CancellableTask(2, continuation)
        }
    }

    abstract suspend fun dispatchInputEvent(input: Uri, arguments: InputEvent)

    open fun getMaxSwipeDistance(): Int = 0

    abstract suspend fun fetchUri(input: Uri)

    /**
     * Both stores throw IllegalStateException unless a subclass overrides them.
     */
    open fun getPrimaryStore(): StreamedFileInput = throw IllegalStateException()

    open fun getSecondaryStore(): StreamedFileOutput = throw IllegalStateException()

    abstract suspend fun awaitResult()
}
