/*
 * End-to-end tests of MSSGClientMul against the shared local server, covering server signing,
 * certificate checks, user management, per-user and batch signing, seals and enterprise calls.
 * start sets up, once, a client bound to appID app1 and the server's SM2 certificate, and every
 * test shares them. sm2Verifies checks returned signatures independently with BouncyCastle; the
 * SDK tests and the command-tool tests reuse it. Tests that expect a failure assert the exact
 * ClientException message or the ServerException error number, and tests that need a user create
 * one first.
 */
package cn.org.bjca.mssp.mssg.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.org.bjca.mssp.mssg.base.MSSGRequest;
import cn.org.bjca.mssp.mssg.base.MSSPSignGroupResult;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ClientSignBean;
import cn.org.bjca.seal.esspdf.platform.sdk.message.CloudRespMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ReqMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.SignSealResult;
import cn.org.bjca.seal.esspdf.platform.sdk.message.UserInfoMessage;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;

import com.sun.net.httpserver.HttpServer;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInKeys;
import standin.StandInServer;

public class MSSGClientMulTest {
    private static StandInServer server;
    private static MSSGClientMul client;
    private static String sm2Cert;
    /** 没有服务监听的地址：在发送前抛出的异常不会是连接错误 */
    private static final MSSGClientMul OFFLINE = MSSGClientMul.getInstance("http://127.0.0.1:1", "app");

    @BeforeClass
    public static void start() throws Exception {
        server = StandInServer.shared();
        client = MSSGClientMul.getInstance("http://127.0.0.1:" + server.port, "app1");
        sm2Cert = StandInKeys.b64(server.keys.sm2Cert);
    }

    /**
     * Verifies an SM3withSM2 signature with the BC provider, using the public key from a Base64
     * certificate and a Base64 signature; data is the raw message, because SM3withSM2 hashes it
     * internally.
     */
    public static boolean sm2Verifies(String cert, byte[] data, String signature) throws Exception {
        Signature s = Signature.getInstance("SM3withSM2", "BC");
        s.initVerify(StandInKeys.parse(cert).getPublicKey());
        s.update(data);
        return s.verify(Base64.getDecoder().decode(signature));
    }


    /**
     * Adds a trust user with fixed details and returns the MSSP ID the server assigns, which the
     * calling test uses for every later call.
     */
    private static String addUser() throws Exception {
        return client.addTrustUser("Alice", "SF", "110101199001011234", "13800000000").getMsspId();
    }

    @Test
    public void signDataAndVerifySignRoundTrip() throws Exception {
        byte[] plain = "合同摘要".getBytes("UTF-8");
        // signData returns the signature as Base64 text.
        String signature = client.signData(plain, "key1", "algo_sm2", sm2Cert);
        assertTrue(sm2Verifies(sm2Cert, plain, signature));
        // The overload with a leading appID signs under app2 instead of the client's app1, and its
        // result must still verify against the same certificate.
        assertTrue(sm2Verifies(sm2Cert, plain, client.signData("app2", plain, "key1", "algo_sm2", sm2Cert)));

        // verifySign takes raw signature bytes, so the Base64 text is decoded first; the
        // four-argument form names the SM3 digest explicitly.
        byte[] sig = Base64.getDecoder().decode(signature);
        assertTrue(client.verifySign(plain, sig, sm2Cert));
        assertTrue(client.verifySign(plain, sig, sm2Cert, "SM3"));
        // One extra character in the message must make verification fail.
        assertFalse(client.verifySign("合同摘要!".getBytes("UTF-8"), sig, sm2Cert));
        // Flipping the lowest bit of the last signature byte must fail as well, this time through
        // the overload that names the digest.
        sig[sig.length - 1] ^= 1;
        assertFalse(client.verifySign(plain, sig, sm2Cert, "SM3"));
    }

    @Test
    public void withoutAnAppIdNothingIsSigned() throws Exception {
        // The no-argument constructor leaves the appID unset, so signing and certificate
        // verification must both refuse with the same message even though a server URL is set.
        MSSGClientMul noApp = new MSSGClientMul();
        noApp.setServerUrl("http://127.0.0.1:" + server.port);
        try {
            noApp.signData(new byte[]{1}, "key1", "algo_sm2", sm2Cert);
            fail();
        } catch (ClientException e) {
            assertEquals("MSSG appID is null.", e.getMessage());
        }
        try {
            noApp.verifyCert(sm2Cert);
            fail();
        } catch (ClientException e) {
            assertEquals("MSSG appID is null.", e.getMessage());
        }
    }

    @Test
    public void verifyCertReportsTrustAndValidityDates() throws Exception {
        // The server's own SM2 certificate verifies, with status code 200.
        CertVerifyResult ok = client.verifyCert(sm2Cert);
        assertTrue(ok.isVerifyResult());
        assertEquals("200", ok.getStatusCode());

        StandInKeys k = server.keys;
        // Issues a certificate under the server's SM2 key; with the argument -400 the server
        // reports it expired, sets verifyResult to false and gives the message certificate
        // expired.
        X509Certificate expired = StandInKeys.certify("CN=old", k.sm2.getPublic(), k.sm2Cert, k.sm2.getPrivate(), "SM3withSM2", false, -400);
        CertVerifyResult old = client.verifyCert("app1", StandInKeys.b64(expired));
        assertTrue(old.isExpired());
        assertFalse(old.isVerifyResult());
        assertEquals("certificate expired", old.getVerifyMessage());
        // With the argument 10, the certificate is reported as not yet valid.
        X509Certificate future = StandInKeys.certify("CN=new", k.sm2.getPublic(), k.sm2Cert, k.sm2.getPrivate(), "SM3withSM2", false, 10);
        assertTrue(client.verifyCert(StandInKeys.b64(future)).isNotYetValid());
        // An unrelated RSA certificate must not verify.
        assertFalse(client.verifyCert(StandInKeys.b64(new StandInKeys().rsaCert)).isVerifyResult());
    }

    @Test
    public void randomsAreMadeLocally() {
        // OFFLINE has no server behind it, so both random calls pass only because they run
        // locally; genRandom(16) decodes to 16 bytes.
        assertEquals(16, Base64.getDecoder().decode(OFFLINE.genRandom(16)).length);
        // genRandomNumber(8) yields uppercase hex with at most 16 digits, two per byte; the lower
        // bound of 1 digit allows leading zeros to be dropped.
        String hex = OFFLINE.genRandomNumber(8);
        assertTrue(hex.matches("[0-9A-F]{1,16}"));
    }

    @Test
    public void addUsersAndReadThemBack() throws Exception {
        AddUserResult added = client.addTrustUser("Bob", "SF", "110101199001015678", "13900000000");
        // A trust user comes back with an auth code and a QR code string that ends with the new
        // MSSP ID.
        assertNotNull(added.getAuthCode());
        assertTrue(added.getUserQrCode().endsWith(added.getMsspId()));
        HashMap<String, String> ext = new HashMap<>();
        ext.put("dept", "legal");
        // The seven-argument overload also takes a channel ID, a DN string and an extension map;
        // the channel is read back through getUserInfo.
        String carol = client.addTrustUser("Carol", "SF", "110101199001019999", "13700000000", "ch-7", "O=Org", ext).getMsspId();
        assertEquals("ch-7", client.getUserInfo(carol).getChannelId());
        String anonymous = client.addAnonymousUser("Anon", "A-1", "13600000000").getMsspId();
        // An anonymous user is stored with personCreditType ANONYMOUS.
        assertEquals("ANONYMOUS", client.getUserInfo(anonymous).getPersonCreditType());

        UserInfoMessage bob = client.getUserInfo(added.getMsspId());
        assertEquals("Bob", bob.getUserName());
        assertEquals("110101199001015678", bob.getPersonCreditCode());
        // caId holds a certificate whose MSSP ID, as read by CertificateUtil, matches the ID
        // returned when the user was added.
        assertEquals(added.getMsspId(), CertificateUtil.getMSSPID(bob.getCaId()));
    }

    @Test
    public void anEmptyUserFieldIsRefusedBeforeSending() throws Exception {
        // Each row blanks one field, with null for the mobile number in the last row, and pairs it
        // with the exact message, including its run of three spaces.
        String[][] cases = {{"", "SF", "1", "2", "user name   is empty."}, {"a", "", "1", "2", "user idType   is empty."},
                {"a", "SF", "", "2", "user idCardNum   is empty."}, {"a", "SF", "1", null, "user mobile   is empty."}};
        for (String[] c : cases) {
            try {
                OFFLINE.addTrustUser(c[0], c[1], c[2], c[3]);
                fail();
            } catch (ClientException e) {
                assertEquals(c[4], e.getMessage());
            }
        }
    }

    @Test
    public void updateAndChangeUsersAsSeenThroughGetUserInfo() throws Exception {
        String id = addUser();
        // Updates mobile number, channel and DN with an empty extension map and three trailing
        // nulls, then checks that the channel changed.
        client.updateUserInfo(id, "13811111111", "ch-9", "O=New", new HashMap<String, String>(), null, null, null);
        assertEquals("ch-9", client.getUserInfo(id).getChannelId());
        assertTrue(client.changeUserMobile(id, "13822222222"));
        assertEquals("13822222222", client.getUserInfo(id).getMobilePhone());

        // A LOCKED user can no longer be read: getUserInfo fails with server error 1003.
        assertTrue(client.changeUserStatus(id, "LOCKED"));
        assertServerError(1003, id);
        // Setting the status back to NORMAL makes the user readable again, which the returned name
        // confirms.
        client.changeUserStatus(id, "NORMAL");
        assertEquals("Alice", client.getUserInfo(id).getUserName());

        // After deletion the server answers with 1002; the two-argument deleteUser with DELETED
        // has the same effect on a second user.
        assertTrue(client.deleteUser(id));
        assertServerError(1002, id);
        String other = addUser();
        assertTrue(client.deleteUser(other, "DELETED"));
        assertServerError(1002, other);
    }

    /**
     * Passes only when getUserInfo throws a ServerException with the given number; a success, or
     * any other exception, fails the test.
     */
    private static void assertServerError(int code, String msspID) throws Exception {
        try {
            client.getUserInfo(msspID);
            fail();
        } catch (ServerException e) {
            assertEquals(code, e.getErrorNum());
        }
    }

    @Test
    public void userSignaturesAreFetchedBySignIdAndVerifyAgainstTheirCertificate() throws Exception {
        String id = addUser();
        // signData4User returns a sign ID, not a signature; getSignData exchanges that ID for the
        // signature and the user's certificate.
        String plainId = client.signData4User("同意", "SM3withSM2", "请确认", id);
        MSSPSignResult plain = client.getSignData(plainId);
        // The signing certificate belongs to the user, since its MSSP ID matches.
        assertEquals(id, CertificateUtil.getMSSPID(plain.getSignCert()));
        assertTrue(sm2Verifies(plain.getSignCert(), "同意".getBytes("UTF-8"), plain.getSignResult()));

        MSSPSignResult bytes = client.getSignData(client.signByteData4User(new byte[]{7, 8, 9}, "SM3withSM2", "d", id));
        assertTrue(sm2Verifies(bytes.getSignCert(), new byte[]{7, 8, 9}, bytes.getSignResult()));
        // The hash is 32 zero bytes in Base64; verification feeds those bytes to SM3withSM2 as the
        // message, so the returned signature must cover them as data.
        String hash = Base64.getEncoder().encodeToString(new byte[32]);
        MSSPSignResult hashed = client.getSignData(client.signHash4User(hash, "SM3withSM2", "d", id));
        assertTrue(sm2Verifies(hashed.getSignCert(), new byte[32], hashed.getSignResult()));

        // signAuth4User names no user, and its result carries the server's own SM2 certificate.
        MSSPSignResult auth = client.getSignData(client.signAuth4User("login", "SM3withSM2", "d"));
        assertEquals(sm2Cert, auth.getSignCert());

        // An unknown sign ID gives server error 1004.
        try {
            client.getSignData("no-such-id");
            fail();
        } catch (ServerException e) {
            assertEquals(1004, e.getErrorNum());
        }
    }

    @Test
    public void signSealDataCarriesTheSealAndTheSignature() throws Exception {
        String signID = client.signData4User("盖章", "SM3withSM2", "d", addUser());
        // getSignSealData returns the user's seal image, Base64-encoded, together with the
        // signature result.
        SignSealResult ssr = client.getSignSealData(signID);
        assertNotNull(Base64.getDecoder().decode(ssr.getUserSeal().getSealImg()));
        // getSignSealData4ESS joins its fields with four backquotes: part 0 is the signature, part
        // 2 is the certificate, and the last part contains the seal image.
        String[] parts = client.getSignSealData4ESS(signID).split("````");
        assertEquals(ssr.getSignResult().getSignResult(), parts[0]);
        assertEquals(ssr.getSignResult().getSignCert(), parts[2]);
        assertTrue(parts[parts.length - 1].contains(ssr.getUserSeal().getSealImg()));
    }

    @Test
    public void batchSignsEveryItemAndKeepsTheGroup() throws Exception {
        String id = addUser();
        // Two items of one and two bytes; the second one is checked below, so getBatchSignData
        // must keep the items in order.
        List<ClientSignBean> items = Arrays.asList(bean(new byte[]{1}), bean(new byte[]{2, 3}));
        MSSPSignGroupResult group = client.batchSignData4User("SM3withSM2", "two files", id, items);
        assertEquals(2, group.getSignResultList().size());
        MSSPSignResult second = client.getBatchSignData(group.getSignGroupId()).getSignResultList().get(1);
        assertTrue(sm2Verifies(second.getSignCert(), new byte[]{2, 3}, second.getSignResult()));
        // Once the group is signed, its status reads FINISHED.
        assertEquals("FINISHED", client.getBatchSignStatus(group.getSignGroupId()));
        // The hash variant takes the same items and marks the group with data type HASH.
        assertEquals("HASH", client.batchSignHash4User("SM3withSM2", "h", id, items).getDataType());
        try {
            // An empty item list is refused with a ClientException.
            client.batchSignData4User("SM3withSM2", "none", id, Arrays.<ClientSignBean>asList());
            fail();
        } catch (ClientException e) {
            assertEquals("data to be sign is empty.", e.getMessage());
        }
    }

    /**
     * Wraps raw bytes as a ClientSignBean whose data is their Base64 text.
     */
    private static ClientSignBean bean(byte[] data) {
        ClientSignBean b = new ClientSignBean();
        b.setData(Base64.getEncoder().encodeToString(data));
        return b;
    }

    @Test
    public void enterpriseCallsCheckTheSignatureOverTheNonce() throws Exception {
        // Signs the nonce with the server's SM2 private key, which matches the certificate sent as
        // signCert, so the signature checks out over this nonce.
        byte[] nonce = "nonce-1".getBytes("UTF-8");
        Signature s = Signature.getInstance("SM3withSM2", "BC");
        s.initSign(server.keys.sm2.getPrivate());
        s.update(nonce);
        String signData = Base64.getEncoder().encodeToString(s.sign());

        ReqMessage seal = new ReqMessage();
        seal.setRuleNum("R-1");
        seal.setSignCert(sm2Cert);
        seal.setSignData(signData);
        // With the matching nonce the seal is found and named after the rule number R-1; with a
        // different nonce the signature no longer matches and the status is 6001.
        CloudRespMessage found = client.getEnterpriseSeal(seal, nonce);
        assertEquals("200", found.getStatusCode());
        assertEquals("R-1", found.getUserInfo().getUserSeal().getSealName());
        assertEquals("6001", client.getEnterpriseSeal(seal, "other".getBytes("UTF-8")).getStatusCode());

        ReqMessage add = new ReqMessage();
        UserInfoMessage info = new UserInfoMessage();
        info.setChannelId("ch-1");
        info.setTemplateNumList(Arrays.asList("T1"));
        add.setUserinfo(info);
        // addEnterpriseByKey carries the nonce inside the message as Base64 instead of as a
        // separate argument, and success yields an enterprise key ID.
        add.setNonce(Base64.getEncoder().encodeToString(nonce));
        add.setSignCert(sm2Cert);
        add.setSignData(signData);
        assertNotNull(client.addEnterpriseByKey(add).getUserInfo().getEnterpriseKeyID());

        // initAuth accepts an empty message and returns a sign ID.
        CloudRespMessage init = client.initAuth(new ReqMessage());
        assertEquals("200", init.getStatusCode());
        assertNotNull(init.getSignId());
    }

    @Test
    public void aVerifyResultOtherThanOneOrZeroIsAClientError() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back; the handler
        // answers every path with retCode 0 and VREIFYRESULT 2.
        HttpServer odd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        odd.createContext("/", ex -> {
            byte[] body = "{\"retCode\":0,\"data\":{\"VREIFYRESULT\":\"2\"}}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        odd.start();
        try {
            // A verify result of 2 is neither pass nor fail, so the client raises a
            // ClientException that names the value.
            MSSGClientMul.getInstance("http://127.0.0.1:" + odd.getAddress().getPort(), "app").verifySign(new byte[]{1}, new byte[]{2}, sm2Cert);
            fail();
        } catch (ClientException e) {
            assertEquals("MSSG return verifyresult [2]", e.getMessage());
        } finally {
            // stop(0) shuts the server down without delay, even when an assertion has failed.
            odd.stop(0);
        }
    }

    @Test
    public void timeOutProbePrintsTheHttpStatusAndTheRawReply() throws Exception {
        // Redirects System.out to a buffer so the probe's printout can be checked; the finally
        // block restores it even if the send throws.
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            HTTPClientTimeOutTest probe = new HTTPClientTimeOutTest("http://127.0.0.1:" + server.port);
            // A time-out of 5 is set before sending; an empty MSSGRequest is enough, because only
            // the printout is checked.
            probe.setTimeOut(5);
            probe.sendAndReceive(new MSSGRequest());
        } finally {
            System.setOut(stdout);
        }
        String printed = out.toString("UTF-8");
        // The printout must show HTTP status 200 and the raw reply, which carries retCode 1001 for
        // this empty request.
        assertTrue(printed, printed.contains("conn.getResponseCode()=200"));
        assertTrue(printed, printed.contains("sRes={") && printed.contains("\"retCode\":1001"));
    }
}
