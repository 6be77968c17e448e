/*
 * Implements DemandLocalService with an empty constructor and no members of its own.
 */
package com.normevio.datasources.services.localservices

class DemandLocalServiceImpl(
) : DemandLocalService
