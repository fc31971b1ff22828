// Stand-in for olm-sdk's org.matrix.olm.OlmException (the native Olm library is not served for this build).
package org.matrix.olm;

import java.io.IOException;

public class OlmException extends IOException {
    public static final int EXCEPTION_CODE_INIT_ACCOUNT_CREATION = 10;
    public static final int EXCEPTION_CODE_ACCOUNT_SERIALIZATION = 100;
    public static final int EXCEPTION_CODE_ACCOUNT_DESERIALIZATION = 101;
    public static final int EXCEPTION_CODE_SESSION_ENCRYPT_MESSAGE = 203;
    public static final int EXCEPTION_CODE_SESSION_DECRYPT_MESSAGE = 204;
    public static final int EXCEPTION_CODE_SESSION_DESERIALIZATION = 206;

    private final int exceptionCode;

    public OlmException(int exceptionCode, String exceptionMessage) {
        super(exceptionMessage);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
