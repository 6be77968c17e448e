/*
 * Groups suppliers under one draw id; as a plain class, equals compares references.
 */
package com.normevio.models

import java.io.Serializable

class DemandLeadSuppliers(
        val drawId: String,
        val leadSuppliers: List<DemandLeadSupplier>
) : Serializable
