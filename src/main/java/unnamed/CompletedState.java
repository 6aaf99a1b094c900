/*
 * Holds a finished continuation's outcome: the result plus an optional cancel handler, a
 * cancellation listener, an idempotent resume token and the cause of a cancellation. The masked
 * constructor and copy$default build records in which chosen fields take defaults. equals,
 * hashCode and toString each cover all five fields.
 */
package unnamed;

public final class CompletedState {
	public final Object result;
	public final CancelHandler cancelHandler;
	public final MidiNoteListener onCancellation;
	public final Object idempotentResume;
	public final Throwable cancelCause;

	public CompletedState(Object result, CancelHandler cancelHandler, MidiNoteListener onCancellation, Object idempotentResume, Throwable cancelCause) {
		this.result = result;
		this.cancelHandler = cancelHandler;
		this.onCancellation = onCancellation;
		this.idempotentResume = idempotentResume;
		this.cancelCause = cancelCause;
	}

	/**
	 * Bit 2 of mask clears cancelHandler, bit 4 clears onCancellation and bit 16 clears
	 * cancelCause, while idempotentResume is always null here; for example mask 22 (2|4|16) gives
	 * a record holding only the result.
	 */
	public CompletedState(Object result, CancelHandler cancelHandler, MidiNoteListener onCancellation, Throwable cancelCause, int mask) {
		this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, null, (mask & 16) != 0 ? null : cancelCause);
	}

	/**
	 * Only the handler and the cause can change: a set bit 2 keeps the state's own handler over
	 * the argument, and a set bit 16 keeps its own cause; result, onCancellation and
	 * idempotentResume always come from state, so mask 2 with a new cause swaps just the cause.
	 */
	public static CompletedState copy$default(CompletedState state, CancelHandler cancelHandler, Throwable cause, int mask) {
		Object result = state.result;
		if ((mask & 2) != 0) {
			cancelHandler = state.cancelHandler;
		}
		CancelHandler newCancelHandler = cancelHandler;
		MidiNoteListener onCancellation = state.onCancellation;
		Object idempotentResume = state.idempotentResume;
		if ((mask & 16) != 0) {
			cause = state.cancelCause;
		}
		return new CompletedState(result, newCancelHandler, onCancellation, idempotentResume, cause);
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CompletedState)) {
			return false;
		}
		CompletedState other = (CompletedState) obj;
		return ViewBindingUtils.areEqual(this.result, other.result) && ViewBindingUtils.areEqual(this.cancelHandler, other.cancelHandler) && ViewBindingUtils.areEqual(this.onCancellation, other.onCancellation) && ViewBindingUtils.areEqual(this.idempotentResume, other.idempotentResume) && ViewBindingUtils.areEqual(this.cancelCause, other.cancelCause);
	}

	@Override
	public final int hashCode() {
		Object result = this.result;
		// Folds the five fields in declaration order with multiplier 31, a null field counting as
		// 0, over the same fields equals compares, so equal records hash alike.
		int i = (result == null ? 0 : result.hashCode()) * 31;
		CancelHandler handler = this.cancelHandler;
		int hashCode = (i + (handler == null ? 0 : handler.hashCode())) * 31;
		MidiNoteListener listener = this.onCancellation;
		int hashCode2 = (hashCode + (listener == null ? 0 : listener.hashCode())) * 31;
		Object resume = this.idempotentResume;
		int hashCode3 = (hashCode2 + (resume == null ? 0 : resume.hashCode())) * 31;
		Throwable cause = this.cancelCause;
		return hashCode3 + (cause != null ? cause.hashCode() : 0);
	}

	@Override
	public final String toString() {
		// The printed label is CompletedContinuation, not the class name.
		return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation
				+ ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ")";
	}
}
