/*
 * Pairs an AuthenticateExceptionType with a UserResponse in one result value.
 */
package com.dalvero.ctz.account

import com.dalvero.ctz.datamodel.dto.UserResponse

class TryResult(
    val exception: AuthenticateExceptionType,
    val userResponse: UserResponse
)
