package com.normevio.datasources.services.cacheservices

/**
 * Shared reset hook. Each cache chooses which of its values clear() drops.
 */
internal interface CacheService {
    fun clear()
}
