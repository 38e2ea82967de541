package com.dalvero.ctz

/**
 * Callback che notifica all'applicazione il cambio di location.
 */
internal class CtzAppCrtClosure(private val app:CtzApp): ()->Unit {
    override fun invoke() {
        // Each call just forwards to the app; nothing is kept between calls.
        app.locationDidChanged()
    }
}
