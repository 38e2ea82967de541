/*
 * An image view whose image may be null.
 */
package com.dalvero.ui

interface GImageView {
	var image: GImage?
}
