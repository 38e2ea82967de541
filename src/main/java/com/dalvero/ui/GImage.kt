/*
 * A marker type for images, assigned to the image property of GImageView.
 */
package com.dalvero.ui

interface GImage
