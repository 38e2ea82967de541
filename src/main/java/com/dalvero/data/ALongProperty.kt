/*
 * Long-valued observable property delegate; every assignment notifies its owner's observers.
 */
package com.dalvero.data

class ALongProperty(iniValue : Long) : AObservableProperty<Long>(iniValue)
