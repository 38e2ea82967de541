/*
 * Tracks the current user, the chosen location alias and three sync timestamps. Setting userData
 * or changing the location resets all three timestamps to 0 and saves the alias.
 * createChangesRequest sends the timestamps, and updateFromResponse stores the server's values
 * only while the alias still matches.
 */
package com.dalvero.ctz

import com.dalvero.ctz.account.UserData
import com.dalvero.ctz.datamodel.dto.ChangesRequest
import com.dalvero.ctz.datamodel.dto.ChangesResponse
import com.dalvero.ctz.datamodel.dto.ClientType

class LocationState (private val app: CtzApp, private val locationDidChanged: () -> Unit) {

    companion object {
        private const val ALIAS_KEY = "alias"
    }

    /**
     * These are sent back with every request and reset together on any user or location change.
     */
    private var dataTimestamp: Long = 0
    private var strategyTimestamp: Long = 0
    private var zoneTimestamp: Long = 0

    private val ctx: CtzAppContext = app.ctx

    /**
     * Each assignment, even of null, reruns alias selection, the combo refresh and the menu
     * updates.
     */
    var userData: UserData? = null
        set(value) {
            field = value
            onNewUserData()
        }

    var alias = ""

    private val locationAssoc = LocationAssoc(ctx.ui.mainUi.locationComboBox, ::onLocationChange)

    fun getLocationName() = userData?.locationNameForAlias(alias) ?: "N/A"

    private fun onNewUserData() {
        dataTimestamp = 0
        zoneTimestamp = 0
        strategyTimestamp = 0
        // Keep the persisted alias if it still belongs to the user, otherwise fall back to the first one
        alias = if (userData?.aliasInfos?.isNotEmpty() == true) {
            ctx.system.persistence.getString(ALIAS_KEY, "").let { persistedAlias ->
                if (userData?.aliasInfos?.none { header -> header.alias == persistedAlias } ?: true)
                    userData?.aliasInfos?.get(0)?.alias ?: ""
                else
                    persistedAlias
            }
        } else
            ""
        // The alias is written back even when it is empty, so a stale saved alias does not survive
        // a user with no locations.
        ctx.system.persistence.setString(ALIAS_KEY, alias)
        locationAssoc.update(userData, alias)
        updateMenus()
    }

    private fun updateMenus() {
        // A null user gives a null clientType, which matches neither type, so both items are
        // disabled.
        ctx.ui.menu.changePasswordMenuItem.isEnabled = userData?.clientType in arrayOf (ClientType.NORMAL, ClientType.DISTRIBUTOR)
        ctx.ui.menu.changeLocationMenuItem.isEnabled = userData?.clientType in arrayOf(ClientType.NORMAL)
    }

    internal fun onLocationChange(newAlias: String) {
        alias = newAlias
        ctx.system.persistence.setString(ALIAS_KEY, alias)
        dataTimestamp = 0
        zoneTimestamp = 0
        strategyTimestamp = 0
        locationDidChanged()
    }

    /**
     * Returns null when there is no user or the alias is blank, so no request is built before a
     * location is chosen.
     */
    fun createChangesRequest() : ChangesRequest? = userData?.takeIf { alias.isNotBlank() }?.let { ud ->
        ChangesRequest(alias, ud.imei, ud.userName, ud.md5Password,
            dataTimestamp, zoneTimestamp, strategyTimestamp)
    }

    fun updateFromResponse(resp: ChangesResponse) {
        // A response for an older alias, arriving after the location was switched, is dropped so
        // the new location's timestamps stay at 0.
        if (alias != resp.alias)
            return
        dataTimestamp = resp.dataTimestamp
        zoneTimestamp = resp.zoneTimestamp
        strategyTimestamp = resp.strategyTimestamp
    }
}
