package net.i2p.crypto.eddsa.spec;

import java.security.spec.KeySpec;

import net.i2p.crypto.eddsa.math.GroupElement;

import unnamed.ErrorReporter;

/**
 * This key specification is a public key in its encoded form (compressed Y, sign of X) and
 * its {@link EdDSAParameterSpec}.
 */
public class EdDSAPublicKeySpec implements KeySpec {

    public final GroupElement A;
    /**
     * Caches the negated point, filled on first use by getNegativeA. Concurrent first calls may
     * each compute and store it.
     */
    public GroupElement Aneg;
    public final EdDSAParameterSpec spec;

    /**
     * Constructor with {@link GroupElement}.
     * @param publicKey The public key point.
     * @param spec The instance {@link EdDSAParameterSpec}.
     */
    public EdDSAPublicKeySpec(GroupElement publicKey, EdDSAParameterSpec spec) {
        Aneg = null;
        A = publicKey;
        this.spec = spec;
    }

    /**
     * Constructor with encoded key.
     * @param pk The public key.
     * @param spec The instance {@link EdDSAParameterSpec}.
     */
    public EdDSAPublicKeySpec(byte[] pk, EdDSAParameterSpec spec) {
        Aneg = null;
        // The encoded key must be exactly b/8 bytes, for example 32 when b is 256.
        if (pk.length != spec.getCurve().getField().getb()/8) {
            ErrorReporter.fail("public-key length is wrong");
            // throw null raises a NullPointerException, so the constructor never finishes when the
            // length check fails.
            throw null;
        }
        A = new GroupElement(spec.getCurve(), pk	);
        this.spec = spec;
    }

    public GroupElement getA() {
        return A;
    }

    public GroupElement getNegativeA() {
        return  Aneg != null? Aneg : (Aneg = A.negate());
    }

    /**
     * @return the params
     */
    public EdDSAParameterSpec getParams() {
        return spec;
    }

}
