/*
 * Holds one MeasurementClient reference, set once at construction and never replaced.
 */
package app.remote.holder;

import app.remote.call.MeasurementClient;

public class ServiceHolder {
    public final MeasurementClient service;

    public ServiceHolder(MeasurementClient service) {
        this.service = service;
    }
}
