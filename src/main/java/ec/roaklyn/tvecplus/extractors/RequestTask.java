/*
 * Runnable that hands its stored Request and callback to one of three request-based extractors.
 * The int action picks it: 0 and 1 each select one, and every other value, negative ones included,
 * falls to the third.
 */
package ec.roaklyn.tvecplus.extractors;

import kotlin.jvm.functions.Function1;

import okhttp3.Request;

// Runs the request-based extractor selected by action.
public final class RequestTask implements Runnable {
    public final int action;
    public final Request requestObj;
    public final Function1 onResult;

    public RequestTask(Request requestObj, Function1 onResult, int action) {
        this.action = action;
        this.requestObj = requestObj;
        this.onResult = onResult;
    }

    @Override
    public final void run() {
        // The call runs on whatever thread executes run().
        switch (action) {
            case 0:
                {
                    Function1 callback = this.onResult;
                    GetDailymotion.launch(requestObj, callback);
                    return;
                }
            case 1:
                {
                    Function1 callback = this.onResult;
                    GetFacebook.fetchMpd(requestObj, callback);
                    return;
                }
            default:
                {
                    Function1 callback = this.onResult;
                    GetTikTok.launch(requestObj, callback);
                    return;
                }
        }
    }
}
