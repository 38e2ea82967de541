/*
 * A plain stand-in for the CTZ server, not a rebuild of it: the real server drives heating hardware
 * and can't be had. It keeps its state in memory, read at start from a small data file (ctz-data.json),
 * speaks the protocol of the app's HttpCtzComm_v3 and HttpAuthenticatorCommChannel_v4 (the app's own
 * request and response classes, as JSON) and answers each request from that state; modify requests
 * change the state. It runs on 127.0.0.1 with a port chosen at start; `main` runs it alone.
 */
package com.dalvero.ctz.standin

import com.dalvero.app.comm.ResponseStatus
import com.dalvero.ctz.comm.ResponseCodesEnum
import com.dalvero.ctz.datamodel.Strategies
import com.dalvero.ctz.datamodel.StrategyType
import com.dalvero.ctz.datamodel.dto.*
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

@Serializable
class StandInUser(val name: String, var md5: String, val clientType: ClientType, val aliases: MutableList<String>,
				  var blocked: Boolean = false, var phones: List<String>? = null) {
	var adminTimestamp = 1L
	var unbindTimestamp = 0L
}

@Serializable
class StandInZone(val index: Int, var name: String, var outside: Boolean, var temperature: Int,
				  var voltLevel: VoltageLevel, var rssiLevel: SignalLevel)

@Serializable
class StandInLocation(val alias: String, var name: String, var ctOn: Boolean, var connectionState: OpenStatus,
					  var currStrategyIdx: Int, val zones: MutableList<StandInZone>, var strategies: StrategiesAdmin) {
	var dataTimestamp = 1L
	var zoneTimestamp = 1L
	var strategyTimestamp = 1L
}

@Serializable
class StandInData(val users: MutableList<StandInUser>, val locations: MutableList<StandInLocation>)

/** An answer that is an HTTP error status (ResponseStatus) instead of a JSON body. */
class StatusAnswer(val code: Int) : Exception()

class CtzServerStandIn(private val dataFile: File = File("stubs/ctz-data.json"), port: Int = 0) {

	private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
	private var clock = 1L
	lateinit var data: StandInData
		private set
	private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
	val port: Int get() = server.address.port
	val address: String get() = "127.0.0.1:$port"
	/** every request type received, in order */
	val received = mutableListOf<RequestType>()

	init {
		reset()
		server.createContext("/") { ex -> handle(ex) }
	}

	@Synchronized
	fun reset() {
		data = json.decodeFromString(dataFile.readText())
		received.clear()
	}

	fun start() = apply { server.start() }
	fun stop() = server.stop(0)

	fun user(name: String) = data.users.first { it.name == name }
	fun location(alias: String) = data.locations.first { it.alias == alias }

	/** Runs [change] on the state and marks the location's data, zones and strategies as changed. */
	@Synchronized
	fun changeLocation(alias: String, change: StandInLocation.() -> Unit) {
		location(alias).apply { change(); touch(this) }
	}

	/** Binds or unbinds a location to a user; a location that no longer exists at all is removed. */
	@Synchronized
	fun changeUserAliases(name: String, add: String? = null, remove: String? = null, dropLocation: Boolean = false) {
		val u = user(name)
		add?.let { u.aliases.add(it) }
		remove?.let { u.aliases.remove(it); u.unbindTimestamp = ++clock + 1000 }
		if (dropLocation) data.locations.removeAll { it.alias == remove }
		u.adminTimestamp = ++clock + 1000
	}

	private fun touch(l: StandInLocation) {
		val t = ++clock + 1000
		l.dataTimestamp = t; l.zoneTimestamp = t; l.strategyTimestamp = t
	}

	private fun handle(ex: HttpExchange) {
		val body = ex.requestBody.readBytes().decodeToString()
		val params = parseParams(ex.requestURI.rawQuery) + parseParams(if (body.startsWith("{")) null else body)
		val (code, answer) = try {
			ResponseStatus.OK to synchronized(this) { answer(RequestType.valueOf(params[RequestParams.REQUEST_TYPE] ?: ""), params, body) }
		} catch (e: StatusAnswer) {
			e.code to ""
		} catch (e: Exception) {
			ResponseStatus.SERVICE_UNAVAILABLE to (e.message ?: "")
		}
		val bytes = answer.toByteArray()
		ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
		ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
		ex.responseBody.use { it.write(bytes) }
	}

	private fun parseParams(s: String?): Map<String, String> =
		s?.split('&')?.filter { '=' in it }?.associate {
			URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
		} ?: mapOf()

	private fun answer(type: RequestType, params: Map<String, String>, body: String): String {
		received.add(type)
		return when (type) {
			RequestType.USER_REQUEST -> {
				val u = authenticate(params[RequestParams.USER_NAME], params[RequestParams.PASSWD_MD5], params[RequestParams.IMEI])
				json.encodeToString(userResponse(u, false))
			}
			RequestType.INFOS_REQUEST -> {
				val req = json.decodeFromString<InfosRequest>(body)
				val u = data.users.find { it.name == req.userName } ?: throw StatusAnswer(ResponseStatus.USER_NA)
				json.encodeToString(userResponse(u, u.unbindTimestamp > req.adminTimestamp))
			}
			RequestType.CHANGES_REQUEST -> json.encodeToString(changes(json.decodeFromString(body)))
			RequestType.MODIFY_ZONES_REQUEST -> {
				val req = json.decodeFromString<ModifyZonesRequest>(body)
				act(req.userName, req.passwdMD5, req.IMEI, req.alias) { l ->
					req.zonesAdminChanges.forEach { za ->
						l.zones.find { it.index == za.index }?.apply { name = za.name; outside = za.isOutside }
					}
				}
			}
			RequestType.MODIFY_STRATEGIES_REQUEST -> {
				val req = json.decodeFromString<ModifyStrategiesRequest>(body)
				act(req.userName, req.passwdMD5, req.IMEI, req.alias) { l ->
					// the emergency strategy is the server's own
					l.strategies = req.strategiesAdminChanges.apply {
						emergencyStratType = l.strategies.emergencyStratType; emergencyStratTemp = l.strategies.emergencyStratTemp
					}
				}
			}
			RequestType.MODIFY_MAN_AUTO_REQUEST -> {
				val req = json.decodeFromString<ModifyManAutoRequest>(body)
				act(req.userName, req.passwdMD5, req.IMEI, req.alias) { l -> manAuto(l, req.manAutoChanges) }
			}
			RequestType.MODIFY_LOCATION_REQUEST -> {
				val req = json.decodeFromString<ModifyLocationRequest>(body)
				act(req.userName, req.passwdMD5, req.IMEI, req.alias) { l ->
					l.name = req.locationName
					data.users.filter { l.alias in it.aliases }.forEach { it.adminTimestamp = ++clock + 1000 }
				}
			}
			RequestType.CHANGE_PASSWORD_REQUEST -> json.encodeToString(changePassword(json.decodeFromString(body)))
		}
	}

	private fun authenticate(name: String?, md5: String?, imei: String?): StandInUser {
		val u = data.users.find { it.name == name } ?: throw StatusAnswer(ResponseStatus.USER_NA)
		if (u.md5 != md5) throw StatusAnswer(ResponseStatus.WRONG_PASSWORD)
		if (u.blocked) throw StatusAnswer(ResponseStatus.USER_BLOCKED)
		if (u.phones?.contains(imei) == false) throw StatusAnswer(ResponseStatus.ROOT_REJECTED)
		return u
	}

	private fun userResponse(u: StandInUser, unbound: Boolean) = UserResponse(
		ResponseCodesEnum.RESPONSE_OK,
		u.aliases.mapNotNull { a -> data.locations.find { it.alias == a } }
			.map { AliasInfo(it.alias, it.name, it.connectionState) },
		u.adminTimestamp, u.clientType, true, unbound
	)

	private fun userLocation(u: StandInUser, alias: String) =
		if (alias in u.aliases) data.locations.find { it.alias == alias } else null

	private fun changes(req: ChangesRequest): ChangesResponse {
		val u = authenticate(req.userName, req.passwdMD5, req.IMEI)
		val resp = ChangesResponse()
		resp.alias = req.alias
		val l = userLocation(u, req.alias)
		if (l == null) {
			resp.locationNotExists = true
			return resp
		}
		resp.dataTimestamp = l.dataTimestamp
		resp.zoneTimestamp = l.zoneTimestamp
		resp.strategyTimestamp = l.strategyTimestamp
		if (l.zoneTimestamp > req.zoneTimestamp) {
			resp.zonesAdminChanges = l.zones.map { z ->
				ZoneAdmin().apply { name = z.name; index = z.index; isOutside = z.outside }
			}
		}
		if (l.strategyTimestamp > req.strategyTimestamp) resp.strategiesChanges = l.strategies
		if (l.dataTimestamp > req.dataTimestamp) {
			resp.dataChanges = DataChanges(
				l.zones.map { ZoneData(it.index, it.temperature, it.voltLevel, it.rssiLevel) },
				l.ctOn, l.currStrategyIdx, Strategies.PRIMARY_STRATEGY_INDEX, l.connectionState
			)
		}
		return resp
	}

	private fun act(userName: String, md5: String, imei: String, alias: String, apply: (StandInLocation) -> Unit): String {
		val l = userLocation(authenticate(userName, md5, imei), alias)
			?: return json.encodeToString(ActionResponse(ResponseCodesEnum.INVALID_REQUEST))
		apply(l)
		touch(l)
		return json.encodeToString(ActionResponse(ResponseCodesEnum.RESPONSE_OK))
	}

	/** manual: the emergency slot runs the MANUAL strategy with the CT state; automatic: the programmed one again */
	private fun manAuto(l: StandInLocation, ma: ManAutoAdmin) {
		if (ma.mainDialogContext == ManAutoAdmin.MainDialogContext.MANUAL) {
			l.strategies.emergencyStratType = StrategyType.MANUAL
			l.currStrategyIdx = Strategies.EMERGENCY_STRATEGY_INDEX
			l.ctOn = ma.setCtOn
		} else {
			l.currStrategyIdx = Strategies.PRIMARY_STRATEGY_INDEX
		}
		l.strategies.absoluteMinTemp = ma.absoluteMinTemp
		l.strategies.absoluteMaxTemp = ma.absoluteMaxTemp
	}

	private fun changePassword(req: UserPwdRequest): ActionResponse {
		val u = data.users.find { it.name == req.userName }
		return ActionResponse(
			when {
				u == null || u.md5 != req.passwdMD5 -> ResponseCodesEnum.INVALID_CREDENTIALS
				u.blocked -> ResponseCodesEnum.BLOCKED_USER
				req.IMEI.isBlank() || u.phones?.contains(req.IMEI) == false -> ResponseCodesEnum.INVALID_IMEI
				else -> {
					u.md5 = req.newPasswdMD5
					ResponseCodesEnum.RESPONSE_OK
				}
			}
		)
	}
}

/** Runs the stand-in alone: `main [dataFile] [port]`. */
fun main(args: Array<String>) {
	val s = CtzServerStandIn(File(args.getOrElse(0) { "stubs/ctz-data.json" }), args.getOrElse(1) { "0" }.toInt()).start()
	println("CTZ stand-in listening on ${s.address}")
}
