/*
 * Runnable that passes its string and callback to a Kick or Twitch path picked by action. Action 1
 * yields a variant URL, 2 returns the string unchanged, and any other value except 0 treats the
 * string as a channel name.
 */
package ec.roaklyn.tvecplus.extractors;

import kotlin.jvm.functions.Function1;

// Runs the URL or channel based extractor selected by action.
public final class UrlTask implements Runnable {
    public final int action;
    public final String url;
    public final Function1 onResult;

    public UrlTask(String url, Function1 onResult, int action) {
        this.action = action;
        this.url = url;
        this.onResult = onResult;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                GetKick.fetchM3u8(url, onResult);
                return;
            case 1:
                GetTwitch.launchM3u8FromUrl(url, onResult);
                return;
            case 2:
                GetTwitch.launchVariantWithFilter(url, onResult);
                return;
            default:
                // Here url must be a bare channel name, and the callback receives playlist text
                // rather than a URL.
                GetTwitch.launchM3u8FromChannel(url, onResult);
                return;
        }
    }
}
