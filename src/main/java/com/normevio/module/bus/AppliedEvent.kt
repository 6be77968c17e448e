/*
 * Bus event with an optional demand id; subscribers must handle null.
 */
package com.normevio.module.bus

class AppliedEvent(val demandId: String?) : BusEvent()
