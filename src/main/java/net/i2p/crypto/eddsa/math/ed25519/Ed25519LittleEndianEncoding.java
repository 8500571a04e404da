/*
 * Converts between 32-byte little-endian strings and field elements held as ten signed limbs that
 * alternate 26 and 25 bits, so limb i starts at bit 0, 26, 51, 77, 102, 128, 153, 179, 204 or 230.
 * decode slices the bytes into limbs with load_3 and load_4 and then carries the limbs into range.
 * encode fully reduces modulo 2^255-19 before packing, so its output is canonical. isNegative
 * builds on encode and reads the low bit of that output.
 */
package net.i2p.crypto.eddsa.math.ed25519;

import net.i2p.crypto.eddsa.math.Encoding;
import net.i2p.crypto.eddsa.math.FieldElement;

/**
 * An {@link Encoding} specialized for the underlying field.
 */
public class Ed25519LittleEndianEncoding extends Encoding {

    /**
     * Reads three bytes little-endian as an unsigned value below 2^24; masking each byte with 0xff
     * stops bytes above 0x7f from sign-extending.
     */
    public static int load_3(final byte[] in, final int offset) {
        int result = (in[offset] & 0xff);
        result |= ((in[offset + 1] & 0xff) << 8);
        result |= ((in[offset + 2] & 0xff) << 16);
        return result;
    }

    /**
     * The top byte shifted by 24 is an int and may turn negative, which sign-extends when OR-ed
     * into the long; the final 0xFFFFFFFFL mask clears those bits, giving the unsigned value below
     * 2^32.
     */
    public static long load_4(final byte[] in, final int offset) {
        long result = in[offset] & 0xff;
        result |= ((in[offset + 1] & 0xff) << 8);
        result |= ((in[offset + 2] & 0xff) << 16);
        result |= ((in[offset + 3] & 0xff) << 24);
        return result & 0xFFFFFFFFL;
    }
    /**
     * Converts the given byte array into a {@link Ed25519FieldElement}.
     */
    @Override
    public FieldElement decode(final byte[] in) {

        // in must hold at least 32 bytes; bytes 0 to 31 are read, and a shorter array throws
        // ArrayIndexOutOfBoundsException.
        final long[] h = new long[10];

        // Each load starts at the byte holding a limb's first bit and shifts left by that bit's
        // offset within the byte: limb 1 starts at bit 26 while byte 4 starts at bit 32, so t1 is
        // shifted by 6.
        final long t0 = load_4(in, 0);
        final long t1 = (long) load_3(in, 4) << 6;
        final long t2 = (long) load_3(in, 7) << 5;
        final long t3 = (long) load_3(in, 10) << 3;
        final long t4 = (long) load_3(in, 13) << 2;
        final long t5 = load_4(in, 16);
        final long t6 = (long) load_3(in, 20) << 7;
        final long t7 = (long) load_3(in, 23) << 5;
        final long t8 = (long) load_3(in, 26) << 4;
        // The 8388607 mask keeps the low 23 bits, dropping the top bit of byte 31, so only bits 0
        // to 254 are decoded.
        final long t9 = ((long) load_3(in, 29) & 8388607) << 2;

        // t0 < 1<<32          t1 < 1<<38              t2 < 1<<37
        // t3 < 1<<35          t4 < 1<<34              t5 < 1<<32
        // t6 < 1<<39          t7 < 1<<37              t8 < 1<<36
        // t9 < 1<<25

        long carry9 = t9 + (1L << 24);
        // The carry out of limb 9 sits at bit 255, and 2^255 equals 19 modulo 2^255-19, so it
        // re-enters limb 0 multiplied by 19.
        h[0] = t0 + ((carry9 >> 25) * 19);
        h[9] = t9 - ((carry9 >> 25) << 25);
        // Adding 2^24 before shifting by 25 rounds the carry to nearest and leaves each odd limb
        // signed in [-2^24, 2^24): t1 = 2^24 gives carry 1 and h[1] = -2^24, while t1 = 2^25 + 5
        // gives carry 1 and h[1] = 5.
        long carry1 = t1 + (1L << 24);
        // Even limbs are first assigned here as their t value plus the carry from the odd limb
        // below, which is why the odd limbs are carried first.
        h[2] = t2 + (carry1 >> 25);
        h[1] = t1 - ((carry1 >> 25) << 25);
        long carry3 = t3 + (1L << 24);
        h[4] = t4 + (carry3 >> 25);
        h[3] = t3 - ((carry3 >> 25) << 25);
        long carry5 = t5 + (1L << 24);
        h[6] = t6 + (carry5 >> 25);
        h[5] = t5 - ((carry5 >> 25) << 25);
        long carry7 = t7 + (1L << 24);
        h[8] = t8 + (carry7 >> 25);
        h[7] = t7 - ((carry7 >> 25) << 25);

        // Second pass: carry the 26-bit limbs into their neighbours.
        long carry0 = h[0] + (1L << 25);
        // The 26-bit limbs round with 2^25 in the same way, ending in [-2^25, 2^25); carry8 goes
        // into h[9] with no further wrap.
        h[1] += carry0 >> 26;
        h[0] -= (carry0 >> 26) << 26;
        long carry2 = h[2] + (1L << 25);
        h[3] += carry2 >> 26;
        h[2] -= (carry2 >> 26) << 26;
        long carry4 = h[4] + (1L << 25);
        h[5] += carry4 >> 26;
        h[4] -= (carry4 >> 26) << 26;
        long carry6 = h[6] + (1L << 25);
        h[7] += carry6 >> 26;
        h[6] -= (carry6 >> 26) << 26;
        long carry8 = h[8] + (1L << 25);
        h[9] += carry8 >> 26;
        h[8] -= (carry8 >> 26) << 26;

        final int[] limbs = new int[10];
        for (int i = 0; i < 10; i++) {
            // After both passes every limb fits in an int, so the narrowing cast keeps its value.
            limbs[i] = (int) h[i];
        }

        return new Ed25519FieldElement(d, limbs);
    }

    /**
     * Converts the given {@link Ed25519FieldElement} into a byte array.
     */
    @Override
    public byte[] encode(final FieldElement x) {
        // Work on a copy so the element itself is left untouched.
        final int[] h = ((Ed25519FieldElement) x).e.clone();

        int q;
        int carry0, carry1, carry2, carry3, carry4;
        int carry5, carry6, carry7, carry8, carry9;

        // x must be an Ed25519FieldElement, or the cast above throws. q counts how often 2^255-19
        // fits in h, found by pushing the carries of h+19 from limb 0 to limb 9 with floor shifts.
        // For h = 2^255-19 the first step yields 19, h[0] + 19 = 2^26 carries 1 through every limb
        // and q = 1; for h one smaller h[0] + 19 = 2^26-1, the chain stops and q = 0.
        q = (19 * h[9] + (1 << 24)) >> 25;
        q = (h[0] + q) >> 26;
        q = (h[1] + q) >> 25;
        q = (h[2] + q) >> 26;
        q = (h[3] + q) >> 25;
        q = (h[4] + q) >> 26;
        q = (h[5] + q) >> 25;
        q = (h[6] + q) >> 26;
        q = (h[7] + q) >> 25;
        q = (h[8] + q) >> 26;
        q = (h[9] + q) >> 25;

        // Goal: Output h-(2^255-19)q, which is between 0 and 2^255-20.
        h[0] += 19 * q;
        // Goal: Output h-2^255 q, which is between 0 and 2^255-20.

        carry0 = h[0] >> 26;
        // Floor shifts, not rounding, now leave every limb non-negative and within its 26 or 25
        // bits.
        h[1] += carry0;
        h[0] -= carry0 << 26;
        carry1 = h[1] >> 25;
        h[2] += carry1;
        h[1] -= carry1 << 25;
        carry2 = h[2] >> 26;
        h[3] += carry2;
        h[2] -= carry2 << 26;
        carry3 = h[3] >> 25;
        h[4] += carry3;
        h[3] -= carry3 << 25;
        carry4 = h[4] >> 26;
        h[5] += carry4;
        h[4] -= carry4 << 26;
        carry5 = h[5] >> 25;
        h[6] += carry5;
        h[5] -= carry5 << 25;
        carry6 = h[6] >> 26;
        h[7] += carry6;
        h[6] -= carry6 << 26;
        carry7 = h[7] >> 25;
        h[8] += carry7;
        h[7] -= carry7 << 25;
        carry8 = h[8] >> 26;
        h[9] += carry8;
        h[8] -= carry8 << 26;
        // carry9 is dropped instead of wrapped: it is the 2^255 q term, so discarding it completes
        // the subtraction.
        carry9 = h[9] >> 25;
        h[9] -= carry9 << 25;

        // Limb bits are spread into bytes by each limb's start bit; a byte that straddles a
        // boundary ORs the high bits of one limb with the next limb shifted up, e.g. out[3] takes
        // bits 24 and 25 of h[0] plus h[1] shifted left by 2. The byte cast drops everything above
        // 8 bits.
        final byte[] out = new byte[32];
        out[0] = (byte) h[0];
        out[1] = (byte) (h[0] >> 8);
        out[2] = (byte) (h[0] >> 16);
        out[3] = (byte) ((h[0] >> 24) | (h[1] << 2));
        out[4] = (byte) (h[1] >> 6);
        out[5] = (byte) (h[1] >> 14);
        out[6] = (byte) ((h[1] >> 22) | (h[2] << 3));
        out[7] = (byte) (h[2] >> 5);
        out[8] = (byte) (h[2] >> 13);
        out[9] = (byte) ((h[2] >> 21) | (h[3] << 5));
        out[10] = (byte) (h[3] >> 3);
        out[11] = (byte) (h[3] >> 11);
        out[12] = (byte) ((h[3] >> 19) | (h[4] << 6));
        out[13] = (byte) (h[4] >> 2);
        out[14] = (byte) (h[4] >> 10);
        out[15] = (byte) (h[4] >> 18);
        // Limb 5 starts at bit 128, a byte boundary, so out[16] takes h[5] with nothing from h[4].
        out[16] = (byte) h[5];
        out[17] = (byte) (h[5] >> 8);
        out[18] = (byte) (h[5] >> 16);
        out[19] = (byte) ((h[5] >> 24) | (h[6] << 1));
        out[20] = (byte) (h[6] >> 7);
        out[21] = (byte) (h[6] >> 15);
        out[22] = (byte) ((h[6] >> 23) | (h[7] << 3));
        out[23] = (byte) (h[7] >> 5);
        out[24] = (byte) (h[7] >> 13);
        out[25] = (byte) ((h[7] >> 21) | (h[8] << 4));
        out[26] = (byte) (h[8] >> 4);
        out[27] = (byte) (h[8] >> 12);
        out[28] = (byte) ((h[8] >> 20) | (h[9] << 6));
        out[29] = (byte) (h[9] >> 2);
        out[30] = (byte) (h[9] >> 10);
        // h[9] is now a non-negative 25-bit value, so bit 7 of out[31] is always zero.
        out[31] = (byte) (h[9] >> 18);

        return out;
    }

    /**
     * Determines whether the given {@link Ed25519FieldElement} is negative.
     */
    @Override
    public boolean isNegative(final FieldElement x) {
        // Encoding first yields the fully reduced value, so the low bit of byte 0 is its parity,
        // and an odd value counts as negative.
        final byte[] b = encode(x);
        return (b[0] & 1) != 0;
    }
}
