package app.game;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

import javax.microedition.io.SocketConnection;

import javax.microedition.io.Connector;

/**
 * Login client that sends a JSON request over a raw socket connection
 * and parses the HTTP response by hand.
 * Server addresses come from LabelTable.
 */
public final class SocketRelay {

    // Never changes; only read by the always-false guards below
    private static int opaqueCheck;
    private static int[] intConstants;

    private static String emptyNameMessage;
    private static String requestPart3;
    private static String requestPart1;
    private static String requestPart2;
    private static String requestPart4;
    private static String jsonSeparator;
    private static String requestPart6;
    private static String endpointSuffix;
    private static String defaultErrorText;
    private static String errorPrefix;
    private static String successKey;
    private static String messageKey;
    private static String fallbackKeyName;
    private static String defaultResult;
    private static String statusKey;
    private static String nonceKey;
    private static String tokenKey;
    private static String errorNoStatus;
    private static String okCode;
    private static String errorHashMismatch;
    private static String errorNoToken;
    private static String keyNoSuffix;
    private static String noSuffixErrorMessage;
    private static String secondErrorCode;
    private static String secondErrorMessage;
    private static String thirdErrorCode;
    private static String thirdErrorMessage;
    private static String fourthErrorCode;
    private static String fifthErrorCode;
    private static String fifthErrorMessage;
    private static String sixthErrorCode;
    private static String sixthErrorMessage;
    private static String seventhErrorCode;
    private static String seventhErrorMessage;
    private static String eighthErrorCode;
    private static String eighthErrorMessage;
    private static String ninthErrorCode;
    private static String ninthErrorMessage;
    private static String tenthErrorCode;
    private static String tenthErrorMessage;
    private static String eleventhErrorCode;
    private static String eleventhErrorMessage;
    private static String twelfthErrorCode;
    private static String errorMsgUnknown;
    private static String noResponseMessage;
    private static String charsetName2;
    private static String connectionScheme;
    private static String requestHeaderA;
    private static String requestHeaderD;
    private static String requestHeaderC;
    private static String requestHeaderB;
    private static String requestHeaderE;
    private static String contentLengthHeader;
    private static String requestFooter;
    private static String charsetName;
    private static String noMarkerMessage;
    private static String chunkedMarker;
    private static String errorPrefixB;
    private static String appIdentifier;
    private static String encodedIntTable;

    static {
        if (opaqueCheck != opaqueCheck) {
            int ignored = opaqueCheck;
        }

        emptyNameMessage = decodeString(new byte[]{});
        requestPart3 = decodeString(new byte[]{});
        requestPart1 = decodeString(new byte[]{});
        requestPart2 = decodeString(new byte[]{});
        requestPart4 = decodeString(new byte[]{});
        jsonSeparator = decodeString(new byte[]{(byte)251, (byte)160, (byte)249, (byte)87, (byte)84, (byte)11, (byte)84, (byte)255, (byte)175, (byte)160, (byte)171, (byte)0, (byte)12, (byte)34, (byte)10});
        requestPart6 = decodeString(new byte[]{});
        endpointSuffix = decodeString(new byte[]{});
        defaultErrorText = decodeString(new byte[]{});
        errorPrefix = decodeString(new byte[]{
                (byte)210, (byte)252, (byte)88, (byte)145, (byte)67, (byte)0, (byte)225, (byte)225, (byte)221, (byte)20, (byte)54, (byte)202, (byte)10, (byte)248, (byte)97, (byte)186,
                (byte)188, (byte)51, (byte)15, (byte)81, (byte)144, (byte)175, (byte)65, (byte)7, (byte)171, (byte)203, (byte)186, (byte)206, (byte)14, (byte)91, (byte)119, (byte)138,
                (byte)20, (byte)20, (byte)18, (byte)96, (byte)112, (byte)146, (byte)65, (byte)89, (byte)54, (byte)93, (byte)146, (byte)55, (byte)152, (byte)188, (byte)12, (byte)84,
                (byte)196, (byte)196, (byte)35, (byte)48, (byte)23, (byte)247, (byte)88, (byte)164, (byte)27, (byte)53, (byte)164, (byte)243, (byte)127, (byte)79, (byte)178, (byte)3,
                (byte)203, (byte)187, (byte)161, (byte)139, (byte)76, (byte)153, (byte)197, (byte)68, (byte)51, (byte)59, (byte)213, (byte)152, (byte)13, (byte)236, (byte)21, (byte)51,
                (byte)237, (byte)247, (byte)14, (byte)139, (byte)224, (byte)23, (byte)184, (byte)4, (byte)87, (byte)85, (byte)176, (byte)228, (byte)245, (byte)90, (byte)234, (byte)30,
                (byte)220, (byte)242, (byte)132, (byte)64, (byte)49, (byte)45, (byte)232, (byte)126, (byte)73, (byte)94, (byte)185, (byte)185, (byte)84, (byte)153, (byte)174, (byte)63,
                (byte)23, (byte)52, (byte)29, (byte)205, (byte)210, (byte)233, (byte)229, (byte)10, (byte)158, (byte)109, (byte)130, (byte)45, (byte)40, (byte)1, (byte)242, (byte)187,
                (byte)188, (byte)145, (byte)242, (byte)226, (byte)145, (byte)200, (byte)97, (byte)119, (byte)46, (byte)46, (byte)21, (byte)91, (byte)66, (byte)11, (byte)200, (byte)54,
                (byte)223, (byte)228, (byte)194, (byte)178, (byte)79, (byte)10, (byte)127, (byte)13, (byte)228, (byte)209, (byte)197, (byte)171, (byte)178, (byte)169, (byte)146, (byte)223,
                (byte)149, (byte)57, (byte)86, (byte)13, (byte)113, (byte)186, (byte)60, (byte)159, (byte)72, (byte)71, (byte)181, (byte)250, (byte)109, (byte)205, (byte)61, (byte)45,
                (byte)70, (byte)68, (byte)171, (byte)176, (byte)232, (byte)119, (byte)216, (byte)36, (byte)98, (byte)45, (byte)194, (byte)127, (byte)26, (byte)206, (byte)137, (byte)240,
                (byte)130, (byte)29, (byte)106, (byte)253, (byte)131, (byte)218, (byte)92, (byte)215, (byte)232, (byte)4, (byte)96, (byte)222, (byte)30, (byte)75, (byte)136, (byte)130,
                (byte)36, (byte)36, (byte)98, (byte)250, (byte)166, (byte)155, (byte)192, (byte)132, (byte)195, (byte)214, (byte)90, (byte)29, (byte)72, (byte)98, (byte)210, (byte)146,
                (byte)213, (byte)27, (byte)0, (byte)4, (byte)177, (byte)237, (byte)194, (byte)78, (byte)61, (byte)5, (byte)245, (byte)172, (byte)159, (byte)89, (byte)46, (byte)232,
                (byte)136, (byte)214, (byte)189, (byte)16, (byte)18, (byte)54, (byte)251, (byte)18, (byte)45, (byte)196, (byte)6, (byte)245, (byte)90, (byte)144, (byte)49, (byte)137,
                (byte)114, (byte)230, (byte)255, (byte)105, (byte)208, (byte)244, (byte)120, (byte)255, (byte)106, (byte)126, (byte)97, (byte)209, (byte)175, (byte)188, (byte)148, (byte)95,
                (byte)101, (byte)171, (byte)144, (byte)148, (byte)33, (byte)74, (byte)245, (byte)147, (byte)5, (byte)144, (byte)119, (byte)206, (byte)242, (byte)222, (byte)182});
        successKey = decodeString(new byte[]{});
        messageKey = decodeString(new byte[]{(byte)176, (byte)255, (byte)168, (byte)80, (byte)80, (byte)0, (byte)166, (byte)0, (byte)7});
        fallbackKeyName = decodeString(new byte[]{});
        defaultResult = decodeString(new byte[]{});
        statusKey = decodeString(new byte[]{});
        nonceKey = decodeString(new byte[]{});
        tokenKey = decodeString(new byte[]{});
        errorNoStatus = decodeString(new byte[]{});
        okCode = decodeString(new byte[]{});
        errorHashMismatch = decodeString(new byte[]{});
        errorNoToken = decodeString(new byte[]{(byte)210, (byte)252, (byte)88, (byte)145, (byte)67, (byte)0, (byte)225, (byte)249, (byte)243, (byte)235, (byte)149, (byte)203, (byte)193, (byte)228, (byte)140, (byte)4, (byte)91, (byte)118, (byte)15, (byte)167, (byte)116, (byte)82, (byte)177, (byte)144, (byte)163, (byte)220, (byte)183, (byte)7, (byte)250, (byte)46, (byte)169, (byte)242, (byte)211, (byte)70, (byte)95, (byte)133, (byte)48, (byte)84, (byte)232, (byte)148, (byte)61, (byte)218, (byte)192, (byte)113, (byte)88, (byte)216, (byte)165, (byte)167});
        keyNoSuffix = decodeString(new byte[]{});
        noSuffixErrorMessage = decodeString(new byte[]{});
        secondErrorCode = decodeString(new byte[]{});
        secondErrorMessage = decodeString(new byte[]{});
        thirdErrorCode = decodeString(new byte[]{});
        thirdErrorMessage = decodeString(new byte[]{});
        fourthErrorCode = decodeString(new byte[]{});
        fifthErrorCode = decodeString(new byte[]{});
        fifthErrorMessage = decodeString(new byte[]{});
        sixthErrorCode = decodeString(new byte[]{});
        sixthErrorMessage = decodeString(new byte[]{});
        seventhErrorCode = decodeString(new byte[]{});
        seventhErrorMessage = decodeString(new byte[]{});
        eighthErrorCode = decodeString(new byte[]{});
        eighthErrorMessage = decodeString(new byte[]{(byte)89, (byte)196, (byte)88, (byte)160, (byte)17, (byte)28, (byte)4, (byte)169, (byte)30, (byte)174, (byte)109, (byte)209, (byte)175, (byte)188, (byte)148, (byte)95, (byte)107, (byte)171, (byte)145, (byte)112, (byte)115, (byte)9, (byte)254, (byte)7, (byte)171, (byte)195, (byte)188, (byte)220, (byte)250, (byte)208, (byte)189, (byte)88, (byte)93, (byte)64, (byte)248, (byte)115, (byte)163, (byte)160, (byte)65, (byte)72, (byte)204, (byte)201, (byte)220, (byte)190, (byte)111, (byte)107, (byte)168, (byte)108, (byte)253, (byte)226, (byte)111, (byte)223, (byte)214, (byte)248, (byte)165, (byte)111, (byte)225, (byte)48, (byte)215, (byte)171, (byte)107, (byte)79, (byte)178, (byte)83, (byte)44, (byte)59, (byte)32, (byte)0, (byte)81, (byte)205, (byte)226, (byte)110, (byte)83, (byte)101, (byte)213, (byte)132, (byte)13, (byte)237, (byte)193, (byte)141, (byte)63, (byte)250});
        ninthErrorCode = decodeString(new byte[]{});
        ninthErrorMessage = decodeString(new byte[]{});
        tenthErrorCode = decodeString(new byte[]{});
        tenthErrorMessage = decodeString(new byte[]{});
        eleventhErrorCode = decodeString(new byte[]{});
        eleventhErrorMessage = decodeString(new byte[]{(byte)210, (byte)252, (byte)88, (byte)145, (byte)67, (byte)0, (byte)225, (byte)232, (byte)86, (byte)61, (byte)50, (byte)187, (byte)10, (byte)253, (byte)97, (byte)185, (byte)142, (byte)56, (byte)15, (byte)191, (byte)224, (byte)164, (byte)34, (byte)143, (byte)56, (byte)78, (byte)143, (byte)21, (byte)53, (byte)154, (byte)166, (byte)242, (byte)235, (byte)70, (byte)20, (byte)221, (byte)165, (byte)161, (byte)130, (byte)241, (byte)137, (byte)30, (byte)193, (byte)249, (byte)20, (byte)43, (byte)121, (byte)237, (byte)247, (byte)235});
        twelfthErrorCode = decodeString(new byte[]{});
        errorMsgUnknown = decodeString(new byte[]{});
        noResponseMessage = decodeString(new byte[]{});
        charsetName2 = decodeString(new byte[]{});
        connectionScheme = decodeString(new byte[]{});
        requestHeaderA = decodeString(new byte[]{});
        requestHeaderD = decodeString(new byte[]{});
        requestHeaderC = decodeString(new byte[]{});
        requestHeaderB = decodeString(new byte[]{});
        requestHeaderE = decodeString(new byte[]{});
        contentLengthHeader = decodeString(new byte[]{});
        requestFooter = decodeString(new byte[]{});
        charsetName = decodeString(new byte[]{});
        noMarkerMessage = decodeString(new byte[]{});
        chunkedMarker = decodeString(new byte[]{});
        errorPrefixB = decodeString(new byte[]{});
        appIdentifier = decodeString(new byte[]{});
        encodedIntTable = decodeString(new byte[]{});

        initIntConstants();
    }

    /**
     * Result of the last login attempt.
     */
    public static String resultMessage = "";
    public static String sessionToken = "";

    private static volatile boolean ready = intConstants[0] != 0;

    public static volatile int sessionHash = intConstants[0];

    private static String lastError = "";

    private static final SecureRandom nonceRandom = new SecureRandom();

    /** Generates a nonce for the request. */
    static String generateNonce() {
        if (opaqueCheck != opaqueCheck) {
            int ignored = opaqueCheck;
        }
        return Long.toHexString(System.currentTimeMillis()) + Long.toHexString(nonceRandom.nextLong());
    }

    /**
     * Sends the request body to the given URL over a socket connection and reads the HTTP response.
     * Returns the response body (also when the status is outside the success range, which is then
     * noted in lastError), or null on failure with the error message stored in lastError.
     */
    static String sendRequest(final String url, final String jsonBody) {
        if (opaqueCheck != opaqueCheck) {
            int ignored = opaqueCheck;
        }
        SocketConnection conn = null;
        OutputStream os = null;
        InputStream is = null;

        final SocketConnection[] connections = new SocketConnection[intConstants[4]];
        final boolean[] doneFlags = new boolean[intConstants[4]];

        try {
            if (url == null || url.length() == 0) {
                lastError = noResponseMessage;
                return null;
            }
            int afterScheme = intConstants[0];
            int protoIdx = url.indexOf(intConstants[1]);
            if (protoIdx >= 0 && protoIdx + intConstants[5] < url.length()
                    && url.charAt(protoIdx + intConstants[4]) == intConstants[6]
                    && url.charAt(protoIdx + intConstants[5]) == intConstants[6]) {
                afterScheme = protoIdx + intConstants[7];
            }
            String afterProto = url.substring(afterScheme);

            String hostPort;
            String path;
            int slashIdx = afterProto.indexOf(intConstants[6]);
            if (slashIdx < 0) {
                hostPort = afterProto;
                path = "";
            } else {
                hostPort = afterProto.substring(intConstants[0], slashIdx);
                path = afterProto.substring(slashIdx);
            }

            String host;
            int port;
            int colonIdx = hostPort.indexOf(intConstants[1]);
            if (colonIdx < 0) {
                host = hostPort;
                port = intConstants[8];
            } else {
                host = hostPort.substring(intConstants[0], colonIdx);
                String portStr = hostPort.substring(colonIdx + intConstants[4]);
                port = Integer.parseInt(portStr);
            }

            final byte[] bodyBytes = jsonBody.getBytes(charsetName2);

            final String connUrl = new StringBuilder(connectionScheme).append(host).append(":").append(port).toString();

            conn = (SocketConnection) Connector.open(connUrl);
            connections[intConstants[0]] = conn;

            // Spawn a watchdog thread that closes the connection after 12 seconds
            new Thread(new Runnable() {
                private static int[] watchdogConstants;
                private static int watchdogOpaqueCheck;
                private static String watchdogTable;

                static {
                    initWatchdogStrings();
                    initWatchdogConstants();
                }

                @Override
                public void run() {
                    if (watchdogOpaqueCheck != watchdogOpaqueCheck) {
                        int ignored = watchdogOpaqueCheck;
                    }
                    long deadline = System.currentTimeMillis() + 12000L;
                    while (System.currentTimeMillis() < deadline) {
                        synchronized (doneFlags) {
                            if (doneFlags[watchdogConstants[0]]) return;
                        }
                        try { Thread.sleep(200L); } catch (Exception e) {}
                    }
                    synchronized (doneFlags) {
                        if (doneFlags[watchdogConstants[0]]) return;
                    }
                    try {
                        if (connections[watchdogConstants[0]] != null) {
                            connections[watchdogConstants[0]].close();
                        }
                    } catch (Exception e) {}
                }

                private static void initWatchdogStrings() {
                    if (watchdogOpaqueCheck != watchdogOpaqueCheck) {
                        int ignored = watchdogOpaqueCheck;
                    }
                    watchdogTable = decodeWatchdogString(new byte[]{(byte)233, (byte)41, (byte)16, (byte)15, (byte)0, (byte)0});
                }

                private static String decodeWatchdogString(byte[] b) {
                    if (watchdogOpaqueCheck != watchdogOpaqueCheck) {
                        int ignored = watchdogOpaqueCheck;
                    }
                    int len = b.length - 2; // last 2 bytes = checksum
                    byte[] d = new byte[len];
                    byte[] k = new byte[0];
                    for (int i = 0; i < len; i++) {
                        d[i] = (byte)(((b[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ (k[((i * 7) + 3) & 0x0F] & 0xFF)) - (k[i & 0x0F] & 0xFF) & 0xFF);
                    }
                    int c = 0;
                    for (int j = 0; j < len; j++) {
                        c = (c * 31 + (d[j] & 0xFF)) & 0xFFFF;
                    }
                    int expected = ((b[len] & 0xFF) << 8) | (b[len + 1] & 0xFF);
                    if (c != expected) return ""; // checksum mismatch
                    try {
                        return new String(d, 0, len, "UTF-8");
                    } catch (Exception e) {
                        return "";
                    }
                }

                private static void initWatchdogConstants() {
                    if (watchdogOpaqueCheck != watchdogOpaqueCheck) {
                        int ignored = watchdogOpaqueCheck;
                    }
                    String table = watchdogTable;
                    int count = table.length() / 4;
                    watchdogConstants = new int[count];
                    for (int index = 0; index < count; index++) {
                        watchdogConstants[index] = (table.charAt(index * 4) << 24)
                                | (table.charAt(index * 4 + 1) << 16)
                                | (table.charAt(index * 4 + 2) << 8)
                                | table.charAt(index * 4 + 3);
                    }
                }
            }).start();

            os = conn.openOutputStream();

            StringBuffer sb = new StringBuffer();
            sb.append(requestHeaderA).append(path).append(requestHeaderD);
            sb.append(requestHeaderC).append(host).append("");
            sb.append(requestHeaderB);
            sb.append(requestHeaderE);
            sb.append(contentLengthHeader).append(bodyBytes.length).append("");
            sb.append(requestFooter);
            sb.append("");
            os.write(sb.toString().getBytes(charsetName));
            os.write(bodyBytes);
            os.flush();

            is = conn.openInputStream();
            ByteArrayOutputStream allData = new ByteArrayOutputStream();
            byte[] tmp = new byte[intConstants[9]];
            int rc;
            while ((rc = is.read(tmp)) != intConstants[10]) {
                allData.write(tmp, intConstants[0], rc);
            }
            byte[] raw = allData.toByteArray();

            // Find the end of the headers
            int hEnd = intConstants[10];
            for (int i = intConstants[0]; i + intConstants[7] < raw.length; i++) {
                if (raw[i] == intConstants[11] && raw[i+intConstants[4]] == intConstants[12]
                        && raw[i+intConstants[5]] == intConstants[11] && raw[i+intConstants[7]] == intConstants[12]) {
                    hEnd = i;
                    break;
                }
            }
            if (hEnd < 0) {
                lastError = noMarkerMessage;
                return null;
            }

            String headers = new String(raw, intConstants[0], hEnd, charsetName);

            // Parse HTTP status code
            int statusCode = intConstants[0];
            int spIdx = headers.indexOf(intConstants[13]);
            if (spIdx >= 0) {
                int spIdx2 = headers.indexOf(intConstants[13], spIdx + intConstants[4]);
                String codeStr;
                if (spIdx2 > spIdx) {
                    codeStr = headers.substring(spIdx + intConstants[4], spIdx2);
                } else {
                    codeStr = headers.substring(spIdx + intConstants[4]);
                }
                try { statusCode = Integer.parseInt(codeStr.trim()); } catch (Exception e) {}
            }

            // Check if chunked
            boolean chunked = (headers.toLowerCase().indexOf(chunkedMarker) >= 0 ? intConstants[4] : intConstants[0]) != 0;

            int bodyStart = hEnd + intConstants[14];
            byte[] bodyData;

            if (chunked) {
                ByteArrayOutputStream chunkBuf = new ByteArrayOutputStream();
                int pos = bodyStart;
                while (pos < raw.length) {
                    int lineEnd = pos;
                    while (lineEnd + intConstants[4] < raw.length && !(raw[lineEnd] == intConstants[11] && raw[lineEnd+intConstants[4]] == intConstants[12])) {
                        lineEnd++;
                    }
                    String chunkSizeStr = new String(raw, pos, lineEnd - pos, charsetName);
                    int semiIdx = chunkSizeStr.indexOf(intConstants[15]);
                    if (semiIdx >= 0) chunkSizeStr = chunkSizeStr.substring(intConstants[0], semiIdx);
                    int chunkSize;
                    try { chunkSize = Integer.parseInt(chunkSizeStr.trim(), intConstants[16]); } catch (Exception e) { break; }
                    pos = lineEnd + intConstants[5];
                    if (chunkSize == 0) break;
                    if (pos + chunkSize > raw.length) chunkSize = raw.length - pos;
                    chunkBuf.write(raw, pos, chunkSize);
                    pos += chunkSize + intConstants[5];
                }
                bodyData = chunkBuf.toByteArray();
            } else {
                bodyData = new byte[raw.length - bodyStart];
                System.arraycopy(raw, bodyStart, bodyData, intConstants[0], bodyData.length);
            }

            String body = new String(bodyData, charsetName2);

            if (statusCode >= intConstants[17] && statusCode < intConstants[18]) {
                return body;
            }

            lastError = errorPrefixB.concat(String.valueOf(statusCode));
            return body;
        } catch (Exception e) {
            String typeName = e.getClass().getName();
            int dotIdx = typeName.lastIndexOf(intConstants[19]);
            if (dotIdx >= 0) typeName = typeName.substring(dotIdx + intConstants[4]);
            String msg = e.getMessage();
            lastError = typeName + (msg != null ? ": ".concat(String.valueOf(msg)) : "");
            return null;
        } finally {
            synchronized (doneFlags) {
                doneFlags[intConstants[0]] = intConstants[4] != 0;
            }
            try { if (is != null) is.close(); } catch (Exception e) {}
            try { if (os != null) os.close(); } catch (Exception e) {}
            try { if (conn != null) conn.close(); } catch (Exception e) {}
        }
    }

    private static String mapErrorCode(String code) {
        if (opaqueCheck != opaqueCheck) {
            int ignored = opaqueCheck;
        }
        if (keyNoSuffix.equals(code)) return noSuffixErrorMessage;
        if (secondErrorCode.equals(code)) return secondErrorMessage;
        if (thirdErrorCode.equals(code)) return thirdErrorMessage;
        if (fourthErrorCode.equals(code)) return emptyNameMessage;
        if (fifthErrorCode.equals(code)) return fifthErrorMessage;
        if (sixthErrorCode.equals(code)) return sixthErrorMessage;
        if (seventhErrorCode.equals(code)) return seventhErrorMessage;
        if (eighthErrorCode.equals(code)) return eighthErrorMessage;
        if (ninthErrorCode.equals(code)) return ninthErrorMessage;
        if (tenthErrorCode.equals(code)) return tenthErrorMessage;
        if (eleventhErrorCode.equals(code)) return eleventhErrorMessage;
        if (twelfthErrorCode.equals(code)) return eighthErrorMessage;
        return errorMsgUnknown;
    }

    static String getAppId() {
        if (opaqueCheck != opaqueCheck) {
            int ignored = opaqueCheck;
        }
        return appIdentifier;
    }

    public static boolean queryAndParse(final String name) {
        if (opaqueCheck != opaqueCheck) {
            int ignored = opaqueCheck;
        }
        resultMessage = "";
        ready = intConstants[0] != 0;

        if (name == null || name.trim().length() == 0) {
            resultMessage = emptyNameMessage;
            return intConstants[0] != 0;
        }

        String deviceId = DeviceIdentifier.getDeviceId();
        String appId = getAppId();

        String nonce = generateNonce();
        String appId_hardcoded = requestPart3;

        final String body = new StringBuilder(requestPart1)
                .append(escapeJson(name.trim())).append(requestPart2)
                .append(escapeJson(deviceId)).append(requestPart4)
                .append(appId).append(jsonSeparator).append(appId_hardcoded).append(requestPart6).append(nonce).append("\"}").toString();

        String[] servers = LabelTable.copyLabels();
        String response = null;
        for (int i = intConstants[0]; i < servers.length; i++) {
            response = sendRequest(servers[i] + endpointSuffix, body);
            if (response != null && response.length() > 0) break;
        }

        if (response == null || response.length() == 0) {
            String err = (lastError != null && lastError.length() > 0) ? lastError : defaultErrorText;

            // Keep only the text before the first separator
            int portIdx = err.indexOf(intConstants[1]);
            if (portIdx > 0) {
                err = err.substring(intConstants[0], portIdx);
            }

            resultMessage = new StringBuilder(errorPrefix).append(err).append(")").toString();
            return intConstants[0] != 0;
        }

        String flag = extractJsonValue(response, successKey);
        if (flag != null && flag.length() > 0) {
            String tokenValue = extractJsonValue(response, messageKey);
            if (tokenValue == null || tokenValue.length() == 0) {
                tokenValue = extractJsonValue(response, fallbackKeyName);
            }
            resultMessage = (tokenValue != null && tokenValue.length() > 0) ? tokenValue : defaultResult;
            return intConstants[0] != 0;
        }

        String type = extractJsonValue(response, statusKey);
        String nonceEcho = extractJsonValue(response, nonceKey);
        String tokenFallback = extractJsonValue(response, tokenKey);
        String messageFallback = extractJsonValue(response, messageKey);

        if (type == null) {
            resultMessage = errorNoStatus;
            return intConstants[0] != 0;
        }

        if (!okCode.equals(type)) {
            resultMessage = (messageFallback != null && messageFallback.length() > 0) ? messageFallback : mapErrorCode(type);
            return intConstants[0] != 0;
        }

        if (!nonce.equals(nonceEcho)) {
            resultMessage = errorHashMismatch;
            return intConstants[0] != 0;
        }

        int hash = (nonce.hashCode() * intConstants[2]) + nonceEcho.hashCode() ^ intConstants[3];
        sessionHash = (hash == 0) ? intConstants[4] : hash;

        if (tokenFallback == null || tokenFallback.length() == 0) {
            resultMessage = errorNoToken;
            return intConstants[0] != 0;
        }

        sessionToken = tokenFallback;
        ready = intConstants[4] != 0;
        return intConstants[4] != 0;
    }

    private static String decodeString(byte[] b) {
        if (opaqueCheck != opaqueCheck) {
            int ignored = opaqueCheck;
        }
        int len = b.length - 2; // last 2 bytes = checksum
        byte[] d = new byte[len];
        byte[] k = new byte[0];
        for (int i = 0; i < len; i++) {
            d[i] = (byte)(((b[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ (k[((i * 7) + 3) & 0x0F] & 0xFF)) - (k[i & 0x0F] & 0xFF) & 0xFF);
        }
        int c = 0;
        for (int j = 0; j < len; j++) {
            c = (c * 31 + (d[j] & 0xFF)) & 0xFFFF;
        }
        int expected = ((b[len] & 0xFF) << 8) | (b[len + 1] & 0xFF);
        if (c != expected) return ""; // checksum mismatch
        try {
            return new String(d, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    static String escapeJson(String s) {
        if (opaqueCheck != opaqueCheck) {
            int ignored = opaqueCheck;
        }
        if (s == null) return "";
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    // -------------------------------------------------------------------------
    // Minimal JSON value lookup
    // -------------------------------------------------------------------------

    public static String extractJsonValue(String json, String key) {
        if (opaqueCheck != opaqueCheck) {
            int ignored = opaqueCheck;
        }
        if (json == null || key == null) return null;

        String searchKey = new StringBuilder("\"").append(key).append("\"").toString();
        int startIdx = json.indexOf(searchKey);
        if (startIdx < 0) return null;

        int colonIdx = json.indexOf(intConstants[1], startIdx + searchKey.length());
        if (colonIdx < 0) return null;

        int valueStart = colonIdx + 1;
        while (valueStart < json.length() && json.charAt(valueStart) == intConstants[13]) {
            valueStart++;
        }
        if (valueStart >= json.length()) return null;

        char firstChar = json.charAt(valueStart);

        if (firstChar == intConstants[20]) {
            int end = valueStart + intConstants[4];
            while (end < json.length()) {
                char c = json.charAt(end);
                if (c == intConstants[20]) break;
                if (c == intConstants[21]) end++;
                end++;
            }
            if (end >= json.length()) return null;
            return json.substring(valueStart + intConstants[4], end);
        }

        if (firstChar == intConstants[22] || firstChar == intConstants[23]) {
            int end = json.indexOf(intConstants[24], valueStart);
            int braceEnd = json.indexOf(intConstants[25], valueStart);
            if (end < 0) {
                end = braceEnd;
            } else if (braceEnd >= 0 && braceEnd < end) {
                end = braceEnd;
            }
            return json.substring(valueStart, end).trim();
        }

        int end = valueStart;
        while (end < json.length() && json.charAt(end) != intConstants[24] && json.charAt(end) != intConstants[25]) {
            end++;
        }
        return json.substring(valueStart, end).trim();
    }

    private static void initIntConstants() {
        if (opaqueCheck != opaqueCheck) {
            int ignored = opaqueCheck;
        }
        // Every 4 chars of the decoded table form one int
        String table = encodedIntTable;
        int count = table.length() / 4;
        intConstants = new int[count];
        for (int index = 0; index < count; index++) {
            intConstants[index] = (table.charAt(index * 4) << 24)
                     | (table.charAt(index * 4 + 1) << 16)
                     | (table.charAt(index * 4 + 2) << 8)
                     | table.charAt(index * 4 + 3);
        }
    }
}
