package com.dalvero.ctz.kmm.android

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalvero.ctz.datamodel.StrategyType
import com.dalvero.ctz.datamodel.StrategyType.*
import org.junit.Assert.assertEquals
import org.junit.Test

class InfoBoxTest : MainTabBase() {

	/** sets the strategy case in the stand-in: the current strategy index, the emergency type and the primary type */
	fun case(idx: Int, emergency: StrategyType = ON_AVERAGE, primary: StrategyType = PER_ZONE) {
		server.changeLocation("CTZ-1001") {
			currStrategyIdx = idx; strategies.emergencyStratType = emergency; strategies.primaryStrategy!!.type = primary
		}
		poll()
	}

	/**
	 * Throws if the info box has no view with this id.
	 */
	fun visible(id: Int) = infoBox(id)!!.visibility == View.VISIBLE

	@Test
	fun infoButtonExplainsTheEmergencyCases() {
		loginAndShow("anna", "anna123")
		for ((emergency, text) in listOf(ON_AVERAGE to R.string.a1OnMediumInfoMessage,
				ANTI_FROST to R.string.bAntiFrostInfoMessage, MAX_LIMIT to R.string.cMaxLimitInfoMessage)) {
			case(0, emergency)
			infoBox(R.id.infoButton)!!.performClick()
			idle()
			assertEquals(emergency.name, str(text), topDialog()!!.findViewById<TextView>(android.R.id.message).text.toString())
			press(str(R.string.ok))
		}
	}

	@Test
	fun infoBoxFollowsTheStrategyCase() {
		loginAndShow("anna", "anna123")
		val cases = listOf(
			"AUTOMAT" to { case(1) },
			"CLIENT_MANUAL" to { case(0, MANUAL) },
			"CLIENT_ANTI_FROST" to { case(1, primary = ANTI_FROST) },
			"A_FAULTY_THC" to { case(0, FAULTY_THC) },
			"A1" to { case(0, ON_AVERAGE) },
			"B" to { case(0, ANTI_FROST) },
			"C" to { case(0, MAX_LIMIT) },
		)
		val seen = cases.map { (name, set) ->
			set()
			// With no strategy label in the box the case is shown as the emergency view, and only
			// its CT icon is checked; otherwise the visibility of the edit and info buttons is
			// recorded.
			val buttons = if (infoBox(R.id.strategyLabel) == null)
				" (emergency view, ct on ${shows(infoBox(R.id.emergencyOnOffIcon) as ImageView, R.drawable.ic_ct_on)})"
			else " edit=${visible(R.id.editButton)} info=${visible(R.id.infoButton)}"
			"$name: " + texts(main.mainInfoLayout).joinToString(" | ") + buttons
		}
		assertEquals(listOf(
			"AUTOMAT: Automatic: Zone control, Bedroom | Prescribed: 21,0 ℃ | Current: 19,8 ℃ edit=true info=false",
			"CLIENT_MANUAL: Manual (automatic would be: Zone control, Bedroom) | Prescribed: 21,0 ℃ | Central unit switched by hand edit=true info=false",
			"CLIENT_ANTI_FROST: Anti-frost protection | Minimum: 7,0 ℃ | Current: 19,8 ℃ edit=true info=false",
			"A_FAULTY_THC: Faulty temperature sensor (emergency view, ct on true)",
			"A1: Emergency: control on average temperature | Prescribed: 7,0 ℃ | Current: 20,6 ℃ edit=true info=true",
			"B: Emergency: anti-frost protection | Minimum: 7,0 ℃ | Current: 19,8 ℃ edit=false info=true",
			"C: Emergency: maximum limit reached | Maximum: 28,0 ℃ | Current: N/C edit=false info=true",
		), seen)
	}
}
