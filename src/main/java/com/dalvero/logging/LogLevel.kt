/*
 * Orders log levels by priority, where a higher number lets fewer messages through.
 */
package com.dalvero.logging

enum class LogLevel {
    TRACE {
        override val priority = 1
    },
    DEBUG {
        override val priority = 2
    },
    WARN {
        override val priority = 3
    },
    ERROR {
        override val priority = 4
    },
    SILENT {
        override val priority = 10
    };

    /**
     * Compared against the global threshold, so SILENT's 10 is above every other level.
     */
    abstract val priority: Int
}
