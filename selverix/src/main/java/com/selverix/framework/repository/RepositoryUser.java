/*
 * Pairs a registry User with a flat RepositoryUserDTO and keeps the two views in step.
 * Constructors that start from field values or from a User copy the User's fields into the DTO
 * through setUser. The constructor that takes a DTO works the other way and builds the User from
 * it. Reads go through the DTO, while setPasswordHash writes to both and setEnabled only to the
 * DTO.
 */
package com.selverix.framework.repository;

import com.selverix.registry.infomodel.EmailAddress;
import com.selverix.registry.infomodel.Organization;
import com.selverix.registry.infomodel.PersonName;
import com.selverix.registry.infomodel.PostalAddress;
import com.selverix.registry.infomodel.TelephoneNumber;
import com.selverix.registry.infomodel.User;

public class RepositoryUser
{
  public static final String USER_ROLE = "User";
  public static final String ADMIN_ROLE = "Administrator";
  
  /**
   * Length limits offered to callers; no method in this class checks values against them.
   */
  public static final int MAX_PASSWORD = 32;
  public static final int MAX_USERNAME = 45;
  public static final int MAX_NAME = 32;
  public static final int MAX_EMAIL = 127;
  
  private User m_user;
  /**
   * Created up front so setUser has a DTO to fill; the DTO constructor replaces it with the
   * caller's object.
   */
  private RepositoryUserDTO m_userDTO = new RepositoryUserDTO();
  
  public RepositoryUser(String loginname, String password,  
  String first, String middle, String last,
  String emailAddress, 
  String areaCode, String countryCode, String extension, String number,
  boolean isRA)
  {
    // Null arguments become empty strings before the name, email and phone objects are built, so
    // the DTO later copies "" rather than null for these fields.
    PersonName name = new PersonName(first == null ? "" : first, 
        middle == null ? "" : middle, 
        last == null ? "" : last);
    EmailAddress email = new EmailAddress(emailAddress == null ? "" : emailAddress, "business");
    TelephoneNumber telNumber = new TelephoneNumber(areaCode == null ? "" : areaCode, 
        countryCode == null ? "" : countryCode, 
        extension == null ? "" : extension, 
        number == null ? "" : number, 
        null, 
        TelephoneNumber.PHONE_TYPE);
    PostalAddress postal = new PostalAddress();
    String domain = new String("");
    User user = new User(loginname, password, name, postal, email, telNumber, domain);
    user.setNTAuth(false);
    // The User's active flag takes the isRA value.
    user.setIsActive(isRA);
    this.setUser(user, isRA);
  }
  
  /**
   * Builds the User from default-constructed name, address, email and phone objects; setUser then
   * reads the first email and phone from it, so those collections must not be empty.
   */
  public RepositoryUser(String loginname, String password, boolean isRA)
  {
    User user = new User(loginname, password, new PersonName(), new PostalAddress(),
        new EmailAddress(), new TelephoneNumber(), new String(""));
    user.setNTAuth(false);
    user.setIsActive(isRA);

    this.setUser(user, isRA);
  }

  public RepositoryUser(User user)
  {
    this.setUser(user);
  }
  
  public RepositoryUser(RepositoryUserDTO userDTO)
  {
    // Keeps the caller's DTO by reference, so later changes made to it show through this object's
    // getters.
    m_userDTO = userDTO;
    this.setRepositoryUser(userDTO);
  }

  /**
   * Reads from m_userDTO, which the constructor has already set to userDTO; the DTO's password
   * goes to the User constructor unchanged.
   */
  private void setRepositoryUser(RepositoryUserDTO userDTO)
  {
    PersonName name = new PersonName(m_userDTO.getFirstName() == null ? "" : m_userDTO.getFirstName(), 
        m_userDTO.getMiddleName() == null ? "" : m_userDTO.getMiddleName(), 
        m_userDTO.getLastName() == null ? "" : m_userDTO.getLastName());
     
    EmailAddress email = new EmailAddress(m_userDTO.getEmail() == null ? "" : m_userDTO.getEmail(), "business");
    TelephoneNumber telNumber = new TelephoneNumber(m_userDTO.getAreaCode() == null ? "" : m_userDTO.getAreaCode(), 
        m_userDTO.getCountryCode() == null ? "" : m_userDTO.getCountryCode(), 
        m_userDTO.getExtension() == null ? "" : m_userDTO.getExtension(), 
        m_userDTO.getNumber() == null ? "" : m_userDTO.getNumber(), 
        null, 
        TelephoneNumber.PHONE_TYPE);
    PostalAddress postal = new PostalAddress();
    String domain = new String("");
    m_user = new User(m_userDTO.getLogin(), m_userDTO.getPassword(), name, postal, email, telNumber, domain);
    // With no id in the DTO, the User keeps whatever id its constructor gave it.
    if (userDTO.getId() != null)
    {
      m_user.setID(userDTO.getId());
    }
    m_user.setNTAuth(false);
    m_user.setIsActive(m_userDTO.isRA());
  }
  
  /**
   * Takes only the first email and the first phone number; an empty collection makes next() throw
   * NoSuchElementException.
   */
  private void setUser(User user, boolean isRA)
  {
    m_user = user;
    m_userDTO.setId(user.getID());
    m_userDTO.setLogin(user.getName());
    // The DTO's password slot holds the User's hash, and getPasswordHash returns it.
    m_userDTO.setPassword(user.getPasswordHash());
    m_userDTO.setEnabled(user.isEnabled());
    
    PersonName personName = user.getPersonName();
    m_userDTO.setFirstName(personName.getFirstName());
    m_userDTO.setMiddleName(personName.getMiddleName());
    m_userDTO.setLastName(personName.getLastName());
    
    EmailAddress email = (EmailAddress)user.getEmails().iterator().next();
    m_userDTO.setEmail(email.getAddress());
    
    TelephoneNumber telephoneNumber = (TelephoneNumber)user.getTelephoneNumbers().iterator().next();
    m_userDTO.setAreaCode(telephoneNumber.getAreaCode());
    m_userDTO.setCountryCode(telephoneNumber.getCountryCode());
    m_userDTO.setExtension(telephoneNumber.getExtension());
    m_userDTO.setNumber(telephoneNumber.getNumber());
    
    m_userDTO.setRA(isRA);    
  }

  private void setUser(User user)
  {
    boolean isRA = user.isRA();
    this.setUser(user, isRA);
  }
  
  public boolean isVisible()
  {
    // Only the login "selverix" is hidden, and the match is case-sensitive.
    return !this.getLoginName().equals("selverix");
  }
  
  public User getUser()
  {
    return m_user;
  }

  public RepositoryUserDTO getUserDTO()
  {
    return m_userDTO;
  }

  public String getLoginName()
  {
    return m_userDTO.getLogin();
  }

  public String getEmail()
  {
    return m_userDTO.getEmail();
  }

  public String getFirstName()
  {
    return m_userDTO.getFirstName();
  }

  public String getLastName()
  {
    return m_userDTO.getLastName();
  }
  
  public String getPasswordHash()
  {
    return m_userDTO.getPassword();
  }
  
  public void setPasswordHash(String password)
  {
    if (m_user != null)
    {
      m_user.setPasswordHash(password);
    }
    m_userDTO.setPassword(password);
  }
  
  public boolean isRA()
  {
    return m_userDTO.isRA();
  }
  
  public String getID()
  {
    return m_userDTO.getId();
  }
  
  public boolean isEnabled()
  {
    return m_userDTO.isEnabled();
  }
  
  /**
   * Changes only the DTO; the wrapped User's enabled state is not touched.
   */
  public void setEnabled(boolean isEnabled)
  {
    m_userDTO.setEnabled(isEnabled);
  }
  
  /**
   * Sets the organization both as an object and by its ID; org must be non-null because its ID is
   * read.
   */
  public void setOrganization(Organization org)
  {
    m_user.setOrganization(org);
    m_user.setOrganization(org.getID());
  }
  
  public String toString()
  {
    return this.getLoginName();
  }
}
