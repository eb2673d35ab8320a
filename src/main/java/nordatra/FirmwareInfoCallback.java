/*
 * Turns a detail-parse result into a resolver status. The result at ordinal 0 reports AVAILABLE,
 * ordinal 1 reports FAILED_INTERNET_ACCESS_UNAVAILABLE, and any other result or a missing listener
 * does nothing. The list-level method only logs a fixed message.
 */
package nordatra;

import util.Logger;

import java.util.List;

public final class FirmwareInfoCallback implements FirmwareXmlParser.ParseCallback {
    public final NordatraUrlResolver checker;

    public FirmwareInfoCallback(NordatraUrlResolver nordatraUrlResolver) {
        this.checker = nordatraUrlResolver;
    }

    @Override // nordatra.FirmwareXmlParser.ParseCallback
    public final void onParseList(FirmwareXmlParser.ParseResult parseResult, List<FirmwareXmlParser.FirmwareInfo> list) {
        Logger.AnalyticsLogger.log(this, "onResult", "\u30c7\u30d5\u30a9\u30eb\u30c8\u5b9f\u88c5");
    }

    @Override // nordatra.FirmwareXmlParser.ParseCallback
    public final void onParseResult(FirmwareXmlParser.ParseResult parseResult, FirmwareXmlParser.FirmwareInfo firmwareInfo) {
        NordatraUrlResolver.UrlResultListener urlResultListener;
        NordatraUrlResolver.UrlStatus serverStatus;
        int ordinal = parseResult.ordinal();
        if (ordinal == 0) {
            urlResultListener = this.checker.listener;
            if (urlResultListener == null) {
                return;
            } else {
                serverStatus = NordatraUrlResolver.UrlStatus.AVAILABLE;
            }
        } else if (ordinal != 1) {
            return;
        } else {
            urlResultListener = this.checker.listener;
            if (urlResultListener == null) {
                return;
            } else {
                serverStatus = NordatraUrlResolver.UrlStatus.FAILED_INTERNET_ACCESS_UNAVAILABLE;
            }
        }
        // The info is passed for both statuses, so on the failure path the listener can receive an
        // object only partly filled by FirmwareDetailParser.
        urlResultListener.onResult(serverStatus, firmwareInfo);
    }
}
