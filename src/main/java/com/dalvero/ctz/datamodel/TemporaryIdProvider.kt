/*
 * Holds a mutable temporary-id counter that starts at -1.
 */
package com.dalvero.ctz.datamodel

internal class TemporaryIdProvider {
    var nextTemporaryId = -1
}
