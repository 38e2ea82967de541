package com.dalvero.data

/**
 * Defines a reactive property of type String.
 */
class AStringProperty(iniValue : String) : AObservableProperty<String>(iniValue)
