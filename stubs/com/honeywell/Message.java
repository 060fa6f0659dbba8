/*
 * Stand-in for Honeywell's scanner SDK Message, which no registry serves: the envelope passed to
 * and returned by AidcManager.execute. "action" carries the JSON-RPC request or response text,
 * "extras" any binary payload that does not fit in JSON (the image of scanner.getLastImage).
 */
package com.honeywell;

import android.os.Bundle;

public final class Message {
    public final String action;
    public final Bundle extras = new Bundle();

    public Message(String action) {
        this.action = action;
    }
}
