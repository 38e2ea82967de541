/*
 * Wraps a possibly null Android Drawable so it can be passed as a GDrawable.
 */
package com.dalvero.ui

import android.graphics.drawable.Drawable

class AndroidGDrawable(val drawable: Drawable?) : GDrawable
