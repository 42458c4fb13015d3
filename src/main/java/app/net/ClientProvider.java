/*
 * Lazily supplies a network object chosen by kind. Kinds 0 and 1 each build a fresh OkHttpClient
 * that retries failed connections, and any other kind returns the platform's single default
 * X509TrustManager. It is a Function0, so a Lazy wrapping it calls invoke on first access. Every
 * throwable is rethrown as is, without wrapping.
 */
package app.net;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import java.security.KeyStore;
import java.util.ArrayList;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public final class ClientProvider implements Function0 {
    public final int kind;

    public ClientProvider(int kind) {
        this.kind = kind;
    }

    @Override public final Object invoke() {
        try {
            switch (kind) {
                case 0:
                    return new okhttp3.OkHttpClient.Builder().retryOnConnectionFailure(true).build();
                case 1:
                    return new okhttp3.OkHttpClient.Builder().retryOnConnectionFailure(true).build();
                default:
                    {
                        // The platform's default X509 trust manager.
                        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                        // A null KeyStore initialises the factory with the system's default
                        // trusted certificates.
                        factory.init((KeyStore) null);
                        TrustManager[] trustManagers = factory.getTrustManagers();
                        ArrayList list = new ArrayList<>();
                        for (TrustManager manager : trustManagers) {
                            if (manager instanceof X509TrustManager) {
                                list.add(manager);
                            }
                        }
                        // single throws if the list is empty or has more than one element, so
                        // exactly one X509 manager must be present.
                        return (X509TrustManager) CollectionsKt.single(list);
                    }
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as NoSuchAlgorithmException or KeyStoreException escape
            // unchanged even though invoke declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown; the RuntimeException
        // return type lets callers write throw.
        throw (T) thrown;
    }
}
