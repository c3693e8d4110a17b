/*
 * Checks an RSA signature over a string, using a public key read from an X.509 certificate file.
 * getPublicKey loads the key. verifySig Base64-decodes the signature through Base64Util and checks
 * it with SHA1withRSA, returning false on a mismatch.
 */
package com.melrolix.unicom.util.sign;

import java.io.FileInputStream;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

public class CertificateUtil {

	//RSA验签
	public static boolean verifySig(String signSource, PublicKey key, String sign) throws Exception {
		byte[] sig = Base64Util.decode(sign);
		// The signed text becomes bytes in the platform default charset, so it only verifies if
		// the signer hashed the same bytes.
		byte[] data = signSource.getBytes();
		Signature signer = Signature.getInstance("SHA1withRSA");
	    signer.initVerify(key);
	    signer.update(data);
	    return signer.verify(sig);
	}
	
	public static PublicKey getPublicKey(String certificatePath) throws Exception{
		CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
		FileInputStream in = new FileInputStream(certificatePath);
		Certificate certificate = certificateFactory.generateCertificate(in);
		in.close();
		PublicKey key = certificate.getPublicKey();
		return key;
	}
	
	/**
	 * Demonstration entry point that reads a certificate from a fixed path and prints whether a
	 * sample signature verifies.
	 */
	public static void main(String [] args) throws Exception{
		String certificatePath = "D:/cert.cer";
		String signSource = "11111111111111111";
		String sign = "Yj2LJ9E+MggPfCuq4TI+7FqwO15+q1CUrUF3J+xhs7C6rP92a0RfTGXNjWXiloTZJM1fK/bVPIu5ZYg5I/vpCNEZna3fbWd9pUJvqYiO6Q9rxuWCZSccQxKHRA7oX8HxWiQ6VtPSJIwVZXZtf45IdGWWpGMGu/MP9r50m3ZrmB8=";
		PublicKey pKey = getPublicKey(certificatePath);
		try {
			boolean status = verifySig(signSource, pKey, sign);
			System.out.println(status);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
