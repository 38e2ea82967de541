package com.dalvero.ctz

/// Messages shown when change location name fails
class ChangeLocationNameMessages(
  /// Shown when the new location name is blank
  val invalid: String,
  /// Shown for any other server response
  val unknownError: String
)
