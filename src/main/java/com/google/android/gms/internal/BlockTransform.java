package com.google.android.gms.internal;

/** One step that rewrites the CipherState it was built on; the buffers are not read. */
interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
