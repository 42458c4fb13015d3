package ec.roaklyn.tvecplus.extractors;

import f2.l_2;

import okhttp3.Request;

// Runs the request-based extractor selected by action.
public final class RequestTask implements Runnable {
    public final int action;
    public final Request requestObj;
    public final l_2 onResult;

    /**
     * action selects the extractor: 0 Dailymotion, 1 Facebook, any other value TikTok.
     */
    public RequestTask(Request requestObj, l_2 onResult, int action) {
        this.action = action;
        this.requestObj = requestObj;
        this.onResult = onResult;
    }

    @Override
    public final void run() {
        // launch runs synchronously, so this Runnable must be run on a worker thread.
        switch (action) {
            case 0:
                {
                    l_2 callback = this.onResult;
                    GetDailymotion.launch(requestObj, callback);
                    return;
                }
            case 1:
                {
                    l_2 callback = this.onResult;
                    GetFacebook.launch(requestObj, callback);
                    return;
                }
            default:
                {
                    l_2 callback = this.onResult;
                    GetTikTok.launch(requestObj, callback);
                    return;
                }
        }
    }
}
