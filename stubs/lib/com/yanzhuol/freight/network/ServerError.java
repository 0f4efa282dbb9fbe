// Stand-in for com.yanzhuol.freight.network.ServerError, written from this app's calls (connect/HttpConnctUtil):
// the failure handed to FreightResponseHandler.onFailure; callers only use toString().
package com.yanzhuol.freight.network;

public class ServerError {
    private final int statusCode;
    private final String message;

    public ServerError(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ServerError " + statusCode + ": " + message;
    }
}
