/*
 * Declares a read-only identifier; the out variance lets an Identifiable with a narrower
 * identifier type stand in for a wider one.
 */
package com.dalvero.data.reactive

interface Identifiable<out I> {

    val id: I
}
