/*
 * Serializable request carrying alias, IMEI, user credentials and StrategiesAdmin changes; without
 * @SerialName its serial name defaults to the fully qualified class name.
 */
package com.dalvero.ctz.datamodel.dto

import kotlinx.serialization.Serializable

/**
 * @see RequestType.MODIFY_STRATEGIES_REQUEST
 *
 * @property userName имя пользователя?
 */
@Serializable
class ModifyStrategiesRequest(
	val alias: String,
	val IMEI: String,
	val userName: String,
	val passwdMD5: String,
	val strategiesAdminChanges: StrategiesAdmin
) : BaseCtzRequest {

	override val requestType: RequestType get() = RequestType.MODIFY_STRATEGIES_REQUEST

	/**
	 * Computed getter with no backing field, so it is not encoded.
	 */
	override val version: Int get() = VERSION

	companion object {
		const val VERSION = 1
	}

}
