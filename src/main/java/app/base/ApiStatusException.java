package app.base;

import com.google.android.gms.common.api.Status;

/** An exception that corresponds to a {@link Status} return value. */
public final class ApiStatusException extends StatusException {

    /**
     * Message comes from StatusException: code, colon, then message or empty.
     */
    public ApiStatusException(Status status) {
        super(status);
    }

}
