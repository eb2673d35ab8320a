/*
 * A mutable pair of strings set by its constructor.
 */
package app.wifi;

public final class StringPair {
    public String first;
    public String second;

    public StringPair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }
}
