/*
 * Maps a source value through transform lazily: the result is computed on the first read and
 * cached until the source reports a change, while observers added to this object are registered on
 * the source itself.
 */
package com.dalvero.data.reactive

open class ReactiveValueTransformer<S, out D: Any?>(
        source: ReactiveValue<S>,
        private val transform: (S) -> D
) : ReactiveValue<D>, ReactiveValueObserver {

    private val source: ReactiveValue<S>

    private var isInvalidCache = true
    /**
     * Nullable because no result exists before the first read; the unchecked cast below depends on
     * isInvalidCache turning false only after this field is assigned.
     */
    private var cachedValue: D? = null

    init {
        this.source = source
        this.source.addObserver(this)
    }

    override val value: D
        get() = this.valueGetter()

    private fun valueGetter(): D {
        if (isInvalidCache) {
            this.cachedValue = this.transform(this.source.value)
            this.isInvalidCache = false
        }

        @Suppress("UNCHECKED_CAST")
        return this.cachedValue as D
    }

    override fun addObserver(observer: ReactiveValueObserver) {
        this.source.addObserver(observer)
    }

    override fun removeObserver(observer: ReactiveValueObserver) {
        this.source.removeObserver(observer)
    }

    override fun release() {
        this.source.removeObserver(this)
    }

    override fun valueDidChanged(value: ReactiveValue<*>) {
        this.isInvalidCache = true
    }
}
