package com.selverix.framework.license;

import java.io.Serializable;

/**
 * Holds three strings exactly as given, without validation. The expiry date stays text and is
 * never parsed here.
 */
public class LicenseInfo implements Serializable
{
    private String m_productName;
    private String m_expireDate;
    private String m_warning;

    public LicenseInfo(String productName, String expireDate, String warning)
    {
        m_productName = productName;
        m_expireDate  = expireDate;
        m_warning     = warning;
    }

    /**
     * Return a string representation of a running report product name.
     */
    public String getProductName()
    {
      return m_productName;
    }

    /**
     * Return a date in string that a runnning reports plugin to expire before the date.
     */
    public String getExpireDate()
    {
      return m_expireDate;
    }

    public String getWarning() {
    	return m_warning;
    }
    
    /**
     * Set a string representation of a running report product name.
     */
    public void setProductName( String productName )
    {
      m_productName = productName;
    }

    /**
     * Set a date in string that a runnning reports plugin to expire before the date.
     */
    public void setExpireDate( String expireDate )
    {
    	m_expireDate = expireDate;
    }
    
    public void setWarning( String warning )
    {
    	m_warning = warning;
    }

    /**
     * Fields are separated with CRLF line endings, and a null field prints as "null".
     */
    public String toString()
    {
      String rc = "Product Name: "+m_productName+"\r\n";
      rc += "Expire Date: "+m_expireDate+"\r\n";
      rc += "Warning message: "+m_warning+"\r\n";
      
      return rc;
    }
}
