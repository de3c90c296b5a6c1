// Stand-in for the RxHttp-like network client's plugin settings (the client is not served here):
// the reply cache that HttpInitializer sets up. h(..) turns the cache on, j(..) names query
// parameters left out of the cache key. The GET itself (fetch) is run here with OkHttp so that
// the cache policy sits in one place; j.f.i.HttpObservable calls it.
package j;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.ByteString;

public final class e_2 {

    private static volatile File cacheDir;
    private static volatile long cacheMaxSize;
    private static volatile j.f.b.b cacheMode;
    private static volatile Set<String> excludedKeys = Collections.emptySet();

    private e_2() {
    }

    /** Turns the reply cache on: replies are kept in {@code dir}, at most {@code maxSize} bytes. */
    public static void h(File dir, long maxSize, j.f.b.b mode) {
        cacheDir = dir;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    /** Query parameters left out of the cache key (e.g. a changing "time" parameter). */
    public static void j(String... keys) {
        Set<String> set = new HashSet<>();
        if (keys != null) set.addAll(Arrays.asList(keys));
        excludedKeys = Collections.unmodifiableSet(set);
    }

    /**
     * Runs a GET for {@code url} and returns the reply body. A reply with a non-2xx status is a
     * failure. A successful reply is stored in the cache (when it is on); when the network fails
     * and the mode is REQUEST_NETWORK_FAILED_READ_CACHE, the cached reply for the same key answers.
     */
    public static String fetch(OkHttpClient client, HttpUrl url) throws IOException {
        File file = cacheFile(url);
        try {
            Request request = new Request.Builder().url(url).get().build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                ResponseBody body = response.body();
                String text = body == null ? "" : body.string();
                if (file != null) store(file, text);
                return text;
            }
        } catch (IOException e) {
            if (cacheMode == j.f.b.b.REQUEST_NETWORK_FAILED_READ_CACHE && file != null) {
                synchronized (e_2.class) {
                    if (file.isFile()) {
                        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                    }
                }
            }
            throw e;
        }
    }

    /** The cache file for a URL: the URL without the excluded parameters, hashed; null if off. */
    private static File cacheFile(HttpUrl url) {
        File dir = cacheDir;
        if (dir == null) return null;
        HttpUrl.Builder key = url.newBuilder();
        for (String name : excludedKeys) key.removeAllQueryParameters(name);
        return new File(dir, ByteString.encodeUtf8(key.build().toString()).sha256().hex());
    }

    private static synchronized void store(File file, String text) {
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) return;
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            trim(dir, file);
        } catch (IOException ignored) {
            // A reply that cannot be cached is still delivered.
        }
    }

    /** Deletes the oldest cached replies (never {@code keep}) while the folder is over size. */
    private static void trim(File dir, File keep) {
        long max = cacheMaxSize;
        File[] files = dir.listFiles(File::isFile);
        if (files == null || max <= 0) return;
        long total = 0;
        for (File f : files) total += f.length();
        Arrays.sort(files, (x, y) -> Long.compare(x.lastModified(), y.lastModified()));
        for (File f : files) {
            if (total <= max) break;
            if (f.equals(keep)) continue;
            long len = f.length();
            if (f.delete()) total -= len;
        }
    }
}
