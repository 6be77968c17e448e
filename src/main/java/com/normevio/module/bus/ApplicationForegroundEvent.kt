package com.normevio.module.bus

/**
 * Fired when the application enter in foreground mode.
 */
class ApplicationForegroundEvent : BusEvent()
