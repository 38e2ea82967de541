/*
 * Groups HTTP status code constants, standard ones plus custom codes 461 to 464, for comparing
 * response statuses.
 */
package com.dalvero.app.comm

/**
 * Server codes
 */
object ResponseStatus {

    const val OK: Int = 200
    const val FORBIDDEN: Int = 403
    const val PAGE_NOT_FOUND: Int = 404

    /**
     * Codes 461 to 464 fall in the 4xx range, so the channel receives them as
     * ClientRequestException.
     */
    const val ROOT_REJECTED: Int = 461
    const val USER_NA: Int = 462
    const val WRONG_PASSWORD: Int = 463
    const val USER_BLOCKED: Int = 464

    const val SERVICE_UNAVAILABLE: Int = 503
}
