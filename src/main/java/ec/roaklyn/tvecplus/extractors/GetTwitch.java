/*
 * Fetches Twitch HLS playlists over HTTP and hands each result to a Function1 callback, with null
 * on any failure. The channel path checks the name, posts a GraphQL query for a playback token and
 * signature, builds the usher playlist URL from them, downloads it and delivers the ad-filtered
 * playlist text. The URL path downloads a master playlist and delivers the absolute URL of its
 * highest-bandwidth variant, and the variant path returns its URL unchanged. Instance methods run
 * a path on a new thread; the static launch methods run it on the caller's thread. All requests
 * share one client and one header map, which crearHlsMediaSource also passes to Media3.
 */
package ec.roaklyn.tvecplus.extractors;

import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Utilidades para extraer M3U8 de Twitch
 */
public final class GetTwitch {

    /**
     * The static procesar methods reach the private instance helpers (token, variant, filter)
     * through this single instance.
     */
    public static final GetTwitch INSTANCE = new GetTwitch();

    private GetTwitch() {
        // Object singleton
    }

    /**
     * One client shared by every path and thread; connect and read each give up after 30 seconds,
     * and redirects are followed even between http and https.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
            .build();

    /**
     * Sent on every request here, GET or POST, and reused as default request properties for Media3
     * playback.
     */
    private static final Map<String, String> twitchHeaders;

    static {
        twitchHeaders = MapsKt.mapOf(
                new Pair("User-Agent",
                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"),
                new Pair("Accept", "*/*"),
                new Pair("Referer", "https://www.twitch.tv/"),
                new Pair("Origin", "https://www.twitch.tv"),
                new Pair("Accept-Language", "es-ES,es;q=0.9"),
                new Pair("Connection", "keep-alive"),
                new Pair("Content-Type", "text/plain; charset=UTF-8"),
                new Pair("Client-ID", "YOUR_TWITCH_CLIENT_ID")
        );
    }

    /**
     * Obtiene M3U8 desde un canal específico (con filtro de anuncios)
     */
    public void obtenerM3u8DesdeCanal(String nombreCanal, Function1 onResult) {
        // The thread is started and not kept, so the callback runs on that background thread and
        // the caller must move any UI work itself.
        new Thread(() -> procesarM3u8DesdeCanal(nombreCanal, onResult)).start();
    }

    /**
     * Procesa el M3U8 de un canal en el hilo actual
     */
    public static void launchM3u8FromChannel(String channelName, Function1 onResult) {
        // Blocks the calling thread through two network calls, the token POST and the playlist
        // GET; UrlTask uses it for its default action.
        procesarM3u8DesdeCanal(channelName, onResult);
    }

    /**
     * Obtiene la mejor variante desde la URL de un M3U8 maestro
     */
    public void obtenerM3u8DesdeUrl(String urlTwitch, Function1 onResult) {
        // Same as launchM3u8FromUrl but on a new, unmanaged thread.
        new Thread(() -> procesarM3u8DesdeUrl(urlTwitch, onResult)).start();
    }

    /**
     * Obtiene la variante desde un M3U8 maestro (automático)
     */
    public static void launchM3u8FromUrl(String urlTwitch, Function1 onResult) {
        // Blocks the calling thread for one GET; the callback gets a URL, not playlist text.
        procesarM3u8DesdeUrl(urlTwitch, onResult);
    }

    /**
     * Entrega la URL de la variante sin filtrar (sin filtro de anuncios)
     */
    public void obtenerVarianteConFiltro(String variantUrl, Function1 onResult) {
        // Makes no request and edits no content; the callback simply receives variantUrl on a new
        // thread.
        new Thread(() -> procesarVarianteConFiltro(variantUrl, onResult)).start();
    }

    /**
     * Método automático para variante sin filtro (sin filtro de anuncios)
     */
    public static void launchVariantWithFilter(String variantUrl, Function1 onResult) {
        // Runs on the caller's thread and gives the callback variantUrl as it came in.
        procesarVarianteConFiltro(variantUrl, onResult);
    }

    /**
     * Extrae la mejor variante de calidad desde el M3U8 maestro
     * Selecciona la de mayor bandwidth
     */
    private String extraerMejorVariante(String m3u8Content, String baseUrl) {
        try {
            // lines() splits on \r\n, \n and \r, so a playlist with Windows line endings is read
            // correctly.
            String[] lines = StringsKt.lines(m3u8Content).toArray(new String[0]);
            String mejorVariante = null;
            // Starts at 0 and only a strictly larger value wins, so an entry with no BANDWIDTH is
            // never chosen and on a tie the first entry stays; with 2000000 then 6000000, the
            // second is picked.
            int mejorBandwidth = 0;

            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                if (StringsKt.contains(line, "#EXT-X-STREAM-INF", false)) {
                    // Extraer bandwidth
                    Pattern pattern = Pattern.compile("BANDWIDTH=(\\d+)");
                    Matcher matcher = pattern.matcher(line);

                    // find(0) resets the matcher and searches from the start of the line.
                    Matcher match = !matcher.find(0) ? null : matcher;
                    int bandwidth = 0;
                    if (match != null) {
                        String group = match.group(1);
                        if (group != null) {
                            // A null from toIntOrNull counts as bandwidth 0.
                            Integer parsed = StringsKt.toIntOrNull(group);
                            // toIntOrNull also gives null on overflow, so BANDWIDTH=3000000000
                            // counts as 0 and that variant can't be chosen.
                            bandwidth = parsed != null ? parsed : 0;
                        }
                    }

                    // Obtener URL de la variante (siguiente línea que no sea comentario)
                    if (i + 1 < lines.length) {
                        String nextLine = StringsKt.trim((CharSequence) lines[i + 1]).toString();
                        if (nextLine.length() > 0 && !StringsKt.startsWith(nextLine, "#", false)) {
                            if (bandwidth > mejorBandwidth) {
                                mejorBandwidth = bandwidth;
                                // The check is case-sensitive, so a URI starting with HTTP goes
                                // through resolution instead.
                                if (StringsKt.startsWith(nextLine, "http", false)) {
                                    mejorVariante = nextLine;
                                } else {
                                    // Relative URIs are resolved against baseUrl as links are;
                                    // lines starting with "http" are used as is.
                                    mejorVariante = HttpUrl.get(baseUrl).resolve(nextLine).toString();
                                }
                            }
                        }
                    }
                }
            }

            if (mejorVariante != null) {
                Log.d("TVEC", "🎬 Mejor variante seleccionada - Bandwidth: " + mejorBandwidth);
            }
            // Null when no entry had a positive bandwidth followed by a URI line.
            return mejorVariante;
        } catch (Exception e) {
            Log.e("TVEC", "❌ Error extrayendo variante: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Filtra anuncios del contenido M3U8 usando patrones regex
     */
    private String filtrarAnuncios(String m3u8Content) {
        // Splits on \n only, so a trailing \r stays in each raw line; tests use the trimmed copy
        // while the raw line is what gets kept.
        List<String> lines = CollectionsKt.toMutableList((java.util.Collection) StringsKt.split(m3u8Content, new String[]{"\n"}, false, 0));
        List<String> resultLines = new ArrayList<>();
        // Set by a marker line and cleared by the next URI line, which is dropped; it is how one
        // segment after each marker is removed.
        boolean enAnuncioActivo = false;
        int segmentosAnuncioEliminados = 0;

        // All patterns are case-sensitive and are tried only against URI lines that arrive while
        // the flag is clear.
        List<Pattern> patronesAnuncio = CollectionsKt.listOf(
                Pattern.compile("ad[-_]?segment", 0),
                Pattern.compile("stitched[-_]?ad", 0),
                Pattern.compile("advertisement", 0),
                Pattern.compile("-ad-\\d+", 0),
                Pattern.compile("\\?nrtd="),
                Pattern.compile("commercial", 0),
                Pattern.compile("/ad/", 0),
                Pattern.compile("ads/", 0),
                Pattern.compile("ad-segment", 0),
                Pattern.compile("preroll", 0),
                Pattern.compile("midroll", 0),
                Pattern.compile("postroll", 0)
        );

        Log.d("TVEC", "[TWITCH-ADS] 🔍 Analizando " + lines.size() + " líneas para anuncios");

        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            String trimmedLine = StringsKt.trim((CharSequence) line).toString();

            // Blank lines are dropped from the output entirely.
            if (trimmedLine.length() == 0) continue;

            // Detectar marcadores de anuncio
            if (StringsKt.contains(trimmedLine, "#EXT-X-AD", false) ||
                    StringsKt.contains(trimmedLine, "#EXT-X-DISCONTINUITY", false) ||
                    StringsKt.contains(trimmedLine, "#EXT-X-OATCLS-SCTE35", false) ||
                    StringsKt.contains(trimmedLine, "EXT-X-CUE", false)) {
                enAnuncioActivo = true;
                Log.d("TVEC", "[TWITCH-ADS] 🎯 Marcador de anuncio detectado: " + StringsKt.take(trimmedLine, 50) + "...");
                continue;
            }

            // Saltar duration si estamos en sección de anuncio
            if (enAnuncioActivo && StringsKt.startsWith(trimmedLine, "#EXTINF:", false)) {
                Log.d("TVEC", "[TWITCH-ADS] ⏭️ EXTINF de anuncio saltado");
                continue;
            }

            // Saltar URL del segmento si estamos en sección de anuncio
            if (enAnuncioActivo && trimmedLine.length() > 0 && !StringsKt.startsWith(trimmedLine, "#", false)) {
                Log.d("TVEC", "[TWITCH-ADS] 🚫 Segmento de anuncio saltado: " + StringsKt.take(trimmedLine, 50) + "...");
                enAnuncioActivo = false;
                segmentosAnuncioEliminados++;
                continue;
            }

            // Verificar si la URL es de anuncio por patrones
            if (trimmedLine.length() > 0 && !StringsKt.startsWith(trimmedLine, "#", false)) {
                boolean esAnuncio = false;
                for (Pattern patron : patronesAnuncio) {
                    if (patron.matcher(trimmedLine).find()) {
                        esAnuncio = true;
                        break;
                    }
                }

                if (esAnuncio) {
                    Log.d("TVEC", "[TWITCH-ADS] 🎭 URL de anuncio detectada: " + StringsKt.take(trimmedLine, 50) + "...");
                    // Its duration line, already kept, goes with it.
                    int last = resultLines.size() - 1;
                    // The duration is removed only when it is the last kept line, so a tag in
                    // between leaves it in the output.
                    if (last >= 0 && StringsKt.startsWith(StringsKt.trim((CharSequence) resultLines.get(last)).toString(), "#EXTINF:", false)) {
                        resultLines.remove(last);
                    }
                    segmentosAnuncioEliminados++;
                    continue;
                }

                // The raw line is kept with its original whitespace.
                resultLines.add(line);
                enAnuncioActivo = false;
            } else {
                // Any other tag line is kept and leaves the flag as it is: with marker,
                // #EXT-X-PROGRAM-DATE-TIME, #EXTINF, URI, the #EXTINF and URI are still dropped.
                resultLines.add(line);
            }
        }

        Log.d("TVEC", "[TWITCH-ADS] ✅ Filtrado completado - Segmentos eliminados: " + segmentosAnuncioEliminados);
        // Lines are rejoined with \n and no trailing newline.
        return String.join("\n", resultLines);
    }

    /**
     * Procesa M3U8 desde canal (con filtro de anuncios)
     */
    private static void procesarM3u8DesdeCanal(String nombreCanal, Function1 onResult) {
        try {
            Log.d("TVEC", "🔍 Obteniendo stream de Twitch para: " + nombreCanal);

            // An invalid channel name also ends here, since the token helper returns null for it.
            Pair token = INSTANCE.obtenerTokenTwitch(nombreCanal);
            if (token == null) {
                Log.e("TVEC", "❌ No se pudo obtener token de Twitch");
                onResult.invoke(null);
                return;
            }

            String accessToken = (String) token.getFirst();
            String sig = (String) token.getSecond();

            // Only letters, digits and underscores pass the name check, so the name goes in as is,
            // while token and sig are encoded so characters such as & or = in them can't split the
            // query.
            String m3u8Url = "https://usher.ttvnw.net/api/v2/channel/hls/" + nombreCanal + ".m3u8?" +
                    "token=" + java.net.URLEncoder.encode(accessToken, "UTF-8") + "&" +
                    "sig=" + java.net.URLEncoder.encode(sig, "UTF-8") + "&" +
                    "platform=web&" +
                    "player_backend=mediaplayer";

            Log.d("TVEC", "📍 URL M3U8 generada para Twitch");

            Request.Builder builder = new Request.Builder().url(m3u8Url);
            // addHeader appends, so each header from the map is sent once per request.
            for (Map.Entry<String, String> entry : twitchHeaders.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
            Request req = builder.build();

            // try-with-resources closes the response on every return inside, including the early
            // error ones.
            try (Response response = client.newCall(req).execute()) {
                if (!response.isSuccessful()) {
                    Log.e("TVEC", "❌ Error HTTP al obtener M3U8: " + response.code());
                    onResult.invoke(null);
                    return;
                }

                String m3u8 = response.body() != null ? response.body().string() : null;
                if (m3u8 != null && m3u8.length() != 0) {
                    // The callback gets filtered playlist text here, while the URL path gives it a
                    // URL.
                    String filteredM3u8 = INSTANCE.filtrarAnuncios(m3u8);
                    Log.d("TVEC", "✅ Stream M3U8 de Twitch encontrado");
                    // Both line counts are only logged.
                    Log.d("TVEC", "📊 Líneas originales: " + StringsKt.lines(m3u8).size());
                    Log.d("TVEC", "📊 Líneas después de filtro: " + StringsKt.lines(filteredM3u8).size());
                    onResult.invoke(filteredM3u8);
                } else {
                    Log.e("TVEC", "❌ M3U8 vacío o nulo");
                    onResult.invoke(null);
                }
            }
        } catch (Exception e) {
            // Any exception, the callback's own included, ends here and the callback is invoked
            // again with null.
            Log.e("TVEC", "❌ Error obteniendo M3U8 de Twitch: " + e.getMessage(), e);
            onResult.invoke(null);
        }
    }

    /**
     * Procesa M3U8 desde URL (selecciona la mejor variante)
     */
    private static void procesarM3u8DesdeUrl(String urlTwitch, Function1 onResult) {
        try {
            Log.d("TVEC", "🔍 Obteniendo stream de Twitch desde URL: " + urlTwitch);

            // A malformed urlTwitch makes url() throw IllegalArgumentException, which the outer
            // catch turns into null.
            Request.Builder builder = new Request.Builder().url(urlTwitch);
            for (Map.Entry<String, String> entry : twitchHeaders.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
            Request req = builder.build();

            try (Response response = client.newCall(req).execute()) {
                if (!response.isSuccessful()) {
                    Log.e("TVEC", "❌ Error HTTP al obtener M3U8: " + response.code());
                    onResult.invoke(null);
                    return;
                }

                String masterM3u8 = response.body() != null ? response.body().string() : null;
                if (masterM3u8 == null || masterM3u8.length() == 0) {
                    Log.e("TVEC", "❌ M3U8 vacío o nulo");
                    onResult.invoke(null);
                    return;
                }

                // urlTwitch is the base for resolving relative variant URIs.
                String variante = INSTANCE.extraerMejorVariante(masterM3u8, urlTwitch);
                if (variante == null || variante.length() == 0) {
                    Log.e("TVEC", "❌ No se encontró variante HLS válida");
                    onResult.invoke(null);
                    return;
                }

                Log.d("TVEC", "✅ Stream M3U8 de Twitch encontrado");
                Log.d("TVEC", "📊 Variante seleccionada: " + variante);

                onResult.invoke(variante);
            }
        } catch (Exception e) {
            Log.e("TVEC", "❌ Error obteniendo M3U8 de Twitch: " + e.getMessage(), e);
            onResult.invoke(null);
        }
    }

    /**
     * Obtiene token de acceso de Twitch usando GraphQL API
     */
    private Pair obtenerTokenTwitch(String nombreCanal) {
        try {
            // Anchored to 1 to 25 letters, digits or underscores: some_channel passes, a-b or an
            // empty name fails; a null name throws and the catch returns null.
            Pattern sanitizePattern = Pattern.compile("^[a-zA-Z0-9_]{1,25}$");
            if (!sanitizePattern.matcher(nombreCanal).matches()) {
                Log.e("TVEC", "❌ Nombre de canal inválido: " + nombreCanal);
                return null;
            }

            // With isLive true and isVod false, the @include directives make the server answer
            // only the streamPlaybackAccessToken part.
            JSONObject postData = new JSONObject();
            postData.put("operationName", "PlaybackAccessToken_Template");
            postData.put("query", "query PlaybackAccessToken_Template($login: String!, " +
                    "$isLive: Boolean!, $vodID: ID!, $isVod: Boolean!, $playerType: String!, " +
                    "$platform: String!) { streamPlaybackAccessToken(channelName: $login, " +
                    "params: {platform: $platform, playerBackend: \"mediaplayer\", playerType: $playerType}) " +
                    "@include(if: $isLive) { value signature authorization { isForbidden forbiddenReasonCode } " +
                    "__typename } videoPlaybackAccessToken(id: $vodID, " +
                    "params: {platform: $platform, playerBackend: \"mediaplayer\", playerType: $playerType}) " +
                    "@include(if: $isVod) { value signature __typename } }");

            JSONObject variables = new JSONObject();
            variables.put("isLive", true);
            variables.put("login", nombreCanal);
            variables.put("isVod", false);
            variables.put("vodID", "");
            variables.put("playerType", "site");
            variables.put("platform", "web");
            postData.put("variables", variables);

            // The JSON is sent as text/plain, matching the Content-Type in the shared headers.
            RequestBody body = RequestBody.Companion.create(
                    postData.toString(),
                    MediaType.Companion.get("text/plain; charset=UTF-8")
            );

            Request.Builder builder = new Request.Builder()
                    .url("https://gql.twitch.tv/gql")
                    .post(body);
            // Adds the shared headers, Client-ID included, to the POST.
            for (Map.Entry<String, String> entry : twitchHeaders.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
            Request req = builder.build();

            try (Response response = client.newCall(req).execute()) {
                if (!response.isSuccessful()) {
                    Log.e("TVEC", "❌ Error HTTP al obtener token: " + response.code());
                    return null;
                }

                String responseBody = response.body() != null ? response.body().string() : null;
                if (responseBody == null) return null;

                Log.d("TVEC", "📡 Respuesta de Twitch recibida");

                JSONObject jsonResponse = new JSONObject(responseBody);
                JSONObject data;
                // Throws when data is absent or streamPlaybackAccessToken is missing or JSON null,
                // and either case gives null.
                try {
                    data = jsonResponse.getJSONObject("data")
                            .getJSONObject("streamPlaybackAccessToken");
                } catch (Exception e) {
                    Log.e("TVEC", "❌ Error parseando token: " + e.getMessage());
                    return null;
                }

                // optString yields the empty string when a key is missing, which the check below
                // rejects.
                String token = StringsKt.trim((CharSequence) data.optString("value", "")).toString();
                String signature = StringsKt.trim((CharSequence) data.optString("signature", "")).toString();

                if (token.length() == 0 || signature.length() == 0) {
                    Log.e("TVEC", "❌ Token o signature vacíos");
                    Log.d("TVEC", "Token: " + token.length() + " chars, Signature: " + signature.length() + " chars");
                    return null;
                }

                Log.d("TVEC", "✅ Token de Twitch obtenido correctamente");
                // first holds the token and second the signature, as read back in procesarM3u8DesdeCanal.
                return new Pair(token, signature);
            }
        } catch (Exception e) {
            Log.e("TVEC", "❌ Error obteniendo token de Twitch: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Entrega la URL de la variante tal cual
     */
    private static void procesarVarianteConFiltro(String variantUrl, Function1 onResult) {
        // No network call; if the callback throws, the catch calls it a second time with null.
        try {
            Log.d("TVEC", "✅ Variante HLS lista para reproducción");
            Log.d("TVEC", "📊 URL de variante: " + variantUrl);
            onResult.invoke(variantUrl);
        } catch (Exception e) {
            Log.e("TVEC", "❌ Error: " + e.getMessage(), e);
            onResult.invoke(null);
        }
    }

    /**
     * Método helper para crear un MediaSource compatible con el reproductor (Media3)
     */
    public final MediaSource crearHlsMediaSource(String m3u8Url) {
        // Media3 fetches the playlist and segments itself with these headers as default request
        // properties, not through the shared OkHttpClient; redirects may switch between http and
        // https.
        Log.d("TVEC", "🎵 Creando MediaSource HLS para Twitch");

        HlsMediaSource.Factory factory = new HlsMediaSource.Factory(
                new DefaultHttpDataSource.Factory()
                        .setUserAgent(twitchHeaders.get("User-Agent") != null ? twitchHeaders.get("User-Agent") : "")
                        .setDefaultRequestProperties(twitchHeaders)
                        .setAllowCrossProtocolRedirects(true)
        );
        MediaItem mediaItem = new MediaItem.Builder().setUri(m3u8Url).build();
        HlsMediaSource mediaSource = factory.createMediaSource(mediaItem);
        return mediaSource;
    }
}
