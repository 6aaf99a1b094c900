package com.obraria.musiciankit.kotlinutils.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Observes [LiveData], passing only non-null values to the consumer.
 *
 * @param lifecycleOwner - will be bound to [LiveData] observer.
 * @param consumer - consumer of [LiveData] updates.
 *
 * @see LiveData.observe
 */
fun <T> LiveData<T>.observeNotNull(
    lifecycleOwner: LifecycleOwner,
    consumer: (T) -> Unit
) {
    observe(lifecycleOwner) {
        // A null update is dropped, so the consumer is left with the last non-null value.
        if (it != null) {
            consumer.invoke(it)
        }
    }
}
