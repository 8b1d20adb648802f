/*
 * Hands out API service instances by passing each requested interface to ApiClient.createService.
 */
package app.di

import app.account.ApiClient

class ServiceLocator {
    fun <T> getService(services: Class<T>): T {
        return ApiClient.createService(services)
    }
}
