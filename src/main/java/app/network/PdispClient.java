/*
 * Sends POST requests to a service rooted at baseUrl and reads its replies as text fields joined
 * by ";". sendLog, cancelSession and fetchVersionId each build a header map and call post with a
 * service name appended to baseUrl. fetchVersionId also parses the reply for an ID and a
 * STOP_VERSION list. post opens the connection, writes the body and, on a 3xx redirect, replaces
 * the shared baseUrl and the Host header before retrying, so later calls on the same instance use
 * the new base. The caller sets baseUrl and appVersion, which are public fields.
 */
package app.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class PdispClient {
    public static final SimpleDateFormat logTimeFormat =
            new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);

    /**
     * fetchVersionId compares this value with each comma-separated STOP_VERSION entry, and a match
     * makes it return null.
     */
    public String appVersion;
    /**
     * Service names are appended directly to this value, so it must end with "/"; post keeps the
     * trailing slash when a redirect replaces it.
     */
    public String baseUrl;

    public PdispClient(String value) {
    }

    public final boolean sendLog(String logFileName,
                                 String timestamp,
                                 String sessionId) {
        // body stays null when encoding throws, and the method then returns false before any
        // network call.
        String body = null;
        try {
            String encodedName = URLEncoder.encode(logFileName, "UTF-8");
            String encodedTimestamp = URLEncoder.encode(timestamp, "UTF-8");
            body = "PLI=" + encodedName + "&TIMESTAMP=" + encodedTimestamp;
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // failure
        }
        if (body == null) {
            return false;
        }

        Map<String, String> headers = null;
        try {
            // Content-Length counts UTF-8 bytes; the URL-encoded body is ASCII, so the byte count
            // equals its length.
            int len = body.getBytes(StandardCharsets.UTF_8).length;
            // A malformed baseUrl throws MalformedURLException, which is an IOException, before
            // the map is created, so headers stays null and sendLog returns false.
            String host = new URL(baseUrl).getHost();
            headers = new HashMap<>();
            headers.put("Accept", "text/plain");
            headers.put("Host", host);
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("Content-Length", Integer.toString(len));
            headers.put("X-File", Integer.toString(1));
            headers.put("X-Service", "PutLogFileSc");
            headers.put("Cookie", "JSESSIONID=" + sessionId);
            headers.put("User-Agent", "CIJESP");
            headers.put("Pragma", "no-cache");
        } catch (IOException e) {
            // failure
        }
        if (headers == null) {
            return false;
        }

        // A null reply covers an I/O failure, any status other than 200 or a followed redirect,
        // and a redirect that is refused.
        String response = post(baseUrl + "PutLogFileSc", headers, body);
        if (response == null) {
            return false;
        }

        return isSuccessResponse(response);
    }

    public final boolean isSuccessResponse(String response) {
        // post ends every reply line with ";", so fields are the pieces between semicolons. A
        // field containing RETURN_CODE is a label, and the next field is its integer value. For
        // example, "RETURN_CODE;0;" gives true, while "RETURN_CODE;x;" skips the value that cannot
        // be parsed and keeps searching. The loop stops one field early because a label needs a
        // value after it.
        String[] fields = response.split(";");
        for (int i = 0; i < fields.length - 1; i++) {
            if (fields[i].contains("RETURN_CODE")) {
                try {
                    if (Integer.parseInt(fields[i + 1]) == 0) {
                        return true;
                    }
                } catch (NumberFormatException e) {
                    // continue
                }
            }
        }
        return false;
    }

    /**
     * The reply is ignored. Host is left out if baseUrl cannot be parsed, and the null body means
     * post writes nothing.
     */
    public final void cancelSession(String sessionId) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "text/plain");
        headers.put("Content-Length", "0");
        try {
            headers.put("Host", new URL(baseUrl).getHost());
        } catch (IOException e) {
            // No addition
        }
        headers.put("X-File", "0");
        headers.put("X-Service", "CancelSc");
        headers.put("Cookie", "JSESSIONID=" + sessionId);
        headers.put("User-Agent", "CIJESP");

        post(baseUrl + "CancelSc", headers, null);
    }

    public final String fetchVersionId() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "text/plain");
        // Unlike the other calls, Host here is the fixed host that post refuses to follow a
        // redirect to, not the host taken from baseUrl.
        headers.put("Host", "version-service.example");
        headers.put("X-Service", "GetProhVerListSc");
        headers.put("Content-Length", "0");
        headers.put("X-File", "0");
        headers.put("User-Agent", "CIJESP");

        String response = post(baseUrl + "GetProhVerListSc", headers, null);
        if (response == null) {
            return null;
        }
        if (!isSuccessResponse(response)) {
            return null;
        }

        // contains matches substrings, so the first field holding "ID" anywhere counts as the
        // label. For example, "RETURN_CODE;0;ID;12;" splits to RETURN_CODE, 0, ID, 12, and verID
        // becomes "12".
        String verID = null;
        {
            String[] fields = response.split(";");
            for (int i = 0; i < fields.length - 1; i++) {
                if (fields[i].contains("ID")) {
                    verID = fields[i + 1];
                    break;
                }
            }
            if (verID == null) {
                return null;
            }
        }
        String stopVersions = null;
        // STOP_VERSION is optional, and when it is absent every app version is accepted.
        String[] fields = response.split(";");
        for (int i = 0; i < fields.length - 1; i++) {
            if (fields[i].contains("STOP_VERSION")) {
                stopVersions = fields[i + 1];
                break;
            }
        }

        String myVersion = appVersion;

        {
            // For example, STOP_VERSION "1.0,1.2" with appVersion "1.2" returns null, while "1.3"
            // returns the ID. Matching is exact string equality, so a space after a comma stops a
            // match.
            boolean ok = true;
            if (stopVersions != null) {
                for (String s : stopVersions.split(",")) {
                    if (s.equals(myVersion)) {
                        ok = false;
                        break;
                    }
                }
            }
            if (!ok) {
                return null;
            }
        }

        return verID;
    }

    public final String post(String url, Map<String, String> headers,
                             String body) {
        // headers must be non-null and writable because a redirect puts the new Host into it.
        if (url == null) {
            throw new IllegalArgumentException();
        }
        HttpURLConnection con = null;
        OutputStreamWriter writer = null;
        InputStream is = null;
        BufferedReader reader = null;

        String response = null;

        try {
            con = (HttpURLConnection) new URL(url).openConnection();

            // Only the connect timeout is set; reads use the connection's default timeout.
            con.setConnectTimeout(2000);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setDoInput(true);
            // Automatic redirects are off because the switch below handles 301, 302, 303 and 307
            // itself.
            con.setInstanceFollowRedirects(false);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                con.setRequestProperty(header.getKey(), header.getValue());
            }

            // A null body skips the output stream, and the request method is still POST.
            if (body != null) {
                writer = new OutputStreamWriter(con.getOutputStream(), StandardCharsets.UTF_8);
                writer.write(body);
                writer.flush();
                writer.close();
                // Setting writer to null stops the finally block from closing it again.
                writer = null;
            }

            String newBaseUrl;
            String newHost;

            int resCode;
            // Only a 200 status reads a body. Any other unlisted status returns null, and the
            // finally block still disconnects.
            switch (resCode = con.getResponseCode()) {
                case HttpURLConnection.HTTP_OK:
                    break;
                case 301:
                case 302:
                case 303:
                case 307:

                    newBaseUrl = con.getHeaderField("Location");
                    if (newBaseUrl == null) {
                        return null;
                    }

                    // A relative or malformed Location throws MalformedURLException, which the
                    // IOException catch below turns into a null reply.
                    newHost = new URL(newBaseUrl).getHost();
                    if (newHost == null) {
                        return null;
                    }

                    // A redirect back to the default host is not followed
                    if (newHost.equals("version-service.example")) {
                        return null;
                    }

                    // con is set to null so the finally block does not disconnect this connection
                    // again after the retry returns.
                    con.disconnect();
                    con = null;

                    // The shared baseUrl is replaced, so both the retry and any later calls on
                    // this instance go to the new base. A Location without a trailing slash gains
                    // one, and the last path segment of the original url, which is the service
                    // name, is appended for the retry.
                    baseUrl = newBaseUrl;
                    if (!newBaseUrl.endsWith("/")) {
                        baseUrl += "/";
                    }
                    headers.put("Host", newHost);

                    // Every redirect is retried as the same call with the same body against the
                    // new base URL. Each hop recurses, so a chain of redirects adds stack
                    // depth.
                    return post(baseUrl + url.substring(url.lastIndexOf('/') + 1), headers, body);

                default:
                    return null;
            }

            is = con.getInputStream();
            // readLine strips line breaks, and each line is followed by ";", which is why callers
            // split on ";"; a reply of two lines, "RETURN_CODE" and "0", becomes "RETURN_CODE;0;".
            reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append(";");
            }

            response = sb.toString();

        } catch (IOException e) {
            // failure
        } finally {
            // The finally block runs on every exit, including the early null returns and the
            // redirect return, closing whichever streams are still open and disconnecting.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }

        // The reply is null unless a 200 reply was read completely; an IOException during the read
        // leaves it null.
        return response;
    }
}
