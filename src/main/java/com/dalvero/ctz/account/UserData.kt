/*
 * Holds an immutable snapshot of the logged-in user. A later UserResponse or an alias deletion
 * yields a new instance: its fields are copied from the old one and only the alias list is
 * recomputed. Alias lookups then resolve display names.
 */
package com.dalvero.ctz.account

import com.dalvero.ctz.datamodel.dto.AliasInfo
import com.dalvero.ctz.datamodel.dto.ClientType
import com.dalvero.ctz.datamodel.dto.UserResponse

/** 
 * Model of current user data. 
 * 
 * All properties are val; changing means replace with a new instance.
 * Alias infos are kept as copies made via toList().
  */
class UserData {

    companion object {

        /**
         * Response entries come first, in their own order, followed by current entries whose alias
         * the response lacks, in their current order. Example: current [A, B, C] with response [B2
         * with alias B, D] gives [B2, D, A, C].
         */
        private fun mergeAliasInfos(crtAliasInfos: List<AliasInfo>, ur: UserResponse): List<AliasInfo> {
            // When aliases are unbound, the response list replaces the current one, even if it is
            // empty.
            if (ur.aliasUnbinded)
                return ur.aliasInfos

            // An empty response list keeps the current entries.
            if (ur.aliasInfos.isEmpty())
                return crtAliasInfos

            val aliasToAliasInfo = mutableMapOf<String, AliasInfo>()
            val aliasInfos = mutableListOf<AliasInfo>()
            // preserve original order
            crtAliasInfos.forEach { ai ->
                aliasToAliasInfo[ai.alias] = ai
            }
            // create a copy...
            val oldAliasToAliasInfo = aliasToAliasInfo.toMutableMap()

            aliasInfos.addAll(ur.aliasInfos) // new values

            // ...remove from copy and use in the end
            ur.aliasInfos.forEach { ai ->
                oldAliasToAliasInfo.remove(ai.alias)
            }

            aliasInfos.addAll(oldAliasToAliasInfo.values) // old values

            return aliasInfos
        }
    }

    val userName: String
    val clientType: ClientType
    val md5Password: String
    val imei: String
    val url: String
    val aliasInfos: List<AliasInfo>
    val isReadWriteSession: Boolean

    constructor(accountData: AccountData, response: UserResponse, imei: String) {
        this.userName = accountData.userName
        this.clientType = response.clientType
        this.md5Password = accountData.md5Password
        this.imei = imei
        this.url = accountData.url
        this.aliasInfos = response.aliasInfos.toList()
        this.isReadWriteSession = response.isReadWriteSession
    }

    constructor(ud: UserData, response: UserResponse) : this(ud, mergeAliasInfos(ud.aliasInfos, response))

    /**
     * An unknown del_alias yields an unchanged copy of the list.
     */
    constructor(ud: UserData, del_alias: String) : this(
        ud, ud.aliasInfos.filter { ai ->
            ai.alias != del_alias
        }
    )

    /**
     * Target of both derived constructors; it copies every field from ud except aliasInfos.
     */
    private constructor(ud: UserData, newAliasInfos: List<AliasInfo>) {
        this.userName = ud.userName
        this.clientType = ud.clientType
        this.md5Password = ud.md5Password
        this.imei = ud.imei
        this.url = ud.url
        this.aliasInfos = newAliasInfos.toList()
        this.isReadWriteSession = ud.isReadWriteSession
    }


    /**
     * Gives the location name of the first entry with this alias, or null if none matches.
     */
    fun locationNameForAlias(alias: String): String? =
        aliasInfos.find { ai ->
            ai.alias == alias
        }?.locationName

    /**
     * An unknown alias gives an empty string. NORMAL clients with a non-blank location name get
     * that name, and all others get the alias. Example: alias X located at "Hall" shows "Hall" for
     * NORMAL and "X" otherwise.
     */
    fun locationPresentationName(alias: String): String {
            val crtLocation = aliasInfos.find { ai ->
                ai.alias == alias
            }
            return when (crtLocation) {
                null -> ""
                else -> if (
                    this.clientType == ClientType.NORMAL
                    && crtLocation.locationName.isNotBlank()
                ) crtLocation.locationName
                        else crtLocation.alias
            }
        }
    }
