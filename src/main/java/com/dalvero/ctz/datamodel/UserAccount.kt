/*
 * Holds a user account's userName, md5Passwd, locations, main device code and allowGenericDevices
 * flag, with defaults of empty text and false.
 */
package com.dalvero.ctz.datamodel

import com.dalvero.data.ABooleanProperty
import com.dalvero.data.AStringProperty
import com.dalvero.data.ObservableMutableList

class UserAccount : CtzDataObject<UserAccount> {
    override val value = this
    constructor(id: Int){
        this.id = id
    }
    constructor()

    var userName by AStringProperty("")
    var md5Passwd by AStringProperty("")
    /**
     * The list is built with this account passed in.
     */
    val locations: MutableList<Location> = ObservableMutableList(this)
    var mainDeviceCode: String = ""
    var allowGenericDevices by ABooleanProperty(false)
}
