// Stand-in for the camera device (not rebuilt, only stood in for): minimal JSON reader/writer for the stub camera server.
package stubs.camera;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON into LinkedHashMap / ArrayList / String / Integer / Long / Double / Boolean / null,
 * and writes those types (any Map, Collection, Number, Boolean, CharSequence) back as JSON text.
 */
public final class Json {
    private final String s;
    private int i;

    private Json(String s) {
        this.s = s;
    }

    /** Parses one JSON value; throws IllegalArgumentException on malformed text. */
    public static Object parse(String text) {
        Json p = new Json(text == null ? "" : text);
        Object v = p.value();
        while (p.i < p.s.length() && Character.isWhitespace(p.s.charAt(p.i))) p.i++;
        if (p.i != p.s.length()) throw p.err("trailing text");
        return v;
    }

    /** Convenience: builds an ordered map from alternating key/value arguments. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    public static String write(Object v) {
        StringBuilder b = new StringBuilder();
        write(b, v);
        return b.toString();
    }

    private static void write(StringBuilder b, Object v) {
        if (v == null) {
            b.append("null");
        } else if (v instanceof Map) {
            String sep = "{";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                quote(b.append(sep), String.valueOf(e.getKey()));
                write(b.append(':'), e.getValue());
                sep = ",";
            }
            b.append(sep.equals("{") ? "{}" : "}");
        } else if (v instanceof Collection) {
            String sep = "[";
            for (Object o : (Collection<?>) v) {
                write(b.append(sep), o);
                sep = ",";
            }
            b.append(sep.equals("[") ? "[]" : "]");
        } else if (v instanceof Number || v instanceof Boolean) {
            // NaN and infinite doubles come out as the bare words NaN and Infinity, which standard
            // JSON does not allow.
            b.append(v);
        } else {
            quote(b, v.toString());
        }
    }

    private static void quote(StringBuilder b, String t) {
        b.append('"');
        for (char c : t.toCharArray()) {
            int esc = "\"\\\n\r\t".indexOf(c);
            if (esc >= 0) b.append('\\').append("\"\\nrt".charAt(esc));
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        b.append('"');
    }

    // ---- reader ----

    private IllegalArgumentException err(String msg) {
        return new IllegalArgumentException("JSON " + msg + " at " + i);
    }

    /** The next character that is not whitespace (skipping it), without consuming it. */
    private char peek() {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        // Character.isWhitespace skips more than the space, tab, line feed and carriage return
        // that JSON allows, so a form feed between tokens is accepted here.
        return raw();
    }

    /** The character at the position, whitespace included. */
    private char raw() {
        if (i >= s.length()) throw err("unexpected end");
        return s.charAt(i);
    }

    private void expect(char c) {
        if (peek() != c) throw err("expected '" + c + "'");
        i++;
    }

    private Object value() {
        char c = peek();
        if (c == '{') return object();
        if (c == '[') return array();
        if (c == '"') return string();
        if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
        if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
        if (s.startsWith("null", i)) { i += 4; return null; }
        if (c == '-' || (c >= '0' && c <= '9')) return number();
        throw err("unexpected '" + c + "'");
    }

    private Map<String, Object> object() {
        Map<String, Object> m = new LinkedHashMap<>();
        expect('{');
        if (peek() == '}') { i++; return m; }
        while (true) {
            String k = string();
            expect(':');
            m.put(k, value());
            if (peek() == ',') { i++; continue; }
            expect('}');
            return m;
        }
    }

    private List<Object> array() {
        List<Object> l = new ArrayList<>();
        expect('[');
        if (peek() == ']') { i++; return l; }
        while (true) {
            l.add(value());
            if (peek() == ',') { i++; continue; }
            expect(']');
            return l;
        }
    }

    private String string() {
        expect('"');
        StringBuilder b = new StringBuilder();
        while (true) {
            char c = raw();
            i++;
            if (c == '"') return b.toString();
            if (c != '\\') { b.append(c); continue; }
            char e = raw();
            i++;
            int k = "nrtbf".indexOf(e);
            if (k >= 0) {
                b.append("\n\r\t\b\f".charAt(k));
            } else if (e == 'u') {
                if (i + 4 > s.length()) throw err("bad escape");
                b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                i += 4;
            } else {
                // An unknown escape such as \x yields the bare character here, whereas standard
                // JSON rejects it.
                b.append(e);
            }
        }
    }

    private Number number() {
        int start = i;
        if (raw() == '-') i++;
        while (i < s.length() && "0123456789.eE+-".indexOf(s.charAt(i)) >= 0) i++;
        String t = s.substring(start, i);
        try {
            if (t.indexOf('.') < 0 && t.indexOf('e') < 0 && t.indexOf('E') < 0) {
                // Integers beyond the long range fail as a bad number, and 01 parses as 1,
                // although the JSON grammar sets no size limit and forbids leading zeros.
                long l = Long.parseLong(t);
                return l == (int) l ? (Number) (int) l : (Number) l;
            }
            return Double.parseDouble(t);
        } catch (NumberFormatException ex) {
            throw err("bad number '" + t + "'");
        }
    }
}
