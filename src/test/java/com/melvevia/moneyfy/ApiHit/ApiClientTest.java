/*
 * Robolectric tests that call the app's Retrofit EndPointInterface against the stub server started
 * by TestSupport.server(). They cover login, where passwords travel, and session checks. Each
 * request's first argument joins the native key, device id, user id and, for the balance call, the
 * session id with character 160 between parts.
 */
package com.melvevia.moneyfy.ApiHit;

import static org.junit.Assert.assertEquals;

import com.melvevia.moneyfy.Api.Response.LoginResponse;
import com.melvevia.moneyfy.Api.Response.UserBalanceResponse;
import com.melvevia.moneyfy.TestSupport;
import com.melvevia.moneyfy.Utils.NativeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * Separator placed between the parts of the auth argument.
     */
    private static final char CH = (char) 160;
    private EndPointInterface mApi;
    private String mKey;

    @Before
    public void setUp() {
        // The stub server is started before the client is created so requests reach it.
        TestSupport.server();
        mApi = ApiClient.getClient().create(EndPointInterface.class);
        mKey = new NativeUtil().stringKey();
    }

    private LoginResponse login(String password) throws Exception {
        // execute runs the call synchronously, and body is the parsed response.
        return mApi.LoginApi(mKey + CH + "device-1" + CH + TestSupport.USER_ID, password, "device-1", "token").execute().body();
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        LoginResponse ok = login(TestSupport.PASSWORD);
        assertEquals("1", ok.getStatus());
        assertEquals(TestSupport.USER_ID, ok.getUserID());

        LoginResponse wrong = login("wrong-password");
        assertEquals("0", wrong.getStatus());
        assertEquals("Invalid user id or password", wrong.getMessage());
    }

    @Test
    public void passwordsGoInTheBodyNotTheAddress() {
        String auth = mKey + CH + "device-1" + CH + TestSupport.USER_ID;
        // Builds the requests without sending them. A query size of 0 shows that neither password
        // appears in the URL.
        assertEquals(0, mApi.LoginApi(auth, TestSupport.PASSWORD, "device-1", "token").request().url().querySize());
        assertEquals(0, mApi.ChangeTransactionPassword(auth, TestSupport.PASSWORD, TestSupport.TXN_PASSWORD, "Txn@2002").request().url().querySize());
    }

    @Test
    public void balanceNeedsTheIssuedSession() throws Exception {
        String session = login(TestSupport.PASSWORD).getSessionID();
        // A trailing separator lets the session id be appended as the last part.
        String auth = mKey + CH + "device-1" + CH + TestSupport.USER_ID + CH;

        UserBalanceResponse ok = mApi.GetUserBalance(auth + session, TestSupport.PASSWORD, "10.6").execute().body();
        assertEquals("1", ok.getStatus());
        assertEquals("2500", ok.getMainwallet());

        // A session the server did not issue gives status "0".
        UserBalanceResponse stale = mApi.GetUserBalance(auth + "old-session", TestSupport.PASSWORD, "10.6").execute().body();
        assertEquals("0", stale.getStatus());
    }
}
