// Stand-in for vivo push's UnvarnishedMessage (SDK not served): a pass-through message body.
package com.vivo.push.model;

public class UnvarnishedMessage {

    private String message;

    public String getMessage() {
        return message;
    }
}
