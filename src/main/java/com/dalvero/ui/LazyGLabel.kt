/*
 * Label whose text and onClick are kept until the real GLabel exists, then copied into it;
 * afterwards both are forwarded to it.
 */
package com.dalvero.ui

class LazyGLabel(iniText: String, componentInitializer: () -> GLabel) :
    LazyComponent<GLabel, String>( iniText, componentInitializer), GLabel {

    override var text: String
        get() = value
        set(s) {
            value = s
        }

    override var htmlText: String
        get() = TODO("Not yet implemented")
        set(value) {}

    override fun valueFromComponent(c: GLabel) = c.text
    override fun valueToComponent(c: GLabel, v: String) {
        c.text = v
        // The handler is copied as well, so one set before the component existed still takes
        // effect.
        c.onClick = onClick
    }

    override var onClick: () -> Unit = {}
        set(v) {
            field = v
            component?.onClick = v
        }


}
