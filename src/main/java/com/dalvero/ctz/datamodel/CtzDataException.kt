/*
 * A CtzException subtype built from a message and, optionally, an underlying cause.
 */
package com.dalvero.ctz.datamodel

import com.dalvero.ctz.CtzException

class CtzDataException : CtzException {

    constructor(message: String) : super(message)

    constructor(message: String, cause: Throwable) : super(message, cause)
}
