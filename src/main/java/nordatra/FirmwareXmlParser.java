/*
 * Holds an XML input stream and a slot for a callback. The callback reports a ParseResult with
 * either a list of FirmwareInfo records or a single one. FirmwareInfo is a serializable record
 * whose fields are all public and mutable.
 */
package nordatra;

import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

public final class FirmwareXmlParser {
    public final InputStream xmlInputStream;
    public ParseCallback parseCallback;

    public FirmwareXmlParser(InputStream inputStream) {
        this.xmlInputStream = inputStream;
    }

    public interface ParseCallback {
        void onParseList(ParseResult result, List<FirmwareInfo> firmwareList);

        void onParseResult(ParseResult result, FirmwareInfo firmwareInfo);
    }

    public enum ParseResult {
        SUCCESS,
        PARSE_ERROR
    }

    public static final class FirmwareInfo implements Serializable {
        public String eula;
        public String fileName;
        public int fileSize;
        public String firmware;
        public String changes;
        public String productName;
        public String version;

        /**
         * Sets only productName and version; the other fields stay null or zero until assigned
         * directly.
         */
        public FirmwareInfo(String productName, String version) {
            this.productName = productName;
            this.version = version;
        }
    }
}
