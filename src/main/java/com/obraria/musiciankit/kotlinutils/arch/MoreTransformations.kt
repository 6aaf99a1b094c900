package com.obraria.musiciankit.kotlinutils.arch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Combines the latest values of two [LiveData] sources. The result is recomputed
 * whenever either source changes.
 */
fun <A, B, C> LiveData<A>.zip(
    other: LiveData<B>,
    combiner: (A?, B?) -> C
): LiveData<C> {
    val mediator = MediatorLiveData<C>()
    // Each callback rereads every source's current value instead of using the emitted one, so the
    // combiner always gets the latest of both. A source that has not emitted yet is passed as
    // null.
    mediator.addSource(this) {
        val value = this.value
        val otherValue = other.value
        val combined = combiner.invoke(value, otherValue)
        mediator.value = combined
    }
    // Sources are only observed while the mediator is active, so nothing is combined until it has
    // an observer.
    mediator.addSource(other) {
        val value = this.value
        val otherValue = other.value
        val combined = combiner.invoke(value, otherValue)
        mediator.value = combined
    }
    return mediator
}

/**
 * Combines the latest values of three [LiveData] sources. The result is recomputed
 * whenever any of the sources changes.
 */
fun <A, B, C, D> LiveData<A>.zip3(
    other: LiveData<B>,
    otherOther: LiveData<C>,
    combiner: (A?, B?, C?) -> D
): LiveData<D> {
    val mediator = MediatorLiveData<D>()
    mediator.addSource(this) {
        val a = this.value
        val b = other.value
        val c = otherOther.value
        val combined = combiner.invoke(a, b, c)
        mediator.value = combined
    }
    mediator.addSource(other) {
        val a = this.value
        val b = other.value
        val c = otherOther.value
        val combined = combiner.invoke(a, b, c)
        mediator.value = combined
    }
    mediator.addSource(otherOther) {
        val a = this.value
        val b = other.value
        val c = otherOther.value
        val combined = combiner.invoke(a, b, c)
        mediator.value = combined
    }
    return mediator
}
