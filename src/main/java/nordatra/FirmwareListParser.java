/*
 * Handles the download of the firmware list. It pull-parses the XML into FirmwareInfo entries, one
 * per item element that has id and version attributes, with an optional url, then keeps the
 * entries whose productName matches the resolver's id. Exactly one match starts a second download
 * of that entry's url on a new thread, handled by FirmwareDetailParser; zero matches, several
 * matches or no list reports UNAVAILABLE to the resolver's listener. Parse errors and two
 * download-failure states report failure statuses instead. The class acts both as the download
 * callback and, through a fresh instance sharing the resolver, as the parse callback.
 */
package nordatra;

import util.Logger;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import kotlin.jvm.internal.Intrinsics;

import text.StringUtil;

public final class FirmwareListParser implements HttpDownloader.DownloadCallback, FirmwareXmlParser.ParseCallback {
    /**
     * Shared resolver that supplies the listener, the id to match and the request kind for the
     * follow-up download.
     */
    public final NordatraUrlResolver checker;

    @Override // nordatra.HttpDownloader.DownloadCallback
    public final void onDownloadUpdate(HttpDownloader.DownloadState downloadState, int progress, int total, byte[] data) {
        NordatraUrlResolver.UrlResultListener urlResultListener;
        NordatraUrlResolver.UrlStatus serverStatus;
        int ordinal = downloadState.ordinal();
        // Ordinal 1 carries the body; a null body ends the call without notifying the listener.
        if (ordinal == 1) {
            NordatraUrlResolver nordatraUrlResolver = this.checker;
            Objects.requireNonNull(nordatraUrlResolver);
            if (data != null) {
                ByteArrayInputStream stream = new ByteArrayInputStream(data);
                FirmwareXmlParser firmwareInfoParser = new FirmwareXmlParser(stream);
                // A new instance sharing this resolver receives the parse result, so onParseList
                // runs on that instance, not on this one.
                firmwareInfoParser.parseCallback = new FirmwareListParser(nordatraUrlResolver);
                FirmwareXmlParser.ParseResult parseResult = FirmwareXmlParser.ParseResult.PARSE_ERROR;
                FirmwareXmlParser.ParseCallback parseCallback;
                try {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                    parser.setInput(stream, null);
                    // list stays null unless a firmwarelist tag appears, and each such tag starts
                    // a new empty list; firmwareInfo holds the entry being built.
                    List<FirmwareXmlParser.FirmwareInfo> list = null;
                    FirmwareXmlParser.FirmwareInfo firmwareInfo = null;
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
                                    case "firmwarelist":
                                        list = new ArrayList<>();
                                        break;
                                    case "item": {
                                        // An entry is created only when both id and version
                                        // attributes are present, in any order; other attributes
                                        // are ignored. For example, <item version="2" id="A">
                                        // yields new FirmwareInfo("A", "2").
                                        int attributeCount = parser.getAttributeCount();
                                        String id = null;
                                        String version = null;
                                        for (int index = 0; index < attributeCount; index++) {
                                            String attributeName = parser.getAttributeName(index);
                                            if (Intrinsics.areEqual(attributeName, "id")) {
                                                id = parser.getAttributeValue(index);
                                            } else if (Intrinsics.areEqual(attributeName, "version")) {
                                                version = parser.getAttributeValue(index);
                                            }
                                        }
                                        if (id != null && version != null) {
                                            firmwareInfo = new FirmwareXmlParser.FirmwareInfo(id, version);
                                        }
                                        break;
                                    }
                                    case "url":
                                        // A url tag before any valid item is skipped; otherwise
                                        // the next event, if it is TEXT, becomes the entry's
                                        // fileName.
                                        if (firmwareInfo != null && parser.next() == XmlPullParser.TEXT) {
                                            firmwareInfo.fileName = parser.getText();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else if (eventType == XmlPullParser.END_TAG) {
                            Logger.AnalyticsLogger.log(firmwareInfoParser, "parse", "XML parse: END_TAG -> " + parser.getName());
                            // An entry is appended only when its item tag closes and a list
                            // exists, so items that come before any firmwarelist tag are dropped.
                            if (Intrinsics.areEqual(parser.getName(), "item") && list != null && firmwareInfo != null) {
                                list.add(firmwareInfo);
                            }
                        } else if (eventType == XmlPullParser.TEXT) {
                            Logger.AnalyticsLogger.log(firmwareInfoParser, "parse", "XML parse: TEXT -> " + parser.getText());
                        }
                    }
                    // Success passes the list to onParseList, which may be null or empty; the
                    // error path at the end passes null with PARSE_ERROR.
                    FirmwareXmlParser.ParseCallback resultCallback = firmwareInfoParser.parseCallback;
                    if (resultCallback != null) {
                        resultCallback.onParseList(FirmwareXmlParser.ParseResult.SUCCESS, list);
                    }
                    return;
                } catch (XmlPullParserException e) {
                    Logger.AnalyticsLogger.log(firmwareInfoParser, "parse", "XmlPullParserException: " + e);
                    // Both exception types are logged and fall through to report PARSE_ERROR with
                    // no list, unless no callback is set.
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
                parseCallback.onParseList(parseResult, null);
                return;
            }
            return;
        }
        // Download failures map as in the detail download: ordinal 3 to FAILED_SERVER_CONNECTION
        // and ordinal 4 to FAILED_INTERNET_ACCESS_UNAVAILABLE. Other states are ignored.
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
        urlResultListener.onResult(serverStatus, null);
    }

    @Override // nordatra.FirmwareXmlParser.ParseCallback
    public final void onParseList(FirmwareXmlParser.ParseResult parseResult, List<FirmwareXmlParser.FirmwareInfo> list) {
        // These two statuses cover every report this method makes, apart from starting the detail
        // download.
        NordatraUrlResolver.UrlStatus serverStatus = NordatraUrlResolver.UrlStatus.FAILED_INTERNET_ACCESS_UNAVAILABLE;
        NordatraUrlResolver.UrlStatus serverStatus2 = NordatraUrlResolver.UrlStatus.UNAVAILABLE;
        int ordinal = parseResult.ordinal();
        if (ordinal == 0) {
            NordatraUrlResolver nordatraUrlResolver = this.checker;
            NordatraUrlResolver.UrlResultListener urlResultListener;
            if (list != null) {
                ArrayList arrayList = new ArrayList();
                Iterator<FirmwareXmlParser.FirmwareInfo> it = list.iterator();
                while (it.hasNext()) {
                    FirmwareXmlParser.FirmwareInfo next = it.next();
                    // Only entries whose productName matches the resolver's id are kept, in list
                    // order.
                    if (StringUtil.matches(next.productName, nordatraUrlResolver.id, true)) {
                        arrayList.add(next);
                    }
                }
                // Only a single entry matching the app tag leads to a download.
                int size = arrayList.size();
                // For example, if two of three parsed entries match, size is 2 and the listener
                // gets UNAVAILABLE; with no match it gets the same status.
                if (size == 0) {
                    urlResultListener = this.checker.listener;
                    if (urlResultListener == null) {
                        return;
                    }
                } else {
                    if (size == 1) {
                        NordatraUrlResolver nordatraUrlResolver2 = this.checker;
                        FirmwareXmlParser.FirmwareInfo firmwareInfo = (FirmwareXmlParser.FirmwareInfo) arrayList.get(0);
                        Objects.requireNonNull(nordatraUrlResolver2);
                        String str = firmwareInfo.fileName;
                        // A matching entry without a url cannot be fetched, so it reports
                        // FAILED_INTERNET_ACCESS_UNAVAILABLE rather than UNAVAILABLE.
                        if (str == null) {
                            NordatraUrlResolver.UrlResultListener urlResultListener2 = nordatraUrlResolver2.listener;
                            if (urlResultListener2 != null) {
                                urlResultListener2.onResult(serverStatus, null);
                            }
                            return;
                        }
                        HttpDownloader httpDownloader = new HttpDownloader(str, true, nordatraUrlResolver2.requestKind, false);
                        // The chosen entry goes to FirmwareDetailParser, which fills it from the
                        // detail document and reports through the same resolver.
                        httpDownloader.callback = new FirmwareDetailParser(nordatraUrlResolver2, firmwareInfo);
                        // The download runs on its own thread, so this method returns without
                        // waiting for the detail document.
                        new Thread(httpDownloader).start();
                        return;
                    }
                    urlResultListener = this.checker.listener;
                    if (urlResultListener == null) {
                        return;
                    }
                }
            } else {
                // A successful parse without a firmwarelist element yields a null list, which is
                // reported as UNAVAILABLE.
                urlResultListener = nordatraUrlResolver.listener;
                if (urlResultListener == null) {
                    return;
                }
            }
            urlResultListener.onResult(serverStatus2, null);
        } else if (ordinal == 1) {
            NordatraUrlResolver.UrlResultListener urlResultListener3 = this.checker.listener;
            if (urlResultListener3 != null) {
                urlResultListener3.onResult(serverStatus, null);
            }
        }
    }

    public FirmwareListParser(NordatraUrlResolver nordatraUrlResolver) {
        this.checker = nordatraUrlResolver;
    }

    @Override // nordatra.FirmwareXmlParser.ParseCallback
    public final void onParseResult(FirmwareXmlParser.ParseResult parseResult, FirmwareXmlParser.FirmwareInfo firmwareInfo) {
        // The list flow calls only onParseList; this method just logs a fixed message.
        Logger.AnalyticsLogger.log(this, "onResult", "\u30c7\u30d5\u30a9\u30eb\u30c8\u5b9f\u88c5");
    }
}
