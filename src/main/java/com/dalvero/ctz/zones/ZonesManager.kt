/*
 * Shows the zones of the current location as a list of detail views and lets the user rename a
 * zone or mark it unheated through a dialog that sends the whole zone list back. Entering the
 * zones panel captures the user data and location alias, then rebuilds the views with reactive
 * bindings to each zone; leaving clears the user data and empties the list. ZoneEditor changes the
 * same LocalZoneAdmin objects that the list views are bound to, so a save updates the list
 * directly. Cancelling restores those objects from a copy taken when the editor was built.
 */
package com.dalvero.ctz.zones

import com.dalvero.ctz.CtzApp
import com.dalvero.ctz.CtzAppContext
import com.dalvero.ctz.account.UserData
import com.dalvero.ctz.comm.ResponseCodesEnum
import com.dalvero.ctz.datamodel.Location
import com.dalvero.ctz.datamodel.StrategyType
import com.dalvero.ctz.datamodel.Zone
import com.dalvero.ctz.datamodel.dto.ModifyZonesRequest
import com.dalvero.ctz.datamodel.dto.OpenStatus
import com.dalvero.ctz.datamodel.dto.SignalLevel
import com.dalvero.ctz.datamodel.dto.ZoneAdmin
import com.dalvero.data.reactive.ReactiveValueField
import com.dalvero.data.reactive.SimpleReactiveVariable
import com.dalvero.ui.GImage
import com.dalvero.ui.GTextFieldChangeListener
import com.dalvero.uibinding.rassoc.RButtonAssociation
import com.dalvero.uibinding.rassoc.RImageAssociation
import com.dalvero.uibinding.rassoc.RLabelAssociation
import com.dalvero.uibinding.rassoc.RVisibilityAssociation

class ZonesManager constructor(internal val app: CtzApp) {
    internal var userData: UserData? = null
        private set
    internal val ctx: CtzAppContext = app.ctx

    internal var alias: String = ""
        private set

    internal var zoneUiInfos: List<ZoneUiInfo> = emptyList()
        private set

    init {
        // These handlers are registered once, in the constructor; every panel transition
        // afterwards rebuilds the list through update.
        ctx.ui.appPanel.onEnterZones = { this.onEnter() }
        ctx.ui.appPanel.onExitZones = { onExit() }
    }

    private fun onEnter() {
        val crtLocation = app.crtLocation
        userData = app.crt.userData
        // With no location, the alias stays blank, and save then only closes the dialog.
        alias = crtLocation?.alias ?: ""
        // Show all zones for the current location
        update(crtLocation)
    }

    private fun onExit() {
        userData = null
        update(null)
    }

    private fun zones(loc: Location?): List<LocalZoneAdmin> {
        if (loc == null) return emptyList()

        // canBeOutside is fixed here for each zone and is not recomputed until the next update.
        return loc.zones.map { LocalZoneAdmin(it, zoneCanBeOutside(loc, it)) }
    }

    /**
     * A zone cannot be outside if it is the control zone of a per-zone primary strategy, or of a
     * per-zone secondary strategy whose start is valid. For example, with a PER_ZONE primary
     * strategy and controlZoneIndex 2, zone 2 gives false, while zone 3 also has to pass the
     * secondary check.
     */
    private fun zoneCanBeOutside(loc: Location, zone: Zone): Boolean {
        val strategySet = loc.strategies
        val primaryStrategy = strategySet.primaryStrategy
        if (primaryStrategy.type == StrategyType.PER_ZONE
                && primaryStrategy.controlZoneIndex == zone.index) return false

        val secondaryStrategy = strategySet.secondaryStrategy
        if (secondaryStrategy.start.isValid
                && secondaryStrategy.type == StrategyType.PER_ZONE
                && secondaryStrategy.controlZoneIndex == zone.index) return false

        return true
    }

    private fun update(loc: Location?) {
        ctx.ui.zoneUi.locationLabel.text = app.locationName()
        // Clearing first keeps views from a previous location out of the rebuilt list.
        ctx.ui.zoneUi.zonesContainer.removeAll()
        zoneUiInfos = zones(loc).map {
            ZoneUiInfo(it, ctx.ui.zoneUi.createZoneDetail().apply {
                // Bind zone image:
                RImageAssociation(ReactiveValueField(it) {
                    zoneImageForIndex(it.index)
                }, zoneIcon)
                // Bind the volt level indicator:
                voltLevelIcon.image = voltLevelImage(it); // Constant until the next update
                rssiLevelIcon.image = rssiLevelImage(loc, it); // Constant until the next update
                RLabelAssociation(ReactiveValueField(it) {
                    it.name
                }, nameLabel)
                RLabelAssociation(ReactiveValueField(it) {
                    ctx.i18n.temperatureString(it.temperature)
                }, temperatureLabel)
                // Show the "unheated" symbol only when outside:
                RVisibilityAssociation(ReactiveValueField(it) {
                    it.isOutside
                }, unheatedView)
                // Each click creates a new ZoneEditor with its own dialog.
                editButton.onClick = { ZoneEditor(it).edit() }
            })
        }

        // Views are added in the same order as loc.zones.
        ctx.ui.zoneUi.zonesContainer.addAll(zoneUiInfos.map { it.zoneView.detailView })
    }

    private fun voltLevelImage(zone: LocalZoneAdmin): GImage? {
        return if (zone.index == 0 || zone.rssiLevel == SignalLevel.NO_SIGNAL) {
            // Hide it for the Rob and when there is no signal
            null
        } else ctx.ui.zoneImages.batteryImages[zone.voltLevel] ?: ctx.ui.zoneImages.batteryNormal
    }

    private fun rssiLevelImage(loc: Location?, zone: LocalZoneAdmin): GImage? {
        return if (zone.index == 0) {
            // Rob - it has a different image which corresponds to the global crt connection state.
            if (loc == null) null
            else when (loc.connectionState) {
                OpenStatus.CONNECTED -> app.ctx.ui.mainUi.connectedImage
                OpenStatus.LISTENING -> app.ctx.ui.mainUi.listeningImage
                OpenStatus.NOT_CONNECTED -> app.ctx.ui.mainUi.notConnectedImage
            }
        } else {
            // A signal level missing from the map falls back to the strong-signal image.
            ctx.ui.zoneImages.signalImages[zone.rssiLevel] ?: ctx.ui.zoneImages.signalStrong
        }
    }

    private fun zoneImageForIndex(index: Int): GImage? {
        val images = ctx.ui.zoneImages.imagesByIndex
        // An index outside the image list gives no image instead of throwing.
        return if (images.indices.contains(index)) images[index] else null
    }

    companion object {
        /**
         * Without user data this returns null, so save sends nothing. The inner return leaves
         * createRequest directly with the built request.
         */
        private fun createRequest(ud: UserData?, alias: String, zones: List<LocalZoneAdmin>): ModifyZonesRequest? {
            return ud?.let {
                return ModifyZonesRequest(alias,
                        it.imei,
                        it.userName,
                        it.md5Password,
                        createZoneAdminList(zones)
                )
            }
        }

        /**
         * Only name, index and the outside flag are sent for each zone.
         */
        private fun createZoneAdminList(zones: List<LocalZoneAdmin>): List<ZoneAdmin> {
            return zones.map {
                ZoneAdmin().apply {
                    name = it.name
                    index = it.index
                    isOutside = it.isOutside
                }
            }
        }

        /**
         * This placeholder in the cannotBeOutside message is replaced by the entered zone name.
         */
        private const val NAME = "{name}"
    }

    inner class ZoneEditor constructor(private val original: LocalZoneAdmin) :
            CtzApp.ActionStatusListener {

        /**
         * Enables the save button after any edit to the name field or checkbox, and nothing sets
         * it back to false.
         */
        private val hasChanges = SimpleReactiveVariable(false)

        /**
         * Snapshot taken before any edit, so cancel can undo changes that save wrote into
         * original.
         */
        private val copy = original.copy()
        private val dialog: EditZoneDialog = ctx.ui.zoneUi.createEditZoneDialog()

        fun edit() {
            dialog.show()
            bindUi()
            populateUi()
        }

        private fun bindUi() {
            dialog.nameTextField.changeListener = GTextFieldChangeListener { hasChanges.value = true }
            dialog.unheatedCheckBox.onClick = { hasChanges.value = true }
            dialog.cancelButton.onClick = { cancel() }
            RButtonAssociation(dialog.saveButton,
                    action = { save() },
                    enabler = hasChanges)
        }

        private fun populateUi() {
            dialog.nameTextField.text = original.name
            dialog.unheatedCheckBox.isChecked = original.isOutside
        }

        private fun save() {
            // Without a location, user data or zones, just close the dialog.
            if (userData == null || alias.isBlank() || zoneUiInfos.isEmpty()) {
                dialog.dismiss()
                return
            }
            // original is changed before the request is sent. If the server rejects it, the dialog
            // stays open with original already holding the new values until cancel restores the
            // copy.
            if (validate()) {
                original.name = dialog.nameTextField.text
                original.isOutside = dialog.unheatedCheckBox.isChecked
                // The request carries every zone of the location, not only the edited one.
                createRequest(userData, alias, zoneUiInfos.map { it.zone })?.
                        let { app.sendModifyZonesRequest(it, this) }
            }
        }

        private fun cancel() {
            original.updateFrom(copy)
            dialog.dismiss()
        }

        private fun validate(): Boolean {
            val name = dialog.nameTextField.text
            if (name.isBlank()) {
                ctx.system.dialogs.showMessage(ctx.i18n.error, ctx.i18n.emptyZoneName)
                return false
            }
            // Uses the canBeOutside value computed at the last update, so a control zone cannot be
            // saved as unheated.
            if (dialog.unheatedCheckBox.isChecked && !original.canBeOutside) {
                ctx.system.dialogs.showMessage(ctx.i18n.error,
                        ctx.i18n.cannotBeOutside.replace(NAME, name))
                return false
            }
            return true
        }

        /**
         * Called back by the app for the request sent in save. On failure the dialog stays open,
         * so the user can retry or cancel.
         */
        override fun actionComplete(status: ResponseCodesEnum) {
            if (status == ResponseCodesEnum.RESPONSE_OK)// if OK dismiss the dialog
                dialog.dismiss()
            else ctx.system.dialogs.showMessage(ctx.i18n.error, ctx.i18n.saveError)
        }
    }

}
