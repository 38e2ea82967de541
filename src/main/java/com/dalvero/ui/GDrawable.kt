/*
 * A marker type for drawables, used as the GView background value.
 */
package com.dalvero.ui

interface GDrawable
