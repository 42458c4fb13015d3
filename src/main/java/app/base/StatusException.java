/*
 * Exception whose message joins a Status code and message as "code: message"; for example, code 8
 * with a null message gives "8: ".
 */
package app.base;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {

    public StatusException(Status status) {
        this(status.getStatusCode(), status.getStatusMessage());
    }

    private StatusException(int statusCode, String message) {
        super(statusCode + ": " + (message == null ? "" : message));
    }

}
