/*
 * Wraps a possibly null Android Drawable so it can be passed as a GImage.
 */
package com.dalvero.ui

import android.graphics.drawable.Drawable

class AndroidGImage(val drawable: Drawable?) : GImage
