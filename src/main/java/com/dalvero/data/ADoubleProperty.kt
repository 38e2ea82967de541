package com.dalvero.data

/**
 * Defines a reactive property of type Double.
 */
class ADoubleProperty(iniValue : Double) : AObservableProperty<Double>(iniValue)
