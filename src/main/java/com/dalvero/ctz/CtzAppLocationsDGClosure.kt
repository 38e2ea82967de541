/*
 * Stateless function that returns the alias string of any given Location.
 */
package com.dalvero.ctz

import com.dalvero.ctz.datamodel.Location

/**
 * Estrattore di ID Location.
 */
internal object CtzAppLocationsDGClosure: (Location)-> String {
    override fun invoke(it:Location):String {
        return it.alias
    }
}
