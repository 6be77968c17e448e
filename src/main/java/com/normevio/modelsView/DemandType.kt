package com.normevio.modelsView

/**
 * Type of a demand.
 */
enum class DemandType {
    /**
     * Renaming a constant changes what name() and valueOf() return for it.
     */
    DEFAULT,
    PRIVATE,
    LEAD
}
