package com.dalvero.data

/**
 * Defines a reactive property of type Boolean.
 */
class ABooleanProperty(iniValue : Boolean) : AObservableProperty<Boolean>(iniValue)
