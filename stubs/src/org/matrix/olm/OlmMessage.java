// Stand-in for olm-sdk's org.matrix.olm.OlmMessage (the native Olm library is not served for this build): an Olm
// ciphertext and its type, 0 for the initial (pre-key) message, 1 for the others.
package org.matrix.olm;

public class OlmMessage {
    public static final int MESSAGE_TYPE_PRE_KEY = 0;
    public static final int MESSAGE_TYPE_MESSAGE = 1;

    public String mCipherText;
    public long mType;
}
