/*
 * Declares DemandLocalService as an interface with no methods, so implementations need nothing.
 */
package com.normevio.datasources.services.localservices;

public interface DemandLocalService {

}
