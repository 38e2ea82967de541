/*
 * A spinner that exposes only its selected index.
 */
package com.dalvero.ui

interface GSpinner {
	var selectedIndex : Int
}
