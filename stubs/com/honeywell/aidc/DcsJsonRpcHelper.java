/*
 * Stand-in for Honeywell's scanner SDK DcsJsonRpcHelper, which no registry serves: builds the
 * JSON-RPC 2.0 request Messages sent through AidcManager.execute and turns an error response into
 * an exception. An "invalid params" error (-32602) becomes IllegalArgumentException, any other
 * error a RuntimeException carrying the service's message.
 */
package com.honeywell.aidc;

import com.honeywell.Message;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class DcsJsonRpcHelper {
    static final int PARSE_ERROR = -32700;
    static final int INVALID_REQUEST = -32600;
    static final int METHOD_NOT_FOUND = -32601;
    static final int INVALID_PARAMS = -32602;
    /** Request was well formed but the service could not carry it out. */
    static final int SERVER_ERROR = -32000;

    private static final AtomicInteger sNextId = new AtomicInteger(1);

    private DcsJsonRpcHelper() {
    }

    public static Message build(String method) {
        return build(method, null);
    }

    /**
     * Maps become JSON objects and collections JSON arrays; a null value is sent as JSON null.
     */
    public static Message build(String method, Map<String, Object> params) {
        try {
            JSONObject request = new JSONObject();
            request.put("jsonrpc", "2.0");
            request.put("method", method);
            if (params != null) {
                request.put("params", new JSONObject(params));
            }
            request.put("id", sNextId.getAndIncrement());
            return new Message(request.toString());
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException("The parameters cannot be sent as JSON.", e);
        }
    }

    public static void checkRuntimeError(Message result) {
        if (result == null || result.action == null) {
            throw new RuntimeException("No response from the scanner service.");
        }
        JSONObject error;
        try {
            error = new JSONObject(result.action).optJSONObject("error");
        } catch (JSONException e) {
            throw new RuntimeException("Malformed response from the scanner service.", e);
        }
        if (error == null) {
            return;
        }
        String message = error.optString("message", "Scanner service error");
        if (error.optInt("code") == INVALID_PARAMS) {
            throw new IllegalArgumentException(message);
        }
        throw new RuntimeException(message);
    }
}
