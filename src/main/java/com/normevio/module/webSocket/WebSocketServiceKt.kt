/*
 * Socket closure code and reconnect limits shared by the service.
 */
package com.normevio.module.webSocket

const val NORMAL_CLOSURE_STATUS = 1000

const val MAX_RETRY = 30
const val WAIT_RETRY = 10000L
