/*
 * Serializable request carrying alias, IMEI, user credentials and ManAutoAdmin changes under a
 * fixed serial name; kotlinx.serialization skips requestType and version because they are getters
 * without backing fields.
 */
package com.dalvero.ctz.datamodel.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @see RequestType.MODIFY_MAN_AUTO_REQUEST
 *
 * @property userName имя пользователя?
 */
@Serializable
@SerialName("ModifyManAutoRequest")
class ModifyManAutoRequest(
	val alias: String,
	val IMEI: String,
	val userName: String,
	val passwdMD5: String,
	val manAutoChanges: ManAutoAdmin
) : BaseCtzRequest {

	override val requestType: RequestType get() = RequestType.MODIFY_MAN_AUTO_REQUEST

	override val version: Int get() = VERSION

	companion object {
		/**
		 * Constant behind the version getter, so every instance reports the same value.
		 */
		const val VERSION = 1
	}

}
