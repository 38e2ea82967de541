package com.dalvero.data

/**
 * Defines a reactive property of type Float.
 */
class AFloatProperty(iniValue : Float) : AObservableProperty<Float>(iniValue)
