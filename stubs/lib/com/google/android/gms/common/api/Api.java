// Stand-in for Google Play services' com.google.android.gms.common.api.Api: the type of AppIndex.API
// that GoogleApiClient.Builder.addApi takes. Written from this app's calls; it only carries a name.
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
