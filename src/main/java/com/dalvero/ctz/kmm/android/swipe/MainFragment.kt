/*
 * Hosts the main swipe page. It inflates the main layout, binds each widget into a public lateinit
 * field once the view exists, and then hands itself to the hosting activity. Reading any of these
 * fields before onViewCreated has run throws, because a lateinit property stays unset until it is
 * assigned.
 */
package com.dalvero.ctz.kmm.android.swipe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalvero.ctz.kmm.android.MainActivity
import com.dalvero.ctz.kmm.android.R

class MainFragment : Fragment() {

    lateinit var locationSpinner: Spinner
    lateinit var connectionStateIcon: ImageView
    lateinit var mainInfoLayout: FrameLayout

    lateinit var zonesTemperatureContainer: RecyclerView

    lateinit var toAutomatButton: Button
    lateinit var toManualButton: Button
    lateinit var timerLabel: TextView

    lateinit var onOffLayout: View
    lateinit var automatManualLayout: View

    lateinit var onButton: Button
    lateinit var offButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_main,
            container,
            false)
    }

    /**
     * Every lookup must finish before the activity callback at the end, so that all fields are set
     * when the activity receives this fragment. The cast throws ClassCastException if the host is
     * not MainActivity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        locationSpinner = view.findViewById(R.id.locationSpinner)
        connectionStateIcon = view.findViewById(R.id.connectionStateIcon)
        mainInfoLayout = view.findViewById(R.id.mainInfoLayout)
        zonesTemperatureContainer = view.findViewById(R.id.zonesTemperatureContainer)
        toAutomatButton = view.findViewById(R.id.toAutomatButton)
        toManualButton = view.findViewById(R.id.toManualButton)
        timerLabel = view.findViewById(R.id.timerLabel)

        onOffLayout = view.findViewById(R.id.onOffLayout)
        automatManualLayout = view.findViewById(R.id.automatManualLayout)

        onButton = view.findViewById(R.id.onButton)
        offButton = view.findViewById(R.id.offButton)

        (requireActivity() as MainActivity).
            mainFragmentWasCreated(this)
    }
}
