package com.ralsarex.syjs.client.utils

import java.security.SecureRandom
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.gm.GMNamedCurves
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.asn1.x9.ECNamedCurveTable
import org.bouncycastle.asn1.x9.X9ECParameters
import org.bouncycastle.crypto.engines.SM2Engine
import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.crypto.params.ECPublicKeyParameters
import org.bouncycastle.crypto.params.ParametersWithRandom
import org.bouncycastle.util.encoders.Base64
import org.bouncycastle.util.encoders.Hex

/** SM2 (GM/T 0003) public-key encryption, with BouncyCastle's lightweight API. */
object SmUtils {

    /**
     * Encrypts the UTF-8 bytes of [plain] for the SM2 public key [publicKeyBase64] (a base64
     * X.509 SubjectPublicKeyInfo). The ciphertext is in the current GM/T 0003-2012 order C1C3C2,
     * with C1 as the uncompressed point (04 || x || y), and is returned as lowercase hex so it can
     * be sent as a header value. Every call uses fresh randomness, so equal inputs give different
     * outputs.
     */
    fun sm2Encrypt(plain: String, publicKeyBase64: String): String {
        // Throws if the text is not base64 or not a SubjectPublicKeyInfo.
        val keyInfo = SubjectPublicKeyInfo.getInstance(Base64.decode(publicKeyBase64.trim()))
        val curve = curveOf(keyInfo)
        val domain = ECDomainParameters(curve.curve, curve.g, curve.n, curve.h)
        // decodePoint takes compressed or uncompressed points and throws for a point that is not
        // on the curve.
        val point = curve.curve.decodePoint(keyInfo.publicKeyData.bytes)
        // The decrypting side must use the same C1C3C2 order; a C1C2C3 ciphertext of the same data
        // would not decrypt there.
        val engine = SM2Engine(SM2Engine.Mode.C1C3C2)
        engine.init(true, ParametersWithRandom(ECPublicKeyParameters(point, domain), SecureRandom()))
        val input = plain.toByteArray(Charsets.UTF_8)
        // On a 256-bit curve the output is 65 bytes of C1, 32 of C3 (SM3) and one per input byte.
        // An 11-byte input gives 108 bytes, or 216 hex characters.
        return Hex.toHexString(engine.processBlock(input, 0, input.size))
    }

    /** The curve the key names; SM2's sm2p256v1 when it names none this code knows. */
    private fun curveOf(keyInfo: SubjectPublicKeyInfo): X9ECParameters {
        // Explicit curve parameters, or no parameters at all, give null here and fall back to
        // sm2p256v1.
        val oid = keyInfo.algorithm.parameters as? ASN1ObjectIdentifier
        return oid?.let { GMNamedCurves.getByOID(it) ?: ECNamedCurveTable.getByOID(it) }
            ?: GMNamedCurves.getByName("sm2p256v1")
    }
}
