/*
 * Copies each entry of a header map onto every request passing through the OkHttp chain, then
 * proceeds with the rebuilt request.
 */
package app.player;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;

/**
 * Interceptor OkHttp que inyecta headers fijos en cada request.
 */
public final class RefererInterceptor implements Interceptor {

    public final LinkedHashMap<String, String> headers;

    public RefererInterceptor(LinkedHashMap<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request.Builder builder = chain.request().newBuilder();
        // Request.Builder.header replaces any value already set under the same name, so the map's
        // values win over the original request's.
        for (Map.Entry<String, String> entry : headers.entrySet())
            builder.header(entry.getKey(), entry.getValue());
        return chain.proceed(builder.build());
    }
}
