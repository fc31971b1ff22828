// Stand-in for olm-sdk's org.matrix.olm.OlmAccount (the native Olm library, with its Curve25519/Ed25519 code, is not
// served for this build). It keeps an account's state, not its cryptography: identity and one-time keys are random
// base64 strings (no key pairs), held until published or removed, and serialize/deserialize write and read that
// state. Sessions made from it cannot encrypt (see OlmSession).
package org.matrix.olm;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OlmAccount {
    public static final String JSON_KEY_ONE_TIME_KEY = "curve25519";
    public static final String JSON_KEY_IDENTITY_KEY = "curve25519";
    public static final String JSON_KEY_FINGER_PRINT_KEY = "ed25519";

    private static final int MAX_ONE_TIME_KEYS = 100;
    private static final SecureRandom RANDOM = new SecureRandom();

    private String curve25519;
    private String ed25519;
    private int nextKeyId = 1;
    private final Map<String, String> unpublishedKeys = new LinkedHashMap<>();
    private boolean released;

    public OlmAccount() throws OlmException {
        curve25519 = randomKey();
        ed25519 = randomKey();
    }

    public void releaseAccount() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    public Map<String, String> identityKeys() throws OlmException {
        checkOpen();
        Map<String, String> keys = new HashMap<>();
        keys.put(JSON_KEY_IDENTITY_KEY, curve25519);
        keys.put(JSON_KEY_FINGER_PRINT_KEY, ed25519);
        return keys;
    }

    public long maxOneTimeKeys() {
        return MAX_ONE_TIME_KEYS;
    }

    public void generateOneTimeKeys(int numberOfKeys) throws OlmException {
        checkOpen();
        for (int i = 0; i < numberOfKeys; i++) {
            if (unpublishedKeys.size() >= MAX_ONE_TIME_KEYS) {
                unpublishedKeys.remove(unpublishedKeys.keySet().iterator().next());
            }
            unpublishedKeys.put("AAAA" + Integer.toHexString(nextKeyId++), randomKey());
        }
    }

    /** The unpublished one-time keys, by key id, under "curve25519". */
    public Map<String, Map<String, String>> oneTimeKeys() throws OlmException {
        checkOpen();
        Map<String, Map<String, String>> keys = new HashMap<>();
        keys.put(JSON_KEY_ONE_TIME_KEY, new HashMap<>(unpublishedKeys));
        return keys;
    }

    public void markOneTimeKeysAsPublished() throws OlmException {
        checkOpen();
        // Publishing drops the keys outright, so removeOneTimeKeys finds none afterwards. Olm
        // keeps published one-time keys in the account until a session uses them and only stops
        // listing them.
        unpublishedKeys.clear();
    }

    /** Drops the one-time key an inbound session was made with. */
    public void removeOneTimeKeys(OlmSession session) throws OlmException {
        checkOpen();
        if (session != null) {
            unpublishedKeys.values().remove(session.oneTimeKey());
        }
    }

    String curve25519Key() {
        return curve25519;
    }

    /** The state as text lines: the two identity keys, the next key id, then "id key" per unpublished key. */
    protected byte[] serialize(byte[] key, StringBuffer errorMsg) {
        // The key argument is ignored and the state is written as plain text, whereas Olm encrypts
        // its pickle with that key.
        if (released) {
            errorMsg.append("account released");
            return null;
        }
        StringBuilder out = new StringBuilder();
        out.append(curve25519).append('\n').append(ed25519).append('\n').append(nextKeyId).append('\n');
        for (Map.Entry<String, String> entry : unpublishedKeys.entrySet()) {
            out.append(entry.getKey()).append(' ').append(entry.getValue()).append('\n');
        }
        return out.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    protected void deserialize(byte[] serializedData, byte[] key) throws Exception {
        // As in serialize, the key is ignored, so any key reads the data back; Olm's unpickling
        // fails when the key is wrong.
        if (serializedData == null || serializedData.length == 0) {
            throw new OlmException(OlmException.EXCEPTION_CODE_ACCOUNT_DESERIALIZATION, "empty account data");
        }
        String[] lines = new String(serializedData, java.nio.charset.StandardCharsets.UTF_8).split("\n");
        if (lines.length < 3) {
            throw new OlmException(OlmException.EXCEPTION_CODE_ACCOUNT_DESERIALIZATION, "bad account data");
        }
        List<String[]> entries = new ArrayList<>();
        for (int i = 3; i < lines.length; i++) {
            String[] parts = lines[i].split(" ", 2);
            if (parts.length != 2) {
                throw new OlmException(OlmException.EXCEPTION_CODE_ACCOUNT_DESERIALIZATION, "bad one-time key line");
            }
            entries.add(parts);
        }
        try {
            nextKeyId = Integer.parseInt(lines[2]);
        } catch (NumberFormatException e) {
            throw new OlmException(OlmException.EXCEPTION_CODE_ACCOUNT_DESERIALIZATION, "bad key id");
        }
        curve25519 = lines[0];
        ed25519 = lines[1];
        unpublishedKeys.clear();
        for (String[] entry : entries) {
            unpublishedKeys.put(entry[0], entry[1]);
        }
        released = false;
    }

    private void checkOpen() throws OlmException {
        if (released) {
            throw new OlmException(OlmException.EXCEPTION_CODE_INIT_ACCOUNT_CREATION, "account released");
        }
    }

    static String randomKey() {
        byte[] bytes = new byte[32];
        RANDOM.nextBytes(bytes);
        return Base64.getEncoder().withoutPadding().encodeToString(bytes);
    }
}
