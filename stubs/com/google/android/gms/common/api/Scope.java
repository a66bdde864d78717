// Stand-in for Google Play services' com.google.android.gms.common.api.Scope: a token naming a scope added to a GoogleApiClient.
package com.google.android.gms.common.api;

public final class Scope {
    private final String name;

    public Scope(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
