/*
 * Declares PollingLoop, a class with no members, state or behaviour.
 */
package com.dalvero.app

class PollingLoop
