/*
 * Builds the strategies swipe page. The layout is inflated, each label, button and panel is bound
 * to a lateinit field, and the fragment then passes itself to the hosting activity. Apart from
 * dummyCombo, every field has a private setter. Outside code can therefore read and change these
 * views but cannot replace them with other views. All fields stay unset until onViewCreated
 * finishes, so reading one earlier throws.
 */
package com.dalvero.ctz.kmm.android.swipe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalvero.ctz.kmm.android.MainActivity
import com.dalvero.ctz.kmm.android.R

class StrategiesFragment : Fragment() {

    lateinit var dummyCombo: Spinner

    lateinit var locationLabel: TextView
        private set
    lateinit var singleStrategyLabel: TextView
        private set

    lateinit var primaryStrategyStartLabel: TextView
        private set
    lateinit var secondaryStrategyStartLabel: TextView
        private set

    /**
     * This field is typed as a plain View, unlike the ViewGroup fields, so only View members are
     * reachable through it.
     */
    lateinit var biStrategyPanel: View
        private set

    lateinit var progStrategyTypeButton: ImageButton
        private set

    lateinit var editPrimaryStrategyButton: ImageButton
        private set
    lateinit var editSecondaryStrategyButton: ImageButton
        private set
    lateinit var editTemperatureLimitsButton: ImageButton
        private set

    lateinit var secondaryStrategyInfoPanelWrapper: ViewGroup
        private set

    lateinit var primaryStrategyInfoBox: ViewGroup
        private set
    lateinit var secondaryStrategyInfoBox: ViewGroup
        private set

    lateinit var minTempLabel: TextView
        private set
    lateinit var maxTempLabel: TextView
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_strategies,
            container,
            false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The activity callback comes last, so the activity receives this fragment only after
        // every field below has been assigned.
        super.onViewCreated(view, savedInstanceState)

        dummyCombo = view.findViewById(R.id.dummyCombo)

        locationLabel = view.findViewById(R.id.locationLabel)
        singleStrategyLabel = view.findViewById(R.id.singleStrategyLabel)

        primaryStrategyStartLabel = view.findViewById(R.id.primaryStrategyStartLabel)
        secondaryStrategyStartLabel = view.findViewById(R.id.secondaryStrategyStartLabel)

        biStrategyPanel = view.findViewById(R.id.biStrategyPanel)

        progStrategyTypeButton = view.findViewById(R.id.progStrategyTypeButton)

        editPrimaryStrategyButton = view.findViewById(R.id.editPrimaryStrategyButton)
        editSecondaryStrategyButton = view.findViewById(R.id.editSecondaryStrategyButton)
        // The field name and the view id differ here: this field is bound to the view whose id is
        // tempLimitsEditButton.
        editTemperatureLimitsButton = view.findViewById(R.id.tempLimitsEditButton)

        secondaryStrategyInfoPanelWrapper = view.findViewById(R.id.secondaryStrategyInfoPanelWrapper)

        primaryStrategyInfoBox = view.findViewById(R.id.primaryStrategyInfoBox)
        secondaryStrategyInfoBox = view.findViewById(R.id.secondaryStrategyInfoBox)

        minTempLabel = view.findViewById(R.id.minTempLabel)
        maxTempLabel = view.findViewById(R.id.maxTempLabel)

        (requireActivity() as MainActivity).strategiesFragmentWasCreated(this)
    }
}
