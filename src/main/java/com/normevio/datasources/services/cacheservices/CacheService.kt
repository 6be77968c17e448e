/*
 * Declares the single operation every cache service shares, clear().
 */
package com.normevio.datasources.services.cacheservices

interface CacheService {
    fun clear()
}
