/*
 * Inflates the zone detail layout and exposes its icon, name, temperature and unheated child
 * views. The root is stored once the view exists, and each child is looked up on first access and
 * then cached.
 */
package com.dalvero.ctz.kmm.android.swipe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalvero.ctz.kmm.android.R

class ZoneDetailFragment : Fragment() {

    /**
     * This is set in onViewCreated. Reading any lazy view before then throws, because this
     * lateinit is still unset. Each lazy keeps the first view it finds.
     */
    private lateinit var detailView: View

    val zoneIcon: ImageView by lazy { detailView.findViewById(R.id.zoneIcon) }

    val nameLabel: TextView by lazy { detailView.findViewById(R.id.nameLabel) }

    val temperatureLabel: TextView by lazy { detailView.findViewById(R.id.temperatureLabel) }

    val unheatedView: View by lazy { detailView.findViewById(R.id.unheatedView) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_zone_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        detailView = view;
    }
}
