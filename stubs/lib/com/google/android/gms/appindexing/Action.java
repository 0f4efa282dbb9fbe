// Stand-in for Google app indexing com.google.android.gms.appindexing.Action, written from this app's calls.
package com.google.android.gms.appindexing;

public final class Action {
    /**
     * These constants are plain words in this stub, while the library's Action uses schema.org
     * type URLs for the view action and the completed status.
     */
    public static final String TYPE_VIEW = "view";
    public static final String STATUS_TYPE_COMPLETED = "completed";

    private String type;
    private Thing object;
    private String actionStatus;

    private Action() {
    }

    public static class Builder {
        private final Action action = new Action();

        public Builder(String type) {
            action.type = type;
        }

        public Builder setObject(Thing object) {
            action.object = object;
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            action.actionStatus = actionStatus;
            return this;
        }

        public Action build() {
            return action;
        }
    }
}
