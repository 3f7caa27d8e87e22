package com.segment.analytics;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wraps input and output streams; c() returns an instance that passes them through unchanged.
 */
public abstract class f_2 {

    /**
     * Identity wrapper: the same stream objects are returned, so closing them closes the caller's
     * streams.
     */
    public static f_2 c() {
        return new f_2() {
            @Override
            public InputStream a(final InputStream stream) {
                return stream;
            }

            @Override
            public OutputStream b(final OutputStream stream) {
                return stream;
            }
        };
    }

    public abstract InputStream a(final InputStream stream);

    public abstract OutputStream b(final OutputStream stream);
}
