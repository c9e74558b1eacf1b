package com.melvevia.moneyfy;

import com.melvevia.moneyfy.ApiHit.ApplicationConstant;

import stubserver.StubServer;

/**
 * Starts the web-service stand-in once and points the app's base URLs at it.
 */
public final class TestSupport {

    public static final String USER_ID = "MF1001";
    public static final String PASSWORD = "Asha@1234";
    public static final String TXN_PASSWORD = "Txn@1001";

    private static StubServer sServer;

    private TestSupport() {
    }

    public static synchronized StubServer server() {
        if (sServer == null) {
            sServer = StubServer.start();
        }
        ApplicationConstant.INSTANCE.baseUrl = sServer.url() + "webservices/secureservice.asmx/";
        ApplicationConstant.INSTANCE.baseUrlAzora = sServer.url() + "azora/";
        ApplicationConstant.INSTANCE.baseUrlAdgebra = sServer.url();
        ApplicationConstant.INSTANCE.baseUrlCatterPillars = sServer.url();
        return sServer;
    }
}
