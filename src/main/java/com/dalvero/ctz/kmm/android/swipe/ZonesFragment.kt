/*
 * Inflates the zones screen, keeps its detail container and location label, and then hands itself
 * to the host activity. Because the handoff happens after the view exists, both fields are already
 * set when the activity receives the fragment.
 */
package com.dalvero.ctz.kmm.android.swipe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalvero.ctz.kmm.android.MainActivity
import com.dalvero.ctz.kmm.android.R

class ZonesFragment : Fragment() {

    lateinit var detailContainer: LinearLayout
        private set

    lateinit var locationLabel: TextView
        private set

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_zones, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both lookups must finish before the activity callback below. The requireActivity cast
        // throws if the host is not MainActivity.
        detailContainer = view.findViewById(R.id.zone_detail_container)
        locationLabel = view.findViewById(R.id.locationLabel)

        (requireActivity() as MainActivity).zonesFragmentWasCreated(this)
    }
}
