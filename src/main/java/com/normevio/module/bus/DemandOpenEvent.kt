/*
 * Bus event carrying the non-null id of a demand.
 */
package com.normevio.module.bus

class DemandOpenEvent(val demandId: String) : BusEvent()
