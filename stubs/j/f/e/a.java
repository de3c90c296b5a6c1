// Stand-in for the RxHttp-like network client's cookie store (the client is not served here):
// an okhttp3.CookieJar that keeps cookies in files in the given folder, one file per host, one
// cookie per line in Set-Cookie form. Expired cookies are dropped.
package j.f.e;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class a implements CookieJar {

    private final File dir;

    public a(File dir) {
        this.dir = dir;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> kept = read(url);
        for (Cookie cookie : cookies) {
            kept.removeIf(old -> old.name().equals(cookie.name()) && old.path().equals(cookie.path()));
            // A cookie that is already expired is a deletion: it is removed and not kept.
            if (cookie.expiresAt() > System.currentTimeMillis()) kept.add(cookie);
        }
        List<String> lines = new ArrayList<>();
        for (Cookie cookie : kept) lines.add(cookie.toString());
        try {
            dir.mkdirs();
            Files.write(file(url).toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException ignored) {
            // Cookies that cannot be saved are simply not sent again.
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : read(url)) {
            if (cookie.matches(url)) result.add(cookie);
        }
        return result;
    }

    private File file(HttpUrl url) {
        return new File(dir, url.host().replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    private List<Cookie> read(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(file(url).toPath(), StandardCharsets.UTF_8)) {
                Cookie cookie = Cookie.parse(url, line);
                if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) cookies.add(cookie);
            }
        } catch (IOException e) {
            // No cookies kept for this host yet.
        }
        return cookies;
    }
}
