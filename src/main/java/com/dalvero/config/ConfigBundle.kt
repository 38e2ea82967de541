/*
 * Declares ConfigBundle, an empty class with no members or behaviour.
 */
package com.dalvero.config

class ConfigBundle
