/*
 * Defines the error codes that a caller passes to ErrorResource.getErrMsg to fetch a message
 * template, whose {0}, {1} placeholders the caller then fills in. The constants are grouped by
 * operation rather than by number, so values such as 0095 and 0096 sit out of order. A new code
 * must not reuse an existing value and needs a matching row in ErrorResource, or the lookup
 * returns null. Some codes have two rows in ErrorResource, and callers get the text of the later
 * row.
 */
package com.selverix.framework.repository.exception;

/**
 * Error codes as zero-padded four-digit strings, used as keys into ErrorResource. Interface fields
 * are implicitly public static final compile-time constants. Callers embed the value at compile
 * time, so changing a value here needs those callers recompiled.
 */
public abstract interface IRepoErrorCode
{
  /**
   * ErrorResource has no row for "0000", so looking up this code returns null.
   */
  public static final String GENERAL_ERROR = "0000";
  public static final String NO_USER_EXIST = "0001";
  public static final String NO_SCHEME_EXIST = "0002";
  public static final String NO_SOLUTION_EXIST = "0003";
  public static final String NO_RESOURCE_EXIST = "0004";
  public static final String NO_LABELEDSOLUTION_EXIST = "0005";
  public static final String NO_RESOURCE_CONTENT = "0006";
  public static final String NO_LATEST_RESOURCE_EXIST = "0007";
  public static final String NO_DATABASE_USER_EXIST = "0008";
  public static final String NO_USER_ORGANIZATION_EXIST = "0009";
  /**
   * Template has one placeholder, so getErrMsg("0010") returns "Failed to query by id/name {0}"
   * with {0} still unfilled.
   */
  public static final String QUERY_ID_NAME_ERROR = "0010";
  public static final String QUERY_SCHEME_ERROR = "0011";
  public static final String QUERY_SOLUTION_ERROR = "0012";
  public static final String QUERY_SOLUTION_RESOURCES_ERROR = "0013";
  public static final String QUERY_RESOURCE_ERROR = "0014";
  public static final String QUERY_ALL_SOLUTIONS_RROR = "0015";
  public static final String QUERY_SOLUTIONS_ERROR = "0016";
  public static final String QUERY_ALL_USERS_ERROR = "0017";
  /**
   * Its value, 0095, sits among the query codes, not in numeric order. Looking it up returns
   * "Failed to query labeled Solution {0}".
   */
  public static final String QUERY_LABELEDSOLUTION_ERROR = "0095";
  public static final String APPROVE_NONEXIST_RESOURCE = "0018";
  /**
   * "0019" has two rows in ErrorResource. The second row overwrites the first, so the lookup
   * returns "Error occurred approving Resources" rather than "Failed to approve Resources".
   */
  public static final String APPROVE_RESOURCES_ERROR = "0019";
  public static final String APPROVE_RESOURCE_ERROR = "0020";
  public static final String APPROVE_NONREGISTER_USER = "0021";
  public static final String APPROVE_USER_NOPERMISSION = "0022";
  public static final String APPROVE_USER_ERROR = "0023";
  public static final String RETRIEVE_LATEST_RESOURCE_ERROR = "0024";
  public static final String RETRIEVE_SOLUTION_ERROR = "0025";
  public static final String RETRIEVE_RESOURCE_ERROR = "0026";
  public static final String RETRIEVE_RESOURCE_HISTORY_ERROR = "0027";
  public static final String RETRIEVE_SOLUTION_CONTENT_ERROR = "0028";
  public static final String RETRIEVE_RESOURCE_CONTENT_ERROR = "0029";
  /**
   * "0030" has two rows, and the later one wins, so the lookup gives "Failed to retrieve
   * permissions on {0}".
   */
  public static final String RETRIEVE_PERMISSIONS_ERROR = "0030";
  public static final String SOLUTION_PREEXIST = "0031";
  public static final String RESOURCE_PREEXIST = "0032";
  public static final String LABELEDSOLUTION_PREEXIST = "0033";
  public static final String ADD_RESOURCE_ERROR = "0034";
  public static final String ADD_RESOURCES_ERROR = "0035";
  /**
   * Template takes two arguments: {0} is the Resource and {1} is the Solution.
   */
  public static final String ADD_SOLUTION_RESOURCE_ERROR = "0036";
  public static final String ADD_SOLUTION_RESOURCES_ERROR = "0037";
  /**
   * "0038" has two rows, and the later one wins, so the lookup gives "Failed to add Solution {0}"
   * rather than "Error occurred adding Solution {0}".
   */
  public static final String ADD_SOLUTION_ERROR = "0038";
  public static final String ADD_RESOURCE_SIMPLE_SLOT_ERROR = "0039";
  public static final String ADD_RESOURCE_SIMPLE_SLOTS_ERROR = "0040";
  public static final String ADD_CACHE_NODE_ERROR = "0041";
  /**
   * "0042" has two rows, and the later one wins. The lookup gives "Failed to add principal {0} to
   * Solution/Resource {1}", so callers must supply two arguments.
   */
  public static final String ADD_PRINCIPAL_ERROR = "0042";
  public static final String UPDATE_RESOURCE_SIMPLE_SLOT_ERROR = "0043";
  public static final String UPDATE_RESOURCE_SIMPLE_SLOTS_ERROR = "0044";
  public static final String UPDATE_USER_ERROR = "0045";
  /**
   * "0046" has two rows, and the later one wins, giving "Failed to edit principal {0} for
   * Solution/Resource {1}".
   */
  public static final String EDIT_PRINCIPAL_ERROR = "0046";
  public static final String REMOVE_RESOURCE_DEFAULT_PERMISSIONS_ERROR = "0047";
  public static final String REMOVE_RESOURCES_DEFAULT_PERMISSIONS_ERROR = "0048";
  public static final String REMOVE_SOLUTION_DEFAULT_PERMISSIONS_ERROR = "0049";
  public static final String REMOVE_RESOURCE_SIMPLE_SLOT_ERROR = "0050";
  public static final String REMOVE_RESOURCE_SIMPLE_SLOTS_ERROR = "0051";
  public static final String REMOVE_RESOURCE_ERROR = "0052";
  public static final String REMOVE_SOLUTION_ERROR = "0053";
  public static final String REMOVE_LABELEDSOLUTION_ERROR = "0054";
  /**
   * "0055" has two rows, and the later one wins, giving "Failed to remove principal {0} from
   * Solution/Resource {1}".
   */
  public static final String REMOVE_PRINCIPAL_ERROR = "0055";
  public static final String REMOVE_DEFAULT_PERMISSIONS_ERROR = "0056";
  public static final String REMOVE_DEFAULT_PERMISSIONS_ERROR_FROM = "0057";
  public static final String IMPORT_SOLUTION_INTERNAL_ERROR = "0058";
  public static final String IMPORT_SOLUTION_VALIDATION_NO_OBJECT_ERROR = "0059";
  public static final String IMPORT_SOLUTION_VALIDATION_NO_NODE_ERROR = "0060";
  public static final String IMPORT_SOLUTION_VALIDATION_NO_CONTENT_ERROR = "0061";
  /**
   * Its template uses three placeholders: {0} is the content, {1} its size and {2} the maximum.
   */
  public static final String IMPORT_SOLUTION_VALIDATION_SIZE_ERROR = "0062";
  public static final String IMPORT_SOLUTION_VALIDATION_CONTENT_IO_ERROR = "0063";
  public static final String IMPORT_SOLUTION_LOAD_CONTENT_IO_ERROR = "0064";
  public static final String IMPORT_SOLUTION_NO_METADATA_ERROR = "0065";
  public static final String IMPORT_SOLUTION_VALIDATION_NO_PARENT_SOLUTION_ERROR = "0066";
  public static final String IMPORT_LABELEDSOLUTION_ERROR = "0067";
  public static final String IMPORT_EMPTY_ZIP_ERROR = "0068";
  public static final String IMPORT_EMPTY_STREAM_ERROR = "0069";
  public static final String EXPORT_LABELEDSOLUTION_ERROR = "0070";
  public static final String EXPORT_SOLUTION_IO_ERROR = "0071";
  public static final String EXPORT_RESOURCE_IO_ERROR = "0072";
  public static final String EXPORT_NONE_ERROR = "0073";
  /**
   * Its template has no placeholder, so it can be used as returned.
   */
  public static final String LOCK_RESOURCE_FIRST = "0074";
  public static final String LOCK_RESOURCE_ERROR = "0075";
  public static final String RESOURCE_PRELOCKED = "0076";
  /**
   * Its value, 0096, sits among the lock codes, not in numeric order. Looking it up returns
   * "Resource already locked by another user".
   */
  public static final String INVALID_LOCK_OWNER = "0096";
  public static final String INVALID_LOCK_TYPE = "0077";
  public static final String UNLOCK_RESOURCE_NOPERMISSION = "0078";
  /**
   * "0079" appears twice in ErrorResource with identical text, so the row order does not change
   * the result.
   */
  public static final String UNLOCK_RESOURCE_ERROR = "0079";
  /**
   * The mapped template states that the resource is not locked.
   */
  public static final String RESOURCE_UNLOCKED = "0080";
  public static final String CREATE_CLIENT_SESSION_ERROR = "0081";
  public static final String CREATE_LABELEDSOLUTION_ERROR = "0082";
  public static final String REGISTER_USER_ERROR = "0083";
  public static final String ENABLE_USER_ERROR = "0084";
  public static final String DISABLE_USER_ERROR = "0085";
  public static final String RESYNCHRONIZE_RESOURCE_ERROR = "0086";
  public static final String PERSIST_RESOURCE_ERROR = "0087";
  public static final String CHECKIN_RESOURCE_ERROR = "0088";
  public static final String SET_RESOURCE_REVISION_ERROR = "0089";
  /**
   * Its template is the one about unzipping a resource {0} to the file system.
   */
  public static final String UPZIP_RESOURCE_ERROR = "0090";
  public static final String REGISTER_DEFAULT_ORGANIZATION_ERROR = "0091";
  public static final String USER_AUTHENTICATION_FAILURE = "0092";
  public static final String SECURITY_POLICY_VIOLATION = "0093";
  public static final String NONPRINCIPAL_USER = "0094";
  public static final String SCHEDULED_DELETE_ERROR = "0097";
  public static final String SCHEDULED_ERROR = "0098";
}
