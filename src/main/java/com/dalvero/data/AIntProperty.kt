package com.dalvero.data

/**
 * Defines a reactive property of type Int.
 */
class AIntProperty(iniValue : Int) : AObservableProperty<Int>(iniValue)
