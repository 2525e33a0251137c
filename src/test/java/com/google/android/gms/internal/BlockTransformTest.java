package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.function.Function;

import org.junit.Test;

public class BlockTransformTest {

    private static final Field[] WORDS = CipherState.class.getDeclaredFields();

    private static long[] run(Function<CipherState, BlockTransform> make, long[] words) throws Exception {
        CipherState state = new CipherState();
        for (int i = 0; i < WORDS.length; i++) {
            WORDS[i].setLong(state, words[i]);
        }
        make.apply(state).transform(new byte[16], new byte[16]);
        long[] out = new long[WORDS.length];
        for (int i = 0; i < WORDS.length; i++) {
            out[i] = WORDS[i].getLong(state);
        }
        return out;
    }

    private static void check(Function<CipherState, BlockTransform> make) throws Exception {
        long[] in = new Random(7).longs(WORDS.length).toArray();
        long[] out = run(make, in);
        assertEquals("same state, same result", java.util.Arrays.toString(out),
                java.util.Arrays.toString(run(make, in)));
        assertNotEquals(java.util.Arrays.toString(in), java.util.Arrays.toString(out));
        // Each bit position, run alone with every word holding only that bit, gives that bit.
        for (int bit = 0; bit < 64; bit += 9) {
            long[] lane = new long[in.length];
            for (int i = 0; i < in.length; i++) {
                lane[i] = (in[i] >>> bit & 1) == 0 ? 0 : -1;
            }
            long[] laneOut = run(make, lane);
            for (int i = 0; i < in.length; i++) {
                assertEquals(WORDS[i].getName() + " bit " + bit,
                        (out[i] >>> bit & 1) == 0 ? 0 : -1, laneOut[i]);
            }
        }
    }

    @Test
    public void eachTransformRewritesItsStateBitByBit() throws Exception {
        check(StateTransform1::new);
        check(BitsliceTransform::new);
        check(StateTransform2::new);
    }
}
