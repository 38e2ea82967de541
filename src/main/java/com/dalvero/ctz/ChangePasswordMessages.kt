package com.dalvero.ctz

/// Messages shown when change password fails
class ChangePasswordMessages(
  /// Shown when confirm new password does not equal new password
  val confirmNotEqualsNewPassword: String,
  /// Shown when the server rejects the user credentials
  val invalidCredentials: String,
  /// Shown when the server rejects the IMEI
  val invalidImei: String,
  /// Shown for any other server response
  val unknownError: String
)
