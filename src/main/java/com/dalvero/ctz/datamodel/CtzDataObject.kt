package com.dalvero.ctz.datamodel

import com.dalvero.data.reactive.AbstractReactiveObject

abstract class CtzDataObject<T> : AbstractReactiveObject<T, Int>() {

    companion object {
        /**
         * One provider serves every subclass, so all new objects draw from one counter.
         */
        private val temporaryIdProvider = TemporaryIdProvider()
    }

    // new objects get a temporary id that counts downwards
    override var id: Int = temporaryIdProvider.nextTemporaryId--
        get() {
            return field
        }
        set(value) {
            field = value
        }

}
