/*
 * Exercises the static MSSGSDK facade against the shared local server. setServer, setAppID and
 * setTimeOut configure it first, and the calls for random generation, signing, verification,
 * certificate checks and user management then run through it, with signatures checked by
 * MSSGClientMulTest.sm2Verifies.
 */
package cn.org.bjca.mssp.mssg.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Base64;

import org.junit.Test;

import standin.StandInKeys;
import standin.StandInServer;

public class MSSGSDKTest {

    @Test
    public void staticFacadeRunsTheClientCalls() throws Exception {
        StandInServer server = StandInServer.shared();
        String cert = StandInKeys.b64(server.keys.sm2Cert);
        MSSGSDK.setServer("http://127.0.0.1:" + server.port);
        MSSGSDK.setAppID("sdk-app");
        MSSGSDK.setTimeOut(10);

        assertEquals(12, Base64.getDecoder().decode(MSSGSDK.genRandom(12)).length);
        byte[] plain = {1, 2, 3};
        // Passing null as the appID still succeeds here, after setAppID has set sdk-app.
        byte[] signature = Base64.getDecoder().decode(MSSGSDK.signData(null, plain, "key1", "algo_sm2", cert));
        assertTrue(MSSGSDK.verifySign(plain, signature, cert));
        assertTrue(MSSGSDK.verifySign(plain, signature, cert, "SM3"));
        assertTrue(MSSGSDK.verifyCert(null, cert).isVerifyResult());

        String id = MSSGSDK.addTrustUser("Dan", "SF", "110101199001010000", "13500000000").getMsspId();
        assertTrue(MSSGSDK.changeUserMobile(id, "13511111111"));
        assertEquals("13511111111", MSSGSDK.getUserInfo(id).getMobilePhone());
        MSSPSignResult signed = MSSGSDK.getSignData(MSSGSDK.signData4User("ok", "SM3withSM2", "d", id));
        assertTrue(MSSGClientMulTest.sm2Verifies(signed.getSignCert(), "ok".getBytes("UTF-8"), signed.getSignResult()));
        // Locking the user makes getUserInfo fail with server error 1003, as it does through
        // MSSGClientMul.
        assertTrue(MSSGSDK.changeUserStatus(id, "LOCKED"));
        try {
            MSSGSDK.getUserInfo(id);
            fail();
        } catch (ServerException e) {
            assertEquals(1003, e.getErrorNum());
        }
    }

    /**
     * setServer must reject an empty address with a RuntimeException.
     */
    @Test(expected = RuntimeException.class)
    public void anEmptyServerAddressIsRefused() {
        MSSGSDK.setServer("");
    }
}
