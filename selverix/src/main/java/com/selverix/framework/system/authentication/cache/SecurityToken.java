package com.selverix.framework.system.authentication.cache;

import com.selverix.d2e.util.translate.Translate;
import com.selverix.framework.system.authentication.Credentials;
import com.selverix.framework.util.UUIDGenerator;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;

/**
 * Represents security token
 */
public class SecurityToken implements Serializable {
	
	/** Login credentials */
	private Credentials m_credentials;	
	
	/** Creation time */
	private Date m_creationTime;
	
	/** Last requst time */
	private Date m_lastRequestTime;
	
	/** Login extra info */
	private String m_extraLoginInfo;
	
	/** Total length of the stored user property values */
	private long m_size;
	
	/** Are user properties cached? */
	private boolean m_cached;
	
	/** Cached user properties */
	private Properties m_userProperties;
	
	/** Source authentication scheme name */
	private String m_prefix;

	/** Is token external? */
	private boolean m_isExternal = false;

	/** Token ID */
	private String m_tokenId;
	
	/** Is expired */
	private boolean m_isExpired;
	
	private String m_normalToken;

	private boolean m_reserved = false;

	/** The algorithm used for encoding. */
	private static final String HASH_ALGORITHM = "SHA-256";
	
	
	
	private SecurityToken() {
	}
	
	/**
	 * Builds the ID with no prefix, in the form "<int>-<uuid>-<int>". The credentials must be
	 * non-null because createTokenID reads the user and the password.
	 */
	public SecurityToken(Credentials credentials) {
		m_creationTime = new Date();
		// This is a separate Date with the same instant, so setLastRequestTime never moves the
		// creation time.
		m_lastRequestTime = new Date(m_creationTime.getTime());
		m_credentials = credentials;
		m_normalToken = createTokenID();
		m_tokenId = encodeToken(m_normalToken);
	}
	
	public SecurityToken(String preffix, Credentials credentials) {
		m_creationTime = new Date();
		m_lastRequestTime = new Date(m_creationTime.getTime());
		m_credentials = credentials;
		// The prefix must be set before createTokenID, which reads m_prefix to put "prefix=" in
		// front of the ID.
		m_prefix = preffix;
		m_isExternal = true;
		m_normalToken = createTokenID();
		m_tokenId = encodeToken(m_normalToken);
	}


	public SecurityToken(Credentials credentials, String extraLoginInfo) {
		// The ID made by this(credentials) is replaced below with a newly generated one, which
		// takes a second UUID. The extra info does not enter the ID.
		this(credentials);
		m_extraLoginInfo = extraLoginInfo;
		m_normalToken = createTokenID();
		m_tokenId = encodeToken(m_normalToken);
	}
	
	/**
	 * Creates unique token
	 * @return token
	 */
	private String createTokenID() {
		String extra_id = nextUUID();
		StringBuffer sb = new StringBuffer();
		// This is the String hash of the user followed by the password, and a null part appears as
		// the text "null". Both ints may be negative, so an ID can read "-12-<uuid>--7".
		sb.append((m_credentials.getUser() + m_credentials.getPassword()).hashCode());
		sb.append("-");
		sb.append(extra_id);
		sb.append("-");
		sb.append(this.hashCode());
		
		// With the prefix "ext" the result is "ext=<int>-<uuid>-<int>".
		if (m_prefix != null) {
			sb.insert(0, "=");
			sb.insert(0, m_prefix);
		}
		
		return sb.toString();
	}

	/**
	 * Encode security token.
	 * @param tokenID unencode token.
	 * @return encoded token.
	 */
	private String encodeToken(String tokenID) {

		String result = null;
		
		try {
			MessageDigest messageDigest = null;
			messageDigest = MessageDigest.getInstance(HASH_ALGORITHM);
			
			byte[] hash = null;
			// getBytes uses the platform default charset, so a prefix with non-ASCII characters
			// can hash differently where that charset differs.
			hash = messageDigest.digest(tokenID.getBytes());
			
			Translate.HexFormatProperties hexFormatProperties = new Translate.HexFormatProperties();
			
			hexFormatProperties.setStartingChars(new char[0]);
			
			result = Translate.bytesToHexString(hexFormatProperties, hash);					
		}
		catch (NoSuchAlgorithmException e) {
			// Every Java platform must support SHA-256, so this branch is not expected to run.
			throw new RuntimeException("Error creating token.", e);
		}

		return result;
	}

	/**
	 * Returns normal (unencoded) token
	 * @return normal token
	 */
	public String getNormalToken() {
		// For a generated token this is the text before hashing. After setReservedToken it equals
		// the token ID.
		return m_normalToken;
	}
	
	/**
	 * Returns token ID
	 * @return token ID
	 */
	public String getTokenID() {
		return m_tokenId;
	}
	
	/**
	 * Returns security credentials (user name and password)
	 * @return security credentials
	 */
	public Credentials getCredentials() {
		return m_credentials;
	}
	
	/**
	 * Sets extra login info
	 * @param extraLoginInfo
	 */
	public void setExtraLoginInfo(String extraLoginInfo) {
		m_extraLoginInfo = extraLoginInfo;
	}
	
	/**
	 * Returns extra login info
	 * @return extra login info
	 */
	public String getExtraLoginInfo() {
		return m_extraLoginInfo;
	}
	
	protected Properties getUserProperties() {
		return m_userProperties;
	}
	
	protected void setUserProperties(Properties userProperties) {
		m_userProperties = userProperties;
	}
	
	/**
	 * Sets size of the stored user properties.
	 * @param userProperties user properties to serialize.
	 * @return new value.
	 */
	public long setUserPropertiesSize(Properties userProperties) {
		
		m_size = 0;
		
		if (userProperties != null) {
			
			// Only values are counted, not keys, and each value adds the length of its toString.
			// Values "ab" and "cde" give 5, and null input gives 0.
			Iterator it = userProperties.values().iterator();

			while (it.hasNext()) {
				
				m_size += it.next().toString().length();	
			}
		}

		return m_size;
	}
	
	/**
	 * Returns size of the stored user properties.
	 * @return size of the stored user properties.
	 */
	public long getUserPropertiesSize() {
		return m_size;
	}
	
	public boolean isUserPropertiesCached() {
		return m_cached;
	}
	
	public void setUserPropertiesCached(boolean cached) {
		m_cached = cached;
	}
	
	/**
	 * Returns creating time
	 * @return creating time
	 */
	public Date getCreationTime() {
		
		// A reserved token reports the current time on every call and overwrites the stored value.
		// The returned Date is the internal instance, so changing it changes the token.
		if (m_reserved) {
			m_creationTime.setTime(System.currentTimeMillis());
		}
		
		return m_creationTime;
	}

	/**
	 * Sets last request time
	 */
	public void setLastRequestTime() {
		m_lastRequestTime.setTime(System.currentTimeMillis());
	}
	
	/**
	 * Returns last request time
	 */
	public Date getLastRequestTime() {
		
		// This follows the same rule as getCreationTime, so a reserved token always looks just
		// used.
		if (m_reserved) {
			m_lastRequestTime.setTime(System.currentTimeMillis());
		}
		
		return m_lastRequestTime;
	}

	/**
	 * Is token external?
	 * @return if token is external
	 */
	public boolean isExternal() {
		return m_isExternal;
	}
	
	/**
	 * Set token.
	 * @param tokenId token.
	 */
	public void setTokenID(String tokenId) {
		m_tokenId = tokenId;
	}


	/**
	 * Set normal token.
	 * @param normalToken token.
	 */
	public void setNormalToken(String normalToken) {
		m_normalToken = normalToken;
	}
	
	/**
	 * Is expired
	 * @return if is expired
	 */
	public boolean getIsExpired() {
		return m_isExpired;
	}
	
	/**
	 * Sets isExpired
	 * @param isExpired
	 */
	public void setIsExpired(boolean isExpired) {
		m_isExpired = isExpired;
	}
	
	private synchronized String nextUUID() {
			return UUIDGenerator.getSharedInstance().nextUUID();
	}
	
	public void setReservedToken(String token) {
		// A reserved ID is stored unhashed and used as both forms. The prefix "ext" with the token
		// "abc" gives "ext=abc".
		m_normalToken = m_prefix == null ? token : m_prefix + "=" + token;
		m_tokenId = m_normalToken;
		m_reserved = true;
	}
	
	/**
	 * Creates a clone of this token with copied credentials
	 */
	@Override
	public Object clone() {
		// The private constructor is used so that no new ID or UUID is generated.
		SecurityToken clonedToken = new SecurityToken();
		
		// The credentials are rebuilt field by field, so changing the copy's login properties or
		// property list leaves this token's own unchanged.
		Credentials cred = new Credentials();
		Properties loginProperties = new Properties();
		
		Properties srcLoginProperties = this.m_credentials.getLoginProperties(); 

		if (srcLoginProperties != null) {
			loginProperties.putAll(srcLoginProperties);
		}

		String[] srcUserPropertyList = this.m_credentials.getUserPropertyList();
		
		if (srcUserPropertyList == null) {
			srcUserPropertyList = new String[0];
		}

		String[] userPropertyList = new String [srcUserPropertyList.length];
		
		for (int i = 0; i < userPropertyList.length; ++i) {
			userPropertyList[i] = srcUserPropertyList[i];
		}
		
		cred.setUserPropertyList(userPropertyList);
		
		cred.setPassword(this.m_credentials.getPassword());
		cred.setUser(this.m_credentials.getUser());
		cred.setLoginProperties(loginProperties);
		
		clonedToken.m_credentials = cred;
		
		// These Date instances are shared, not copied, so updating the last request time on either
		// token updates both.
		clonedToken.m_creationTime = this.m_creationTime;
		clonedToken.m_lastRequestTime = this.m_lastRequestTime;
		clonedToken.m_extraLoginInfo = this.m_extraLoginInfo;
		clonedToken.m_size = this.m_size;
		clonedToken.m_cached = this.m_cached;
		
		if (this.m_userProperties != null) {
			// Properties.clone copies the table but not the value objects.
			clonedToken.m_userProperties = (Properties) this.m_userProperties.clone(); 
		}		
		
		clonedToken.m_prefix = this.m_prefix;
		clonedToken.m_isExternal = this.m_isExternal;
		clonedToken.m_tokenId = this.m_tokenId;
		clonedToken.m_isExpired = this.m_isExpired;
		clonedToken.m_normalToken = this.m_normalToken;
		clonedToken.m_reserved = this.m_reserved;
		
		return clonedToken;
	}
}
