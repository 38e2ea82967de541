package com.dalvero.ui

/** A general interface for any Logging system. */
 interface GLogger {
	 /**
	  * Levels in increasing severity: debug, info, warn, error.
	  */
	 fun debug(msg: String)
	 fun info(msg: String)
	 fun warn(msg: String)
	 fun error(msg: String)
 }
