package com.selverix.framework.util.tamperProof;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes forced log lines tamper evident: the line carries a keyed hash (HMAC-SHA256) of its
 * text, so a changed line no longer matches its hash for whoever holds the key.
 */
public class TamperProofLog
{
	private static final String ALGORITHM = "HmacSHA256";

	/**
	 * Returns the message followed by the hex keyed hash of the message in brackets, e.g.
	 * "text [3f9a...]".
	 *
	 * @param key the key of the hash, e.g. "ES"
	 * @param message the text to log
	 */
	public static String getHashedMessage(String key, String message)
	{
		try
		{
			Mac mac = Mac.getInstance(ALGORITHM);
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM));
			byte[] hash = mac.doFinal(String.valueOf(message).getBytes(StandardCharsets.UTF_8));
			StringBuffer sb = new StringBuffer(message == null ? 70 : message.length() + 70);
			sb.append(message).append(" [");
			for (int i = 0; i < hash.length; i++)
			{
				sb.append(Character.forDigit((hash[i] >> 4) & 0xF, 16));
				sb.append(Character.forDigit(hash[i] & 0xF, 16));
			}
			return sb.append(']').toString();
		}
		catch (Exception e)
		{
			// HmacSHA256 is present in every JDK
			throw new IllegalStateException("Failed to hash log message: " + e.getMessage(), e);
		}
	}
}
