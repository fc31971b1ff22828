package com.opera.sports.hype;

import android.system.Os;
import java.io.FileDescriptor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Os.dup as the JVM can give it: the same descriptor (Robolectric's Os has no native dup and answers null, so
 * ExifInterface could not read an opened file's EXIF).
 */
@Implements(Os.class)
public class ShadowOsDup {
    @Implementation
    protected static FileDescriptor dup(FileDescriptor fd) {
        return fd;
    }
}
