/*
 * Fetches a master HLS playlist and selects the variant with the highest BANDWIDTH, handing its
 * absolute URL to a callback; it also builds a playable HLS source. obtenerM3u8DesdeUrl starts a
 * thread running fetchM3u8. That method requires status 200 and a non-empty body starting with
 * #EXTM3U before calling extraerMejorVariante. Every failed check and every exception ends in
 * onResult(null), and the callback runs on that background thread.
 */
package ec.roaklyn.tvecplus.extractors;

import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import http.SharedHttpClient;

import kotlin.text.StringsKt;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * GetKick maneja la extracción y configuración de streams M3U8 para Kick.
 *
 * Pasos:
 * 1. Descargar el M3U8 desde la URL indicada
 * 2. Parsear y extraer la mejor variante
 * 3. Crear HlsMediaSource para reproducción con ExoPlayer
 */
public final class GetKick {
    @org.jetbrains.annotations.NotNull()
    public static final ec.roaklyn.tvecplus.extractors.GetKick INSTANCE = new GetKick();
    /**
     * Reuses the shared client, so its timeouts and any interceptors are whatever SharedHttpClient
     * configures.
     */
    @org.jetbrains.annotations.NotNull()
    private static final okhttp3.OkHttpClient client = SharedHttpClient.client;
    
    private GetKick() {
        super();
    }
    
    @androidx.media3.common.util.UnstableApi()
    @org.jetbrains.annotations.NotNull()
    public final androidx.media3.exoplayer.hls.HlsMediaSource crearHlsMediaSource(@org.jetbrains.annotations.NotNull()
    java.lang.String url) {
        Log.d("TVEC", "\ud83c\udfac [Kick] Creando HlsMediaSource");
        // Both playlist and segment requests go through the shared client and carry the User-Agent
        // "TVEC".
        OkHttpDataSource.Factory factory = new OkHttpDataSource.Factory(client).setUserAgent("TVEC");
        return new HlsMediaSource.Factory(factory)
                .setAllowChunklessPreparation(true)
                .createMediaSource(MediaItem.fromUri(url));
    }
    
    public final void obtenerM3u8DesdeUrl(@org.jetbrains.annotations.NotNull()
    java.lang.String phpUrl, @org.jetbrains.annotations.NotNull()
    kotlin.jvm.functions.Function1<? super java.lang.String, kotlin.Unit> onResult) {
        new Thread(() -> fetchM3u8(phpUrl, onResult)).start();
    }
    
    public static void fetchM3u8(String phpUrl, Function1<? super String, Unit> onResult) {
        try {
            Log.d("TVEC", "\ud83c\udfae [Kick] Obteniendo M3U8 desde: " + StringsKt.take(phpUrl, 80) + "...");
            Request request = new Request.Builder().url(phpUrl).get().build();
            try (Response response = client.newCall(request).execute()) {
                Log.d("TVEC", "\ud83c\udfae [Kick] Response HTTP: " + response.code());
                // Only exactly 200 is accepted; other 2xx codes such as 204 or 206 also give null.
                if (response.code() != 200) {
                    Log.e("TVEC", "\u274c [Kick] Error HTTP: " + response.code());
                    onResult.invoke(null);
                } else {
                    ResponseBody body = response.body();
                    String content = null;
                    if (body != null) {
                        // Reads the whole body into memory. Trimming removes leading blank lines,
                        // which would otherwise fail the case-sensitive #EXTM3U prefix check
                        // below.
                        content = StringsKt.trim((CharSequence) body.string()).toString();
                    }
                    if (content != null && content.length() != 0) {
                        if (!StringsKt.startsWith(content, "#EXTM3U", false)) {
                            Log.e("TVEC", "\u274c [Kick] No es M3U8: " + StringsKt.take(content, 100));
                            onResult.invoke(null);
                        } else {
                            Log.d("TVEC", "\u2705 [Kick] M3U8 obtenido, tama\u00f1o: " + content.length());
                            // phpUrl is passed as the base, so relative variant paths resolve
                            // against the URL that served the playlist.
                            String variant = INSTANCE.extraerMejorVariante(content, phpUrl);
                            // A media playlist with no #EXT-X-STREAM-INF lines returns null from
                            // the parser, so it ends here as "no variant".
                            if (variant != null && variant.length() != 0) {
                                Log.d("TVEC", "\u2705 [Kick] Variante extra\u00edda: " + StringsKt.take(variant, 80) + "...");
                                onResult.invoke(variant);
                            } else {
                                Log.e("TVEC", "\u274c [Kick] No se encontr\u00f3 variante");
                                onResult.invoke(null);
                            }
                        }
                    } else {
                        Log.e("TVEC", "\u274c [Kick] Respuesta vac\u00eda");
                        onResult.invoke(null);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("TVEC", "\u274c [Kick] Excepci\u00f3n: " + e.getMessage(), e);
            onResult.invoke(null);
        }
    }
    
    private final java.lang.String extraerMejorVariante(java.lang.String m3u8Content, java.lang.String baseUrl) {
        try {
            // Splits only on "\n"; the per-line trim below removes the "\r" left by CRLF line
            // endings.
            List<String> lines = StringsKt.split(m3u8Content, new String[]{"\n"}, false, 0);
            int size = lines.size();
            String bestVariant = null;
            int bestBandwidth = 0;
            for (int i = 0; i < size; i++) {
                String line = StringsKt.trim((CharSequence) lines.get(i)).toString();
                if (StringsKt.contains(line, "#EXT-X-STREAM-INF", false)) {
                    Pattern pattern = Pattern.compile("BANDWIDTH=(\\d+)");
                    Matcher matcher = pattern.matcher(line);
                    int bandwidth = 0;
                    // If BANDWIDTH is missing, or too large for an int (toIntOrNull returns null
                    // above 2147483647), the variant gets a bandwidth of 0.
                    if (matcher.find(0)) {
                        String bandwidthText = matcher.group(1);
                        Integer parsed = bandwidthText != null ? StringsKt.toIntOrNull(bandwidthText) : null;
                        if (parsed != null) {
                            bandwidth = parsed;
                        }
                    }
                    Log.d("TVEC", "\ud83c\udfae [Kick] Variante encontrada - BANDWIDTH: " + bandwidth);
                    // Only the line directly after the tag is taken as its URI. If that line is
                    // blank or starts with "#", the variant is skipped.
                    int next = i + 1;
                    if (next < lines.size()) {
                        String variantUrl = StringsKt.trim((CharSequence) lines.get(next)).toString();
                        if (variantUrl.length() > 0 && !StringsKt.startsWith(variantUrl, "#", false)) {
                            // Las rutas relativas se resuelven contra la URL base, como un enlace
                            if (!StringsKt.startsWith(variantUrl, "http", false)) {
                                variantUrl = HttpUrl.get(baseUrl).resolve(variantUrl).toString();
                            }
                            // The comparison is strict and bestBandwidth starts at 0. Ties keep
                            // the earlier variant, and a variant with bandwidth 0 is never chosen.
                            // For example, 1280000, then 2560000, then 2560000 selects the second.
                            if (bandwidth > bestBandwidth) {
                                Log.d("TVEC", "\ud83c\udfae [Kick] Nueva mejor variante: BANDWIDTH=" + bandwidth);
                                bestBandwidth = bandwidth;
                                bestVariant = variantUrl;
                            }
                        }
                    }
                }
            }
            if (bestVariant != null) {
                Log.d("TVEC", "\u2705 [Kick] Mejor variante seleccionada - BANDWIDTH: " + bestBandwidth);
                Log.d("TVEC", "\ud83d\udcca URL: " + StringsKt.take(bestVariant, 100) + "...");
            }
            return bestVariant;
        } catch (Exception e) {
            Log.e("TVEC", "\u274c [Kick] Error parseando M3U8: " + e.getMessage(), e);
            return null;
        }
    }
}
