/*
 * Handles the download of a single firmware detail document. Once the bytes arrive, it pulls the
 * filesize, firmware, eula and changes text out of the XML into the FirmwareInfo given at
 * construction. It then appends the app's lowercased localization identifier to the changes and
 * EULA texts and hands the filled object to a FirmwareInfoCallback, which reports a status to the
 * resolver's listener. Two other download states skip parsing and report a failure status, with no
 * info, straight to the same listener; any other state is ignored. The info object is shared with
 * the caller that built this callback and is changed in place.
 */
package nordatra;

import util.Logger;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import kotlin.jvm.internal.Intrinsics;

public final class FirmwareDetailParser implements HttpDownloader.DownloadCallback {
    public final NordatraUrlResolver checker;
    /**
     * The entry chosen from the firmware list. Parsing writes into this same object, and it is the
     * object the listener finally receives.
     */
    public final FirmwareXmlParser.FirmwareInfo callback;

    public FirmwareDetailParser(NordatraUrlResolver nordatraUrlResolver, FirmwareXmlParser.FirmwareInfo firmwareInfo) {
        this.checker = nordatraUrlResolver;
        this.callback = firmwareInfo;
    }

    @Override // nordatra.HttpDownloader.DownloadCallback
    public final void onDownloadUpdate(HttpDownloader.DownloadState downloadState, int progress, int total, byte[] data) {
        NordatraUrlResolver.UrlResultListener urlResultListener;
        NordatraUrlResolver.UrlStatus serverStatus;
        int ordinal = downloadState.ordinal();
        // Ordinal 1 is the only state that carries the downloaded body. A null body ends the call
        // silently, with no listener notified.
        if (ordinal == 1) {
            NordatraUrlResolver nordatraUrlResolver = this.checker;
            FirmwareXmlParser.FirmwareInfo firmwareInfo = this.callback;
            Objects.requireNonNull(nordatraUrlResolver);
            if (data != null) {
                ByteArrayInputStream stream = new ByteArrayInputStream(data);
                // The FirmwareXmlParser object only holds the result callback and serves as the
                // log tag; the pull loop that reads the stream runs inline below.
                FirmwareXmlParser firmwareInfoParser = new FirmwareXmlParser(stream);
                firmwareInfoParser.parseCallback = new FirmwareInfoCallback(nordatraUrlResolver);
                // Stays PARSE_ERROR because the success path returns on its own, and only the
                // catch paths reach the shared report at the end.
                FirmwareXmlParser.ParseResult parseResult = FirmwareXmlParser.ParseResult.PARSE_ERROR;
                Intrinsics.checkNotNullParameter(firmwareInfo, "releasedFirmInfo");
                FirmwareXmlParser.ParseCallback parseCallback;
                try {
                    XmlPullParser parser = Xml.newPullParser();
                    // With namespace processing off, getName returns the raw tag text, including
                    // any prefix.
                    parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                    parser.setInput(stream, null);
                    // next() advances before the type is read, so each iteration sees the event
                    // just reached; the loop ends at END_DOCUMENT.
                    while (parser.next() != XmlPullParser.END_DOCUMENT) {
                        int eventType = parser.getEventType();
                        if (eventType == XmlPullParser.START_DOCUMENT) {
                            Logger.AnalyticsLogger.log(firmwareInfoParser, "parse", "XML parse: START_DOCUMENT");
                        } else if (eventType == XmlPullParser.END_DOCUMENT) {
                            Logger.AnalyticsLogger.log(firmwareInfoParser, "parse", "XML parse: END_DOCUMENT");
                        } else if (eventType == XmlPullParser.START_TAG) {
                            Logger.AnalyticsLogger.log(firmwareInfoParser, "parse", "XML parse: START_TAG");
                            String name = parser.getName();
                            if (name != null) {
                                switch (name) {
                                    case "filesize":
                                        // Each recognised tag pulls one more event, and the value
                                        // is taken only if that event is TEXT, so an empty element
                                        // such as <eula/> leaves the field unchanged. The TEXT
                                        // event consumed here is not seen by the TEXT logging
                                        // branch below.
                                        if (parser.next() == XmlPullParser.TEXT) {
                                            // A non-numeric value throws NumberFormatException,
                                            // which neither catch clause below handles, so it
                                            // propagates out of this callback.
                                            firmwareInfo.fileSize = Integer.parseInt(parser.getText());
                                        }
                                        break;
                                    case "firmware":
                                        if (parser.next() == XmlPullParser.TEXT) {
                                            firmwareInfo.firmware = parser.getText();
                                        }
                                        break;
                                    case "eula":
                                        if (parser.next() == XmlPullParser.TEXT) {
                                            firmwareInfo.eula = parser.getText();
                                        }
                                        break;
                                    case "changes":
                                        if (parser.next() == XmlPullParser.TEXT) {
                                            firmwareInfo.changes = parser.getText();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else if (eventType == XmlPullParser.END_TAG) {
                            Logger.AnalyticsLogger.log(firmwareInfoParser, "parse", "XML parse: END_TAG -> " + parser.getName());
                        } else if (eventType == XmlPullParser.TEXT) {
                            Logger.AnalyticsLogger.log(firmwareInfoParser, "parse", "XML parse: TEXT -> " + parser.getText());
                        }
                    }
                    // Tag the changes and EULA texts with the app's localization identifier.
                    String string = AIApplication.Companion.getContext().getString(R.string.gl_localize_identifier);
                    Intrinsics.checkNotNullExpressionValue(string, "AIApplication.applicatio\u2026g.gl_localize_identifier)");
                    String changes = firmwareInfo.changes;
                    // Lowercasing with Locale.ENGLISH keeps the result independent of the device
                    // locale, so an identifier such as "EN" always becomes "en".
                    Locale locale = Locale.ENGLISH;
                    Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
                    String lowerCase = string.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                    // With changes "fixes" and identifier "EN", this stores "fixes#en"; a null
                    // field becomes "null#en" through string concatenation.
                    firmwareInfo.changes = changes + "#" + lowerCase;
                    String eula = firmwareInfo.eula;
                    String lowerCase2 = string.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
                    firmwareInfo.eula = eula + "#" + lowerCase2;
                    // On success the callback receives the same info object, and the return skips
                    // the error report at the end.
                    FirmwareXmlParser.ParseCallback resultCallback = firmwareInfoParser.parseCallback;
                    if (resultCallback != null) {
                        resultCallback.onParseResult(FirmwareXmlParser.ParseResult.SUCCESS, firmwareInfo);
                    }
                    return;
                } catch (XmlPullParserException e) {
                    Logger.AnalyticsLogger.log(firmwareInfoParser, "parse", "XmlPullParserException: " + e);
                    // Parse and read errors are logged and then fall through to report PARSE_ERROR
                    // with the partly filled info, unless no callback is set.
                    parseCallback = firmwareInfoParser.parseCallback;
                    if (parseCallback == null) {
                        return;
                    }
                } catch (IOException e) {
                    Logger.AnalyticsLogger.log(firmwareInfoParser, "parse", "IOException: " + e);
                    parseCallback = firmwareInfoParser.parseCallback;
                    if (parseCallback == null) {
                        return;
                    }
                }
                parseCallback.onParseResult(parseResult, firmwareInfo);
                return;
            }
            return;
        }
        // Ordinals 3 and 4 are download failures, mapped to FAILED_SERVER_CONNECTION and
        // FAILED_INTERNET_ACCESS_UNAVAILABLE respectively; every other state returns without
        // notifying anyone.
        if (ordinal == 3) {
            urlResultListener = this.checker.listener;
            if (urlResultListener == null) {
                return;
            } else {
                serverStatus = NordatraUrlResolver.UrlStatus.FAILED_SERVER_CONNECTION;
            }
        } else if (ordinal != 4) {
            return;
        } else {
            urlResultListener = this.checker.listener;
            if (urlResultListener == null) {
                return;
            } else {
                serverStatus = NordatraUrlResolver.UrlStatus.FAILED_INTERNET_ACCESS_UNAVAILABLE;
            }
        }
        // Failure statuses from the download never carry firmware info, hence the null.
        urlResultListener.onResult(serverStatus, null);
    }
}
