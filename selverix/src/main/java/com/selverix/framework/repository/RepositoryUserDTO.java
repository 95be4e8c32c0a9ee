/*
 * Holds a user's login, password, name, email and phone fields plus RA and enabled flags as plain
 * serializable values, with no checks on any of them. RepositoryUser fills it from a registry User
 * or builds a User from it.
 */
package com.selverix.framework.repository;

import java.io.Serializable;

public class RepositoryUserDTO implements Serializable
{
  /**
   * Stays null until set; RepositoryUser copies it onto the User only when it is non-null.
   */
  private String m_id;
  private String m_login;
  private String m_password;
  private String m_firstName;
  private String m_middleName;
  private String m_lastName;
  private String m_email;
  private String m_areaCode;
  private String m_countryCode;
  private String m_extension;
  private String m_number;
  private boolean m_isRA;
  /**
   * A new DTO starts enabled and not RA; no constructor changes the enabled default.
   */
  private boolean m_isEnabled = true;
  
  public RepositoryUserDTO()
  {
  }
  
  /**
   * Leaves the id null and enabled true; any argument may be null and is stored as given.
   */
  public RepositoryUserDTO(String loginname, String password,  
      String first, String middle, String last,
      String emailAddress, 
      String areaCode, String countryCode, String extension, String number,
      boolean isRA)
  {
    m_login = loginname;
    m_password = password;
    m_firstName = first;
    m_middleName = middle;
    m_lastName = last;
    m_email = emailAddress;
    m_areaCode = areaCode;
    m_countryCode = countryCode;
    m_extension = extension;
    m_number = number;
    m_isRA = isRA;
  }

  public String getId()
  {
    return m_id;
  }

  public void setId(String id)
  {
    m_id = id;
  }

  public String getLogin()
  {
    return m_login;
  }

  public void setLogin(String login)
  {
    m_login = login;
  }

  public String getPassword()
  {
    return m_password;
  }
  
  /**
   * Stores the value as given; when RepositoryUser fills it, it holds the User's password hash.
   */
  public void setPassword(String password)
  {
    m_password = password;
  }

  public String getFirstName()
  {
    return m_firstName;
  }

  public void setFirstName(String firstName)
  {
    m_firstName = firstName;
  }

  public String getLastName()
  {
    return m_lastName;
  }

  public void setLastName(String lastName)
  {
    m_lastName = lastName;
  }

  public String getEmail()
  {
    return m_email;
  }

  public void setEmail(String email)
  {
    m_email = email;
  }

  public boolean isRA()
  {
    return m_isRA;
  }

  /**
   * RepositoryUser also uses this flag as the User's active flag when it builds a User from this
   * DTO.
   */
  public void setRA(boolean isRA)
  {
    m_isRA = isRA;
  }

  public boolean isEnabled()
  {
    return m_isEnabled;
  }
  
  public void setEnabled(boolean isEnabled)
  {
    m_isEnabled = isEnabled;
  }

  public String getMiddleName()
  {
    return m_middleName;
  }

  public void setMiddleName(String middleName)
  {
    m_middleName = middleName;
  }

  public String getAreaCode()
  {
    return m_areaCode;
  }

  public void setAreaCode(String areaCode)
  {
    m_areaCode = areaCode;
  }

  public String getCountryCode()
  {
    return m_countryCode;
  }

  public void setCountryCode(String countryCode)
  {
    m_countryCode = countryCode;
  }

  public String getExtension()
  {
    return m_extension;
  }

  public void setExtension(String extension)
  {
    m_extension = extension;
  }

  public String getNumber()
  {
    return m_number;
  }

  public void setNumber(String number)
  {
    m_number = number;
  }
}
