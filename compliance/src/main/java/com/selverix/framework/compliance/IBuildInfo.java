/*
 * Declares read-only build metadata: major and minor numbers, build name, code level and type
 * chars, an expiry flag with a long value, and a product id.
 */
package com.selverix.framework.compliance;

public interface IBuildInfo {
	public abstract int getMajor();
	public abstract int getMinor();
	public abstract String getBuildName();
	public abstract char getCodeLevel();
	public abstract char getBuildType();
	public abstract boolean codeExpires();
	public abstract long codeExpiresOn();
	public abstract int getProductId();
}
