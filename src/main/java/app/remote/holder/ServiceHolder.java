package app.remote.holder;

import app.remote.call.h0;

public class ServiceHolder {
    public final h0 service;

    /**
     * Holds one service reference, fixed at construction.
     */
    public ServiceHolder(h0 service) {
        this.service = service;
    }
}
