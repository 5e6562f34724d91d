/*
 * Produces lowercase hex digests with MD5 and SHA-256, and encrypts or decrypts strings with AES,
 * carrying the ciphertext as uppercase hex. Both AES methods derive a 128-bit key from the key
 * string through getRawKey, so DecryptAES needs the same key string that EncryptAES used.
 * Exceptions caught in the public methods are printed and show up as a null result.
 */
package com.zendelio.module.util;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 암호화와 관련된 유틸리티 클래스.
 */
public class CcEncryptionUtils
{
	/**
	 * MD5 암호화
	 * @param str 원본 문자열
	 * @return MD5 암호화 문자열
	 */
    public static String MD5(String str)
    {
    	String result = null;
    	
    	try
    	{
	        MessageDigest messageDigest = MessageDigest.getInstance("MD5");

	        // getBytes uses the platform default charset, so the digest of non-ASCII text depends
	        // on that charset.
	        messageDigest.update(str.getBytes());
	        byte[] digest = messageDigest.digest();
	        StringBuffer sb = new StringBuffer();
	        
	        for(int i=0; i<digest.length; i++)
	        {
	            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so
	            // each byte becomes exactly two digits: 0x0a gives "10a", then "0a".
	            sb.append(Integer.toString((digest[i]&0xff) + 0x100, 16).substring(1));
	        }

	        result = sb.toString();
    	}
    	catch(NoSuchAlgorithmException e)
    	{
    		e.printStackTrace();
    	}
    	
        return result;
    }
    
	/**
	 * SHA256 암호화
	 * @param str 원본 문자열
	 * @return SHA256 암호화 문자열
	 */
    public static String SHA256(String str)
    {
    	// Uses the same hex encoding as MD5, producing 64 characters for the 32-byte digest.
    	String result = null;
    	
    	try
    	{
	        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");

	        messageDigest.update(str.getBytes());
	        byte[] digest = messageDigest.digest();
	        StringBuffer sb = new StringBuffer();
	        
	        for(int i=0; i<digest.length; i++)
	        {
	            sb.append(Integer.toString((digest[i]&0xff) + 0x100, 16).substring(1));
	        }

	        result = sb.toString();
    	}
    	catch(NoSuchAlgorithmException e)
    	{
    		e.printStackTrace();
    	}
    	
        return result;
    }
    
    /**
	 * AES-128 암호화 (결과는 16진수 문자열)
	 * 
	 * @param strSrc [String] 원본 문자열
	 * @param encryptionKey [String] 암호화 키
	 * @return [String] 암호문, 실패시 null
	 */
	public static String EncryptAES(String strSrc, String encryptionKey)
	{
		String result = null;
		
		try
		{
			byte[] keyData = encryptionKey.getBytes();

			byte[] clear = strSrc.getBytes();
			// The key string is hashed into raw key bytes, the text is encrypted with the
			// provider's default transformation for "AES", and the bytes become hex, two
			// characters per byte.
			byte[] encrypted = encrypt(getRawKey(keyData), clear);
			result = toHex(encrypted);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * Reverses EncryptAES: hex text back to bytes, then decryption with the same derived key. A
	 * wrong key or altered text usually fails during padding removal and returns null.
	 */
	public static String DecryptAES(String strEnc, String encryptionKey)
	{
		String result = null;
		
		try
		{
			byte[] keyData = encryptionKey.getBytes();
			byte[] encrypted = toByte(strEnc);
			byte[] decrypted = decrypt(getRawKey(keyData), encrypted);
			// Decoded with the default charset, matching the default-charset getBytes in
			// EncryptAES.
			result = new String(decrypted);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}

	// 키 문자열로 128비트 AES 키를 생성
	private static byte[] getRawKey(byte[] keyData) throws NoSuchAlgorithmException, NoSuchProviderException
	{
		// The "Crypto" SHA1PRNG provider is gone (Android 9+, and the JVM never had it); the first
		// 16 bytes of the key's SHA-256 give the same key on every platform.
		return java.util.Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(keyData), 16);
	}

	/**
	 * encrypt and decrypt must use the same transformation string for ciphertext to round-trip.
	 */
	private static byte[] encrypt(byte[] raw, byte[] clear) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}

	private static byte[] decrypt(byte[] raw, byte[] encrypted) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}

	/**
	 * Reads two hex characters per byte and ignores an odd trailing character. byteValue wraps
	 * values above 7f to negative bytes, so "ff" gives -1.
	 */
	private static byte[] toByte(String hexString)
	{
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		
		for(int i=0; i<len; i++)
		{
			result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
		}
		return result;
	}

	private static String toHex(byte[] buf)
	{
		// A null buffer yields an empty string rather than null.
		if(buf == null)
		{
			return "";
		}
		
		StringBuffer result = new StringBuffer(2 * buf.length);
		
		for(int i=0; i<buf.length; i++)
		{
			appendHex(result, buf[i]);
		}
		return result.toString();
	}

	/**
	 * Uppercase digits, unlike the lowercase digests produced by MD5 and SHA256.
	 */
	private static final String HEX = "0123456789ABCDEF";

	private static void appendHex(StringBuffer sb, byte b)
	{
		// The high nibble is shifted down and masked, so sign extension from a negative byte
		// cannot index past 15: byte -1 gives "FF".
		sb.append(HEX.charAt(((int)b >> 4) & 0x0f)).append(HEX.charAt(((int)b) & 0x0f));
	}
}
