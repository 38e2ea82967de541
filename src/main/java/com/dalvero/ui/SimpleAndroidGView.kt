/*
 * AndroidGView that simply exposes the Android View passed in.
 */
package com.dalvero.ui

import android.view.View

class SimpleAndroidGView(override val view: View): AndroidGView
