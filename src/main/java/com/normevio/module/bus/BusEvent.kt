package com.normevio.module.bus

/**
 * Base class from which other events inherit from and allow adding
 * varying types of content. Use [RxBus] to subscribe on those events.
 */
abstract class BusEvent
