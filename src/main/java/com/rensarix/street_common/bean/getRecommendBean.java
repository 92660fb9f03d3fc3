/*
 * Serializable wrapper for one unchangeable string, lqzt, set by the constructor and read through
 * its getter.
 */
package com.rensarix.street_common.bean;

import java.io.Serializable;

public final class getRecommendBean implements Serializable {
    private final String lqzt;

    public getRecommendBean(String lqzt) {
        this.lqzt = lqzt;
    }

    public final String getLqzt() {
        return this.lqzt;
    }
}
