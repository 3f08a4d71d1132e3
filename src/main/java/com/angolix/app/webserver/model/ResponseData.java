package com.angolix.app.webserver.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD;

/**
 * The web server's JSON answer: the HTTP status, a message and, on success, the data.
 * Written as {"status": 200, "message": "OK", "data": ...}.
 */
public class ResponseData {

    private static final Gson GSON = new Gson();

    public final NanoHTTPD.Response.Status status;
    public final String message;
    public final Object data;

    public ResponseData(NanoHTTPD.Response.Status status, String message, Object data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    /**
     * A 200 answer carrying data (a listing, or a status word such as "allowed").
     */
    public static ResponseData forSuccess(Object data) {
        return new ResponseData(NanoHTTPD.Response.Status.OK, NanoHTTPD.Response.Status.OK.getDescription(), data);
    }

    /**
     * An answer with the given status and the status's own description as its message.
     */
    public static ResponseData forStatus(NanoHTTPD.Response.Status status) {
        return forStatus(status, status.getDescription());
    }

    public static ResponseData forStatus(NanoHTTPD.Response.Status status, String message) {
        return new ResponseData(status, message, null);
    }

    public String toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("status", status.getRequestStatus());
        json.addProperty("message", message);
        if (data != null) {
            json.add("data", GSON.toJsonTree(data));
        }
        return GSON.toJson(json);
    }
}
