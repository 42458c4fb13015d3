package ec.roaklyn.tvecplus.extractors;

import kotlin.jvm.functions.Function1;

import java.util.regex.Matcher;
import java.util.regex.Pattern;


import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class GetYoutube {

    public static final GetYoutube INSTANCE = new GetYoutube();

    private GetYoutube() {
        // Object singleton
    }

    /**
     * Obtiene el HLS manifest URL desde una URL de YouTube
     * 
     * @param youtubeUrl URL completa de YouTube
     * @param onResult Callback con la URL del HLS manifest o null si hay error
     */
    public void obtenerHlsDesdeYouTube(String youtubeUrl, Function1 onResult) {
        // A new client is created on every call, and the request is built on the caller's thread
        // before the worker starts; a URL it can't take gives null at once.
        OkHttpClient client = new OkHttpClient();
        Request request;
        try {
            request = new Request.Builder()
                    .url(youtubeUrl)
                    .header("User-Agent", "Mozilla/5.0")
                    .build();
        } catch (IllegalArgumentException e) {
            onResult.invoke(null);
            return;
        }

        // Ejecutar en thread separado
        new Thread(() -> procesarHlsDesdeYouTube(client, request, onResult)).start();
    }

    /**
     * Método helper para ejecutar la solicitud en el hilo actual
     */
    public static void launchHlsFromYouTube(
            OkHttpClient client, 
            Request request, 
            Function1 onResult) {
        procesarHlsDesdeYouTube(client, request, onResult);
    }

    /**
     * Procesa el HTML de YouTube para extraer el HLS manifest
     * 
     * Busca: var ytInitialPlayerResponse = {...};</script>
     * Extrae: streamingData.hlsManifestUrl
     */
    private static void procesarHlsDesdeYouTube(
            OkHttpClient client, 
            Request request, 
            Function1 onResult) {
        try {
            // Blocks on network I/O; run only from a worker thread.
            Response response = client.newCall(request).execute();
            try {
                ResponseBody body = response.body();
                // The body is read before the status check, and response is closed in the finally
                // block even on the early return.
                String html = body != null ? body.string() : null;
                
                if (!response.isSuccessful() || html == null) {
                    onResult.invoke(null);
                    return;
                }

                // Buscar ytInitialPlayerResponse en el HTML
                Pattern pattern = Pattern.compile(
                        "var ytInitialPlayerResponse = (\\{.*?\\});</script>");
                // Without DOTALL, "." does not cross newlines, so the JSON must sit on one line;
                // the lazy group ends at the first "};</script>".
                Matcher matcher = pattern.matcher(html);
                
                Matcher match = !matcher.find(0) ? null : matcher;
                if (match != null) {
                    String jsonStr = match.group(1);
                    JSONObject json = new JSONObject(jsonStr);
                    
                    // Extraer el HLS manifest URL
                    JSONObject streamingData = json.optJSONObject("streamingData");
                    // optString with a null default yields null when hlsManifestUrl is absent, and
                    // null is what the callback receives then.
                    String hlsUrl = streamingData != null 
                            ? streamingData.optString("hlsManifestUrl", null) 
                            : null;
                    
                    onResult.invoke(hlsUrl);
                } else {
                    onResult.invoke(null);
                }
            } finally {
                response.close();
            }
        } catch (Exception e) {
            // Request, read and JSON errors all end with a null result.
            onResult.invoke(null);
        }
    }
}
