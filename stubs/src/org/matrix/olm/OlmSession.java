// Stand-in for olm-sdk's org.matrix.olm.OlmSession (the native Olm library is not served for this build). It keeps
// which account and peer keys a session was made from, but it has no ratchet: encryptMessage and decryptMessage
// always fail with OlmException, so nothing is ever sent as if it were encrypted.
package org.matrix.olm;

import java.nio.charset.StandardCharsets;

public class OlmSession {
    private String sessionId = OlmAccount.randomKey();
    private String theirIdentityKey;
    private String oneTimeKey;
    private boolean released;

    public OlmSession() throws OlmException {
    }

    public void initOutboundSession(OlmAccount account, String theirIdentityKey, String theirOneTimeKey)
            throws OlmException {
        if (account == null || theirIdentityKey == null || theirOneTimeKey == null) {
            throw new OlmException(OlmException.EXCEPTION_CODE_INIT_ACCOUNT_CREATION, "invalid input parameters");
        }
        this.theirIdentityKey = theirIdentityKey;
        this.oneTimeKey = theirOneTimeKey;
    }

    /** Starts the session a peer's pre-key message opens; the stand-in keeps no key from it. */
    public void initInboundSession(OlmAccount account, String oneTimeKeyMsg) throws OlmException {
        if (account == null || oneTimeKeyMsg == null) {
            throw new OlmException(OlmException.EXCEPTION_CODE_INIT_ACCOUNT_CREATION, "invalid input parameters");
        }
    }

    public String sessionIdentifier() throws OlmException {
        return sessionId;
    }

    String oneTimeKey() {
        return oneTimeKey;
    }

    public OlmMessage encryptMessage(String clearMsg) throws OlmException {
        throw new OlmException(OlmException.EXCEPTION_CODE_SESSION_ENCRYPT_MESSAGE, "olm is not available in this build");
    }

    public String decryptMessage(OlmMessage encryptedMsg) throws OlmException {
        throw new OlmException(OlmException.EXCEPTION_CODE_SESSION_DECRYPT_MESSAGE, "olm is not available in this build");
    }

    public void releaseSession() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    /** The state as text lines: session id, their identity key, the one-time key. */
    protected byte[] serialize(byte[] key, StringBuffer errorMsg) {
        if (released) {
            errorMsg.append("session released");
            return null;
        }
        String state = sessionId + "\n" + nullToEmpty(theirIdentityKey) + "\n" + nullToEmpty(oneTimeKey);
        return state.getBytes(StandardCharsets.UTF_8);
    }

    protected void deserialize(byte[] serializedData, byte[] key) throws Exception {
        String[] lines = serializedData == null ? new String[0]
                : new String(serializedData, StandardCharsets.UTF_8).split("\n", -1);
        if (lines.length != 3 || lines[0].isEmpty()) {
            throw new OlmException(OlmException.EXCEPTION_CODE_SESSION_DESERIALIZATION, "bad session data");
        }
        sessionId = lines[0];
        theirIdentityKey = lines[1].isEmpty() ? null : lines[1];
        oneTimeKey = lines[2].isEmpty() ? null : lines[2];
        released = false;
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
