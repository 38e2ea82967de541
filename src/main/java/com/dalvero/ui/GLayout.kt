/*
 * A marker for views that act as layouts, such as GCardLayout.
 */
package com.dalvero.ui

interface GLayout : GView
