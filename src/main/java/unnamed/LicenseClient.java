/*
 * Verifies a license key against a remote server over a hand-built HTTP request on a raw socket.
 * checkLicense builds a JSON body from the key, a device id, a client id and a fresh nonce, and
 * passes it to sendRequest for each server in turn. It then reads fields from the reply with
 * extractJsonValue and requires the server to echo the nonce before it stores the token. All text
 * and numeric constants come from encoded byte arrays through decodeString at class load, so
 * initStrings and initNumbers must run before anything reads them. Results reach callers through
 * shared static fields.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.SocketConnection;

import lib.Connector;

/**
 * All state is static and unsynchronized, so concurrent checkLicense calls share and overwrite
 * resultText, token, sessionHash, succeeded and lastErrorMessage.
 */
public final class LicenseClient {

    /**
     * Reset to empty at the start of every checkLicense call and set on each failing exit; the
     * success path leaves it empty.
     */
    public static String resultText;

    /**
     * Assigned only on the success path, so a failed check leaves the previous token in place.
     */
    public static String token;

    /**
     * Written only after the nonce echo matches, and derived from both nonce hash codes; volatile
     * so other threads read the latest value.
     */
    public static volatile int  sessionHash;

    /**
     * Tracks the outcome of checkLicense: reset from numbers[0] on entry and set from numbers[4]
     * only on the success path.
     */
    private static volatile boolean succeeded;

    /**
     * Integer table used throughout for indices, character codes, the default port, the buffer
     * size and status bounds; filled by initNumbers, and every method depends on it existing.
     */
    private static int[] numbers;

    /**
     * Source text for numbers; assigned in initStrings and read once by initNumbers.
     */
    private static String numbersEncoded;

    // Packs the decoded table four chars per int.
    private static void initNumbers() {
        // Each int ORs the char codes at 4i to 4i+3, shifted by 24, 16, 8 and 0, so codes 0, 0, 1,
        // 2 give 258; when the length is not a multiple of four, the trailing one to three chars
        // are dropped.
        String s = numbersEncoded;
        int count = s.length() / 4;
        numbers = new int[count];
        for (int i = 0; i < count; i++) { numbers[i]=(s.charAt(i*4)<<24)|(s.charAt(i*4+1)<<16)|(s.charAt(i*4+2)<<8)|(s.charAt(i*4+3)); }
    }

    static {
        // Order matters here: initStrings sets numbersEncoded, initNumbers reads it, and the last
        // two assignments read numbers[0]. The string fields declared further down have no
        // initializers, so Java's textual initialization order does not overwrite what initStrings
        // assigned.
        initStrings();
        initNumbers();
        token        = "";
        resultText   = "";
        succeeded    = numbers[0] != 0;
        sessionHash  = numbers[0];
    }

    /**
     * Holds text from the most recent sendRequest failure or out-of-range status; checkLicense
     * never clears it, so the detail it reports can come from an earlier call.
     */
    private static String lastErrorMessage = "";

    /**
     * The success result comes only from the final statement, which yields numbers[4] != 0; every
     * earlier exit sets resultText and returns numbers[0] != 0. The tests run in this order: blank
     * key, no usable response, a non-empty keyDirectValue field, missing status, status not equal
     * to statusOkValue, nonce not echoed, and missing token.
     */
    public static boolean checkLicense(String key) {
        resultText  = "";
        succeeded   = numbers[0] != 0;
        // A null key, or one that is only whitespace, never reaches the network.
        if (key == null || key.trim().length() == 0) {
            resultText = emptyText;
            return numbers[0] != 0;
        }

        String deviceId = DeviceIdProvider.getDeviceId();
        String clientId = getClientId();
        String nonce    = generateNonce();
        String nonceRaw = nonce;

        // The key and device id pass through escapeJson, while clientId and nonce are inserted as
        // they are; the nonce holds only hex digits, so it cannot break the quoting.
        String json = jsonPrefix
                + escapeJson(key.trim())
                + jsonMidA
                + escapeJson(deviceId)
                + jsonMidB
                + clientId
                + jsonMidC
                + emptyParam
                + jsonMidD
                + nonce
                + "\"}";

        // Try each server until one returns a non-empty response.
        String response = null;
        // sendRequest returns null on any failure, so the loop moves on after exceptions as well
        // as after empty bodies. It starts at index numbers[0].
        String[] domains = StringTable4.copyEntries();
        for (int di = numbers[0]; di < domains.length; di++) {
            String url = domains[di] + pathSuffix;
            response = sendRequest(url, json);
            if (response != null && response.length() > 0) {
                break;
            }
        }

        if (response == null || response.length() == 0) {
            // Falls back to noErrorText when no failure text was recorded, then cuts detail at the
            // first char equal to numbers[1], provided that char occurs past position 0.
            String detail = lastErrorMessage != null && lastErrorMessage.length() > 0
                    ? lastErrorMessage : noErrorText;
            int p = detail.indexOf(numbers[1]);
            if (p > 0) {
                detail = detail.substring(numbers[0], p);
            }
            resultText = errorPrefix + detail + ")";
            return numbers[0] != 0;
        }

        // A non-empty keyDirectValue field bypasses the status check: resultText becomes the
        // reply's keyMessage text, else its keyAltValue text, else defaultResult, and the call
        // fails.
        String _statusRaw = extractJsonValue(response, keyDirectValue);
        String status  = (_statusRaw != null && _statusRaw.length() > 0) ? _statusRaw : null;
        if (status != null) {

            String msg = extractJsonValue(response, keyMessage);
            if (msg == null || msg.length() == 0) {
                msg = extractJsonValue(response, keyAltValue);
            }
            resultText = (msg != null && msg.length() > 0) ? msg : defaultResult;
            return numbers[0] != 0;
        }

        // All four fields are read before any test so that both the non-OK branch and the nonce
        // check can use them; each is null when its key is absent.
        status          = extractJsonValue(response, keyStatus);
        String echoNonce = extractJsonValue(response, keyCheck);
        String tokenRaw  = extractJsonValue(response, keyToken);
        String errorMsg  = extractJsonValue(response, keyMessage);

        if (status == null) {
            resultText = missingStatusText;
            return numbers[0] != 0;
        }

        if (!statusOkValue.equals(status)) {
            resultText = (errorMsg != null && errorMsg.length() > 0)
                    ? errorMsg : resolveFallback(status);
            return numbers[0] != 0;
        }

        // nonceRaw is never null, so this equals also rejects a missing echo and guarantees that
        // echoNonce is non-null for the hashCode call below.
        if (!nonceRaw.equals(echoNonce)) {
            resultText = mismatchText;
            return numbers[0] != 0;
        }

        // Java precedence makes this ((nonceRaw.hashCode() * numbers[2]) + echoNonce.hashCode()) ^
        // numbers[3], with int overflow wrapping. The strings are equal here, so both hash codes
        // share one value h; h = 10 gives (10 * numbers[2] + 10) ^ numbers[3].
        int session = nonceRaw.hashCode() * numbers[2] + echoNonce.hashCode() ^ numbers[3];
        // A computed 0 is replaced with numbers[4], the same value whose non-zeroness marks
        // success below.
        if (session == 0) session = numbers[4];
        sessionHash = session;

        // The token is checked after sessionHash has been updated, so a reply that lacks only its
        // token still changes sessionHash.
        if (tokenRaw == null || tokenRaw.length() == 0) {
            resultText = missingTokenText;
            return numbers[0] != 0;
        }

        token     = tokenRaw;
        succeeded = numbers[4] != 0;
        return numbers[4] != 0;
    }

    /**
     * Returns the decoded body, or null with lastErrorMessage set when the URL is empty, no header
     * terminator appears, or any exception occurs. Reading stops only when is.read returns
     * numbers[10], so the whole response is buffered before parsing starts.
     */
    static String sendRequest(String urlStr, String body) {
        SocketConnection sc  = null;
        OutputStream     os  = null;
        InputStream      is  = null;
        String           result = null;

        // Arrays of length numbers[4] let the anonymous Runnable share mutable state through final
        // locals, which is all an inner class may capture; _done also serves as the lock for both
        // threads.
        final SocketConnection[] _sc = new SocketConnection[numbers[4]];
        final boolean[] _done = new boolean[numbers[4]];

        try {
            if (urlStr == null || urlStr.length() == 0) {
                lastErrorMessage = emptyUrlError;
                return null;
            }

            // The scheme is skipped only when the first numbers[1] char is followed at offsets
            // numbers[4] and numbers[5] by chars equal to numbers[6], and parsing then resumes at
            // offset numbers[7]. Otherwise the whole string is read as host, port and path.
            int schPos = urlStr.indexOf(numbers[1]);
            int afterScheme = numbers[0];
            if (schPos >= 0 && schPos + numbers[5] < urlStr.length()
                    && urlStr.charAt(schPos + numbers[4]) == numbers[6]
                    && urlStr.charAt(schPos + numbers[5]) == numbers[6]) {
                afterScheme = schPos + numbers[7];
            }
            String rest = urlStr.substring(afterScheme);
            String hostPort;
            String path;
            // The path keeps its leading numbers[6] char; when there is none, the path is empty.
            int slash = rest.indexOf(numbers[6]);
            if (slash < 0) {
                hostPort = rest;
                path     = "";
            } else {
                hostPort = rest.substring(numbers[0], slash);
                path     = rest.substring(slash);
            }
            String host;
            int port;
            // Without a numbers[1] separator the port is numbers[8]; a non-numeric port throws
            // NumberFormatException, which the catch block records.
            int colon = hostPort.indexOf(numbers[1]);
            if (colon < 0) {
                host = hostPort;
                port = numbers[8];
            } else {
                host = hostPort.substring(numbers[0], colon);
                port = Integer.parseInt(hostPort.substring(colon + numbers[4]));
            }
            byte[] bodyBytes = body.getBytes(charsetName);
            String connStr = socketScheme + host + ":" + port;
            sc = (SocketConnection) Connector.open(connStr);
            // Storing the connection in _sc before the watchdog starts lets the watchdog close it.
            _sc[numbers[0]] = sc;

            // Closes the connection if the request is still running after 12 seconds.
            new Thread(new Runnable() {
                private static int[] taskNumbers;

                static {
                    String s = decodeString(new byte[]{-23, 41, 16, 15, 0, 0});
                    int count = s.length() / 4;
                    taskNumbers = new int[count];
                    for (int i = 0; i < count; i++) {
                        taskNumbers[i] = (s.charAt(i*4)<<24)|(s.charAt(i*4+1)<<16)|(s.charAt(i*4+2)<<8)|(s.charAt(i*4+3));
                    }
                }

                @Override
                public void run() {
                    // Polls every 200 ms for up to 12000 ms and returns once the finally block of
                    // sendRequest sets _done; the check after the loop covers completion during
                    // the last sleep.
                    long deadline = System.currentTimeMillis() + 12000L;
                    while (System.currentTimeMillis() < deadline) {
                        synchronized (_done) { if (_done[taskNumbers[0]]) { return; } }
                        try { Thread.sleep(200L); } catch (Exception e) {}
                    }
                    synchronized (_done) { if (_done[taskNumbers[0]]) { return; } }
                    // Close failures are ignored here; the finally block in sendRequest also
                    // closes sc, so the connection can be closed twice.
                    try { if (_sc[taskNumbers[0]] != null) { _sc[taskNumbers[0]].close(); } } catch (Exception e) {}
                }
            }).start();

            // The request text is encoded with responseCharset and the body with charsetName; the
            // length header uses the body's byte count, not its char count.
            os = sc.openOutputStream();
            StringBuffer req = new StringBuffer();
            req.append(httpMethodPrefix).append(path).append(httpVersionSuffix);
            req.append(hostHeaderPrefix).append(host).append("");
            req.append(contentHeaderA);                     req.append(contentHeaderB);            req.append(contentLengthPrefix).append(bodyBytes.length).append("");
            req.append(headerEnd);
            req.append("");
            os.write(req.toString().getBytes(responseCharset));
            os.write(bodyBytes);
            os.flush();

            is = sc.openInputStream();

            java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
            // The buffer size is numbers[9]; each pass appends exactly the read bytes.
            byte[] buf  = new byte[numbers[9]];
            int    read;
            while ((read = is.read(buf)) != numbers[10]) {
                baos.write(buf, numbers[0], read);
            }
            byte[] raw = baos.toByteArray();

            // Locate the blank line that ends the response headers.
            int headerEnd = numbers[10];
            // The bound i + numbers[7] < raw.length keeps the four-byte comparison inside the
            // array. When nothing matches, headerEnd keeps numbers[10], and the test below treats
            // any negative value as a missing body.
            for (int i = numbers[0]; i + numbers[7] < raw.length; i++) {
                if (raw[i] == numbers[11] && raw[i + numbers[4]] == numbers[12]
                        && raw[i + numbers[5]] == numbers[11] && raw[i + numbers[7]] == numbers[12]) {
                    headerEnd = i;
                    break;
                }
            }
            if (headerEnd < 0) {
                lastErrorMessage = noBodyError;
                return null;
            }
            String headerStr = new String(raw, numbers[0], headerEnd, responseCharset);
            int httpStatus = numbers[0];
            // The status code is the text between the first numbers[13] char and the next one, or
            // the end of the headers; if parsing fails, httpStatus stays numbers[0].
            int hsSp = headerStr.indexOf(numbers[13]);
            if (hsSp >= 0) {
                int hsEnd = headerStr.indexOf(numbers[13], hsSp + numbers[4]);
                String codeStr = (hsEnd > hsSp)
                        ? headerStr.substring(hsSp + numbers[4], hsEnd)
                        : headerStr.substring(hsSp + numbers[4]);
                try { httpStatus = Integer.parseInt(codeStr.trim()); } catch (Exception e) {}
            }
            final int DEBUG_HTTP_STATUS = httpStatus;
            // Matches chunkedMarker anywhere in the lower-cased headers, not only in one specific
            // header line.
            boolean chunked = (headerStr.toLowerCase().indexOf(chunkedMarker) >= 0 ? numbers[4] : numbers[0]) != 0;

            byte[] bodyBytes2;
            // The body starts numbers[14] bytes after headerEnd.
            int bodyStart = headerEnd + numbers[14];
            if (chunked) {

                // Chunked transfer encoding: a size line followed by that many bytes, until size 0.
                java.io.ByteArrayOutputStream decoded = new java.io.ByteArrayOutputStream();
                int pos = bodyStart;
                while (pos < raw.length) {

                    int crlf = pos;
                    // Finds the next numbers[11], numbers[12] pair from pos. If none exists, crlf
                    // ends one past the last index scanned; if the loop never runs, crlf stays at
                    // pos.
                    for (int i = pos; i + numbers[4] < raw.length; i++) {
                        if (raw[i] == numbers[11] && raw[i + numbers[4]] == numbers[12]) { crlf = i; break; }
                        crlf = i + numbers[4];
                    }
                    String sizeLine = new String(raw, pos, crlf - pos, responseCharset);

                    // Text after a numbers[15] char is dropped before the size is parsed with
                    // radix numbers[16]; an unparseable size line ends decoding and keeps what was
                    // already gathered.
                    int semi = sizeLine.indexOf(numbers[15]);
                    if (semi >= 0) sizeLine = sizeLine.substring(numbers[0], semi);
                    int chunkSize;
                    try { chunkSize = Integer.parseInt(sizeLine.trim(), numbers[16]); }
                    catch (Exception e) { break; }
                    if (chunkSize == 0) break;
                    int dataStart = crlf + numbers[5];
                    // A chunk that claims more bytes than were received is clamped to the bytes
                    // that remain.
                    if (dataStart + chunkSize > raw.length) chunkSize = raw.length - dataStart;
                    decoded.write(raw, dataStart, chunkSize);
                    // Skips the chunk data plus numbers[5] trailing bytes to reach the next size
                    // line.
                    pos = dataStart + chunkSize + numbers[5];
                }
                bodyBytes2 = decoded.toByteArray();
            } else {
                // Without chunking, every byte after the headers belongs to the body.
                bodyBytes2 = new byte[raw.length - bodyStart];
                System.arraycopy(raw, bodyStart, bodyBytes2, numbers[0], bodyBytes2.length);
            }
            String bodyStr = new String(bodyBytes2, charsetName);

            // An unexpected status is recorded, but the body is still returned.
            if (DEBUG_HTTP_STATUS < numbers[17] || DEBUG_HTTP_STATUS >= numbers[18]) {
                lastErrorMessage = statusErrorPrefix + DEBUG_HTTP_STATUS;
            }
            result = bodyStr;

        } catch (Exception e) {

            // Keeps only the part of the class name after its last numbers[19] char, then appends
            // ": " and the message when there is one.
            String ename = e.getClass().getName();
            int dot = ename.lastIndexOf(numbers[19]);
            if (dot >= 0) ename = ename.substring(dot + numbers[4]);
            String emsg = e.getMessage();
            lastErrorMessage = ename + (emsg != null ? ": " + emsg : "");
            result = null;
        } finally {

            // Setting _done under its lock before closing makes the watchdog exit without touching
            // the connection; each close has its own try so that one failure does not skip the
            // others.
            synchronized (_done) { _done[numbers[0]] = numbers[4] != 0; }
            try { if (is != null) is.close(); } catch (Exception e2) {}
            try { if (os != null) os.close(); } catch (Exception e2) {}
            try { if (sc != null) sc.close(); } catch (Exception e2) {}
        }

        return result;
    }

    /**
     * Assigns every text constant, numbersEncoded included, so it must run before initNumbers and
     * before any method; a value whose checksum fails becomes an empty string.
     */
    private static void initStrings() {
        emptyText = decodeString(new byte[]{});
        emptyParam = decodeString(new byte[]{});
        jsonPrefix = decodeString(new byte[]{});
        jsonMidA = decodeString(new byte[]{});
        jsonMidB = decodeString(new byte[]{});
        jsonMidC = decodeString(new byte[]{-5,-96,-7,87,84,11,84,-1,-81,-96,-85,0,12,34,10});
        jsonMidD = decodeString(new byte[]{});
        pathSuffix = decodeString(new byte[]{});
        noErrorText = decodeString(new byte[]{});
        errorPrefix = decodeString(new byte[]{
                -46,-4,88,-111,67,0,-31,-31,-35,20,
                54,-54,10,-8,97,-70,-68,51,15,81,
                -112,-81,65,7,-85,-53,-70,-50,14,91,
                119,-118,20,20,18,96,112,-110,65,89,
                54,93,-110,55,-104,-68,12,84,-60,-60,
                35,48,23,-9,88,-92,27,53,-92,-13,
                127,79,-78,3,-53,-69,-95,-117,76,-103,
                -59,68,51,59,-43,-104,13,-20,21,51,
                -19,-9,14,-117,-32,23,-72,4,87,85,
                -80,-28,-11,90,-22,30,-36,-14,-124,64,
                49,45,-24,126,73,94,-71,-71,84,-103,
                -82,63,23,52,29,-51,-46,-23,-27,10,
                -98,109,-126,45,40,1,-14,-69,-68,-111,
                -14,-30,-111,-56,97,119,46,46,21,91,
                66,11,-56,54,-33,-28,-62,-78,79,10,
                127,13,-28,-47,-59,-85,-78,-87,-110,-33,
                -107,57,86,13,113,-70,60,-97,72,71,
                -75,-6,109,-51,61,45,70,68,-85,-80,
                -24,119,-40,36,98,45,-62,127,26,-50,
                -119,-16,-126,29,106,-3,-125,-38,92,-41,
                -24,4,96,-34,30,75,-120,-126,36,36,
                98,-6,-90,-101,-64,-124,-61,-42,90,29,
                72,98,-46,-110,-43,27,0,4,-79,-19,
                -62,78,61,5,-11,-84,-97,89,46,-24,
                -120,-42,-67,16,18,54,-5,18,45,-60,
                6,-11,90,-112,49,-119,114,-26,-1,105,
                -48,-12,120,-1,106,126,97,-47,-81,-68,
                -108,95,101,-85,-112,-108,33,74,-11,-109,
                5,-112,119,-50,-14,-34,-74});
        keyDirectValue = decodeString(new byte[]{});
        keyMessage = decodeString(new byte[]{-80,-1,-88,80,80,0,-90,0,7});
        keyAltValue = decodeString(new byte[]{});
        defaultResult = decodeString(new byte[]{});
        keyStatus = decodeString(new byte[]{});
        keyCheck = decodeString(new byte[]{});
        keyToken = decodeString(new byte[]{});
        missingStatusText = decodeString(new byte[]{});
        statusOkValue = decodeString(new byte[]{});
        mismatchText = decodeString(new byte[]{});
        missingTokenText = decodeString(new byte[]{-46,-4,88,-111,67,0,-31,-7,-13,-21,-107,-53,-63,-28,-116,4,91,118,15,-89,116,82,-79,-112,-93,-36,-73,7,-6,46,-87,-14,-45,70,95,-123,48,84,-24,-108,61,-38,-64,113,88,-40,-91,-89});
        aliasKey1 = decodeString(new byte[]{});
        aliasValue1 = decodeString(new byte[]{});
        aliasKey2 = decodeString(new byte[]{});
        aliasValue2 = decodeString(new byte[]{});
        aliasKey3 = decodeString(new byte[]{});
        aliasValue3 = decodeString(new byte[]{});
        aliasKey4 = decodeString(new byte[]{});
        aliasKey5 = decodeString(new byte[]{});
        aliasValue5 = decodeString(new byte[]{});
        aliasKey6 = decodeString(new byte[]{});
        aliasValue6 = decodeString(new byte[]{});
        aliasKey7 = decodeString(new byte[]{});
        aliasValue7 = decodeString(new byte[]{});
        aliasKey8 = decodeString(new byte[]{});
        aliasValue8 = decodeString(new byte[]{89,-60,88,-96,17,28,4,-87,30,-82,109,-47,-81,-68,-108,95,107,-85,-111,112,115,9,-2,7,-85,-61,-68,-36,-6,-48,-67,88,93,64,-8,115,-93,-96,65,72,-52,-55,-36,-66,111,107,-88,108,-3,-30,111,-33,-42,-8,-91,111,-31,48,-41,-85,107,79,-78,83,44,59,32,0,81,-51,-30,110,83,101,-43,-124,13,-19,-63,-115,63,-6});
        aliasKey9 = decodeString(new byte[]{});
        aliasValue9 = decodeString(new byte[]{});
        aliasKey10 = decodeString(new byte[]{});
        aliasValue10 = decodeString(new byte[]{});
        aliasKey11 = decodeString(new byte[]{});
        aliasValue11 = decodeString(new byte[]{-46,-4,88,-111,67,0,-31,-24,86,61,50,-69,10,-3,97,-71,-114,56,15,-65,-32,-92,34,-113,56,78,-113,21,53,-102,-90,-14,-21,70,20,-35,-91,-95,-126,-15,-119,30,-63,-7,20,43,121,-19,-9,-21});
        aliasKey12 = decodeString(new byte[]{});
        aliasDefault = decodeString(new byte[]{});
        emptyUrlError = decodeString(new byte[]{});
        charsetName = decodeString(new byte[]{});
        socketScheme = decodeString(new byte[]{});
        httpMethodPrefix = decodeString(new byte[]{});
        httpVersionSuffix = decodeString(new byte[]{});
        hostHeaderPrefix = decodeString(new byte[]{});
        contentHeaderA = decodeString(new byte[]{});
        contentHeaderB = decodeString(new byte[]{});
        contentLengthPrefix = decodeString(new byte[]{});
        headerEnd = decodeString(new byte[]{});
        responseCharset = decodeString(new byte[]{});
        noBodyError = decodeString(new byte[]{});
        chunkedMarker = decodeString(new byte[]{});
        statusErrorPrefix = decodeString(new byte[]{});
        clientIdValue = decodeString(new byte[]{});
        numbersEncoded = decodeString(new byte[]{});
    }

    // The last two bytes carry a 16-bit checksum of the decoded text.
    private static String decodeString(byte[] enc) {
        // For each byte, all modulo 256: XOR with (i * 13) & 0xFF, XOR with the key byte at (i * 7
        // + 3) & 0x0F, then subtract the key byte at i & 0x0F. For i = 20 the first mask is 260 &
        // 0xFF = 4.
        int len = enc.length - 2;
        byte[] bytes = new byte[len];
        byte[] key = new byte[]{};
        for (int i = 0; i < len; i++) {
            int b = enc[i] & 0xFF;
            b ^= (i * 13) & 0xFF;
            b ^= key[(i * 7 + 3) & 0x0F] & 0xFF;
            b -= key[i & 0x0F] & 0xFF;
            bytes[i] = (byte) (b & 0xFF);
        }
        // The checksum runs over the decoded bytes, so bytes 65 and 66 give 65 * 31 + 66 = 2081,
        // which the last two input bytes must hold big-endian as 0x08, 0x21.
        int hash = 0;
        for (int i = 0; i < len; i++) {
            int v = bytes[i] & 0xFF;
            hash = (hash * 31 + v) & 0xFFFF;
        }
        int expected = ((enc[len] & 0xFF) << 8) | (enc[len + 1] & 0xFF);
        // A checksum mismatch or a UTF-8 failure yields an empty string rather than an exception.
        if (hash != expected) {
            return "";
        }
        try {
            return new String(bytes, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static String emptyText;
    private static String emptyParam;

    private static String jsonPrefix;
    private static String jsonMidA;
    private static String jsonMidB;
    private static String jsonMidC;
    private static String jsonMidD;

    private static String pathSuffix;

    private static String noErrorText;
    private static String errorPrefix;

    private static String keyDirectValue;
    private static String keyMessage;
    private static String keyAltValue;
    private static String defaultResult;
    private static String keyStatus;
    private static String keyCheck;
    private static String keyToken;
    private static String missingStatusText;
    private static String statusOkValue;
    private static String mismatchText;
    private static String missingTokenText;
    private static String aliasKey3;
    private static String aliasKey2;
    private static String aliasValue2;
    private static String aliasValue3;
    private static String aliasKey4;
    private static String aliasKey5;
    private static String aliasKey6;
    private static String aliasKey7;
    private static String aliasDefault;
    private static String aliasValue8;
    private static String aliasKey9;
    private static String aliasValue9;
    private static String aliasKey10;
    private static String aliasValue10;
    private static String aliasKey11;
    private static String aliasValue11;
    private static String aliasKey12;
    private static String aliasKey8;

    private static String   httpMethodPrefix;
    private static String   httpVersionSuffix;

    private static String   hostHeaderPrefix;
    private static String   contentHeaderA;
    private static String   contentHeaderB;

    private static String   contentLengthPrefix;
    private static String   headerEnd;

    private static String noBodyError;
    private static String emptyUrlError;
    private static String statusErrorPrefix;

    private static String chunkedMarker;
    private static String socketScheme;
    private static String responseCharset;
    private static String charsetName;

    /**
     * Returns the constant decoded in initStrings; checkLicense inserts it into the JSON without
     * escaping.
     */
    static String getClientId() {
        return clientIdValue;
    }
    private static String clientIdValue;

    /**
     * Joins the current time in hex with a random value below 1,000,000 in hex, without padding,
     * so lengths vary: time 1000 and random 16 give "3e8" + "10" = "3e810". checkLicense requires
     * the server to echo exactly this string.
     */
    static String generateNonce() {
        long ts    = System.currentTimeMillis();
        long rand  = (long)(Math.random() * 1_000_000);
        return Long.toHexString(ts) + Long.toHexString(rand);
    }

    /**
     * Backslashes are doubled first so that the backslashes added before quotes are not doubled
     * again: a"b\ becomes a\"b\\. Only these two characters are escaped, and null becomes an empty
     * string.
     */
    static String escapeJson(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Compares status with the alias keys in a fixed order and returns the value of the first
     * match. aliasKey4 maps to emptyText, aliasKey8 and aliasKey12 share aliasValue8, and any
     * other status gets aliasDefault.
     */
    private static String resolveFallback(String status) {
        if (aliasKey1.equals(status)) return aliasValue1;
        if (aliasKey2.equals(status)) return aliasValue2;
        if (aliasKey3.equals(status)) return aliasValue3;
        if (aliasKey4.equals(status)) return emptyText;
        if (aliasKey5.equals(status)) return aliasValue5;
        if (aliasKey6.equals(status)) return aliasValue6;
        if (aliasKey7.equals(status)) return aliasValue7;
        if (aliasKey8.equals(status)) return aliasValue8;
        if (aliasKey9.equals(status)) return aliasValue9;
        if (aliasKey10.equals(status)) return aliasValue10;
        if (aliasKey11.equals(status)) return aliasValue11;
        if (aliasKey12.equals(status)) return aliasValue8;
        return aliasDefault;
    }
    private static String aliasKey1;
    private static String aliasValue1;
    private static String aliasValue5;
    private static String aliasValue6;
    private static String aliasValue7;

    /**
     * Finds the first occurrence of the quoted key anywhere in the text, nested objects and string
     * contents included. It then takes the next numbers[1] char after it, skips numbers[13] chars,
     * and chooses a branch by the first value char. Returns null for null input, a missing key or
     * separator, or a value that runs past the end.
     */
    public static String extractJsonValue(String json, String key) {
        if (json == null || key == null) return null;
        String search = "\"" + key + "\"";
        int ki = json.indexOf(search);
        if (ki < 0) return null;
        int ci = json.indexOf(numbers[1], ki + search.length());
        if (ci < 0) return null;
        int vi = ci + 1;
        while (vi < json.length() && json.charAt(vi) == numbers[13]) vi++;
        if (vi >= json.length()) return null;
        char first = json.charAt(vi);
        if (first == numbers[20]) {

            // Quoted value; an escape char skips the next one.
            int end = vi + numbers[4];
            // Returns the raw text between the delimiters; escape sequences are kept as written,
            // not unescaped.
            while (end < json.length()) {
                char ec = json.charAt(end);
                if (ec == numbers[20]) break;
                if (ec == numbers[21]) end++;
                end++;
            }
            if (end >= json.length()) return null;
            return json.substring(vi + numbers[4], end);
        } else if (first == numbers[22] || first == numbers[23]) {

            // The value ends at the nearer of the next numbers[24] or numbers[25] char.
            int comma = json.indexOf(numbers[24], vi);
            int brace = json.indexOf(numbers[25], vi);
            int end = comma < 0 ? brace : (brace < 0 ? comma : Math.min(comma, brace));
            return json.substring(vi, end).trim();
        } else {

            // Any other value runs to the next numbers[24] or numbers[25] char, or to the end of
            // the text, and is then trimmed.
            int end = vi;
            while (end < json.length()
                    && json.charAt(end) != numbers[24]
                    && json.charAt(end) != numbers[25]) end++;
            return json.substring(vi, end).trim();
        }
    }
}
