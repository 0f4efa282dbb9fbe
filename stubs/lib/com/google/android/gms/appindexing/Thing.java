// Stand-in for Google app indexing com.google.android.gms.appindexing.Thing, written from this app's calls.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Thing {
    private String name;
    private Uri url;

    private Thing() {
    }

    public static class Builder {
        private final Thing thing = new Thing();

        public Builder() {
        }

        public Builder setName(String name) {
            thing.name = name;
            return this;
        }

        public Builder setUrl(Uri url) {
            thing.url = url;
            return this;
        }

        public Thing build() {
            return thing;
        }
    }
}
