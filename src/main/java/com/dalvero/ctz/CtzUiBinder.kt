/*
 * Wires a CtzApp's reactive data to the main screen. bindUi binds the header (menu and connection
 * icon), the info box and the zone temperature list. Two inner ReactivePath classes do the work.
 * One turns the selected location's connection state into the icon image. The other tracks the
 * current location and its zones, sizes the zone container and fills each zone view.
 */
package com.dalvero.ctz

import com.dalvero.ctz.datamodel.Location
import com.dalvero.ctz.datamodel.Temperature
import com.dalvero.ctz.datamodel.Zone
import com.dalvero.ctz.datamodel.dto.OpenStatus
import com.dalvero.data.reactive.ReactivePath
import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.ui.GImage
import com.dalvero.ui.GViewContainerDi
import com.dalvero.uibinding.rassoc.RImageAssociation

class CtzUiBinder(private val app: CtzApp) {
    /**
     * Read once at construction, so app.locationsDG must already exist when the binder is built.
     */
    private val locationsDG = app.locationsDG

    internal  fun bindUi() {
        bindMain()
    }

    private fun bindMain() {
        bindHeader()
        InfoBoxUiBinder.bind(app)
        RZoneDetailAssoc().let {
            app.ctx.ui.mainUi.zonesTemperatureContainer.adapter = it
        }

    }

    private fun bindHeader() {
        UiMenuBinder(app).bindMenu()
        RImageAssociation(
            RValueOpenStatus(), app.ctx.ui.mainUi.connectionStateIcon
        )
    }

    private inner class RValueOpenStatus : ReactivePath<Location?, GImage>(
        locationsDG.singleSelection,
        app.ctx.ui.mainUi.ctOnImage
    ) {
        /**
         * Falls back to notConnectedImage when no location is selected or its connectionState is
         * null; for example, LISTENING gives listeningImage.
         */
        override fun computeValue(): GImage = root.value?.connectionState?.run {
            when (this) {
                OpenStatus.CONNECTED -> app.ctx.ui.mainUi.connectedImage
                OpenStatus.NOT_CONNECTED -> app.ctx.ui.mainUi.notConnectedImage
                OpenStatus.LISTENING -> app.ctx.ui.mainUi.listeningImage
            }
        } ?: app.ctx.ui.mainUi.notConnectedImage

        override fun pathComponents(): List<ReactiveValue<*>> {
            val components: MutableList<ReactiveValue<*>> = mutableListOf()
            components += root

            // The selected location is itself a path component, so a change inside it recomputes
            // the icon; with no selection, only the selection is watched.
            root.value?.let {
                components += it
            }
            return components
        }
    }

    private inner class RZoneDetailAssoc : ReactivePath<Location, Unit>(
        app.locationRValue, Unit
    ), GViewContainerDi.ContainerDiAdapter<ZoneTemperatureDetail> {
        /**
         * Watching the location and every zone means a change to any of them triggers computeValue
         * and so a fresh view count.
         */
        override fun pathComponents(): List<ReactiveValue<*>> = mutableListOf<ReactiveValue<*>>().apply {
            this += root
            root.value?.let {
                this += it

                it.zones?.forEach {
                    this += it
                }
            }
        }


        public override fun computeValue() {
            updateViewCount()
        }

        protected fun updateViewCount() {
            val loc = app.locationRValue.value
            // No location or no zone list gives zero views; otherwise there is one view per zone,
            // so three zones give three views.
            val zones = loc?.zones
            app.ctx.ui.mainUi.zonesTemperatureContainer.viewCount = (
                when {
                    loc != null && zones != null -> zones.size
                    else -> 0
                }
            )
        }

        /**
         * Returns the zone at the given index, or clears the view and returns null when there is no such zone.
         */
        fun zone(data: ZoneTemperatureDetail, index: Int): Zone? {
            val loc = app.locationRValue.value
            val zones = loc?.zones

            val target: Zone? = when {
                loc != null && zones != null -> zones[index]
                else -> null
            }

            // Apply next bindings if target is null:
            target ?: run {
                // With no zone, this blanks the name and low labels, shows NC_REP as the high
                // part, and uses the heated background with no icon.
                data.zoneNameLabel.text = ""
                data.temperatureHiLabel.text = Temperature.NC_REP
                data.temperatureLoLabel.text = ""
                data.zoneTemperaturelLayout.background = app.ctx.ui.mainUi.heatedZoneBackround // Set as heated zone background
                data.unheatedView.image = null
            }
            return target
        }

        override fun bind(data: ZoneTemperatureDetail, index: Int) {

            // Returns early because zone() has already blanked the view.
            val zone = zone(data, index) ?: return
            data.zoneNameLabel.text = zone.name
            data.temperatureHiLabel.text = app.ctx.i18n.temperatureHiString(zone.temperature)
            // Unlike temperatureLoString, this uses temperatureLoTemplate and tests for an empty
            // repLo() rather than comparing against NC_LIMIT.
            data.temperatureLoLabel.text = when {
                zone.temperature.repLo().isEmpty() -> ""
                else -> app.ctx.i18n.temperatureLoTemplate.replace("%s", zone.temperature.repLo())
            }

            // Set background for unheated (outside) zone:
            data.zoneTemperaturelLayout.background = when {
                // Outside zones get the unheated background and icon; all other zones get the
                // heated background and no icon.
                zone.isOutside -> app.ctx.ui.mainUi.unheatedZoneBackround
                else -> app.ctx.ui.mainUi.heatedZoneBackround
            }

            // Set icon for unheated (outside) zone:
            data.unheatedView.image = (when {
                zone.isOutside -> app.ctx.ui.mainUi.unheatedZoneIcon
                else -> null
            })
        }
    }
}
