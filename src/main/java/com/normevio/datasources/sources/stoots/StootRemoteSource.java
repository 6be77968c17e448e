/*
 * Holds the StootApiService given at construction in a public field and adds no behaviour.
 */
package com.normevio.datasources.sources.stoots;

import com.normevio.datasources.services.apiservices.StootApiService;

public class StootRemoteSource {
    public StootApiService stootApi;

    public StootRemoteSource(StootApiService stootApi) {
        this.stootApi = stootApi;
    }
}
