// Stand-in for the RxHttp-like network client's cookie store (the client is not served here):
// an okhttp3.CookieJar that keeps cookies in files in the given folder, one file per cookie
// domain, one cookie per line in Set-Cookie form. Expired cookies are dropped when read.
package j.f.e;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
        Map<String, List<Cookie>> byDomain = new LinkedHashMap<>();
        for (Cookie cookie : cookies) {
            List<Cookie> kept = byDomain.get(cookie.domain());
            if (kept == null) {
                kept = read(cookie.domain());
                byDomain.put(cookie.domain(), kept);
            }
            for (int i = kept.size() - 1; i >= 0; i--) {
                Cookie old = kept.get(i);
                if (old.name().equals(cookie.name()) && old.path().equals(cookie.path())) kept.remove(i);
            }
            // A cookie that is already expired is a deletion: it is removed and not kept.
            if (cookie.expiresAt() > System.currentTimeMillis()) kept.add(cookie);
        }
        for (Map.Entry<String, List<Cookie>> entry : byDomain.entrySet()) {
            write(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        String domain = url.host();
        while (true) {
            for (Cookie cookie : read(domain)) {
                if (cookie.matches(url)) result.add(cookie);
            }
            int dot = domain.indexOf('.');
            if (dot < 0 || url.host().startsWith("[") || Character.isDigit(url.host().charAt(url.host().length() - 1))) {
                break; // no parent domains for an IP address or a single label
            }
            domain = domain.substring(dot + 1);
        }
        return result;
    }

    private File fileFor(String domain) {
        return new File(dir, domain.replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    private List<Cookie> read(String domain) {
        List<Cookie> cookies = new ArrayList<>();
        File file = fileFor(domain);
        if (!file.isFile()) return cookies;
        List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return cookies;
        }
        HttpUrl origin;
        try {
            origin = new HttpUrl.Builder().scheme("http").host(domain).build();
        } catch (IllegalArgumentException e) {
            return cookies;
        }
        long now = System.currentTimeMillis();
        for (String line : lines) {
            Cookie cookie = Cookie.parse(origin, line);
            if (cookie != null && cookie.expiresAt() > now) cookies.add(cookie);
        }
        return cookies;
    }

    private void write(String domain, List<Cookie> cookies) {
        if (!dir.isDirectory() && !dir.mkdirs()) return;
        File file = fileFor(domain);
        try {
            if (cookies.isEmpty()) {
                Files.deleteIfExists(file.toPath());
                return;
            }
            List<String> lines = new ArrayList<>();
            for (Cookie cookie : cookies) lines.add(cookie.toString());
            File tmp = new File(dir, file.getName() + ".tmp");
            Files.write(tmp.toPath(), lines, StandardCharsets.UTF_8);
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ignored) {
            // Cookies that cannot be saved are simply not sent again.
        }
    }
}
