/*
 * Implements GLogger by sending each level to the matching android.util.Log call, using the tag
 * fixed at construction.
 */
package com.dalvero.ui

import android.util.Log

class AndroidGLogger(private val tag: String) : GLogger
{
    override fun debug(msg: String) {Log.d(tag, msg)}

    override fun info(msg: String) {Log.i(tag, msg)}

    override fun warn(msg: String) {Log.w(tag, msg)}

    override fun error(msg: String) {Log.e(tag, msg)}
}
