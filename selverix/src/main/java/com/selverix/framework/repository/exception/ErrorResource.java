/*
 * Maps four-digit repository error codes to English message templates for the exception package. A
 * static initializer copies the pairs from the array table into a hash map when the class is first
 * initialized. After that, getErrMsg answers each lookup from the map alone. Templates keep their
 * {0}, {1} and {2} placeholders unfilled, so any argument substitution has to happen after the
 * lookup.
 */
package com.selverix.framework.repository.exception;

import java.util.HashMap;

/**
 * Holds only static state and one static accessor, so callers use it without creating an instance.
 */
public class ErrorResource
{
  /**
   * A raw HashMap keyed by code string, with message text as values. Within this class, only the
   * static block below writes to it. The declaration sits above the static block, and static
   * initializers run in textual order, so the map exists before the loop fills it.
   */
  private static HashMap ERROR_CODE_MATRIX = new HashMap();
  /**
   * Each row is {message, code}: index 0 is the text and index 1 is the key. Several codes appear
   * in more than one row, for example "0019", "0038" and "0042". The loop below lets the later row
   * replace the earlier one, so reordering rows can change which text a code returns.
   */
  private static String[][] EXCEPTION_ERROR_CODE = { { "Failed to register default organization {0}", "0091" }, { "User {0} does not exist", "0001" }, { "Failed to authenticate user {0}", "0092" }, { "Failed to query by id/name {0}", "0010" }, { "Scheme {0} does not exist", "0002" }, { "Failed to query scheme by name {0}", "0011" }, { "Solution {0} does not exist", "0003" }, { "Failed to query Solution by name {0}", "0012" }, { "Failed to query Resources of Solution {0}", "0013" }, { "Resource {0} does not exist", "0004" }, { "Failed to query Resource {0}", "0014" }, { "Failed to approve Resource {0}: Resource does not exist", "0018" }, { "Failed to approve Resources", "0019" }, { "Failed to retrieve the latest version of Resource {0}", "0024" }, { "Failed to resynchronize Resource {0}", "0086" }, { "Failed writing Resource {0} to file system", "0087" }, { "Failed to query existing Solutions", "0015" }, { "Resource {0} already exists", "0032" }, { "Failed to retrieve Solution {0}", "0025" }, { "Error occurred adding Resource {0}", "0034" }, { "Error occurred removing default permissions on Resource {0}", "0047" }, { "Error occurred approving resource {0}", "0020" }, { "Failed to add Resource {0} to Solution {1}", "0036" }, { "Error occurred adding Resources", "0035" }, { "Error occurred removing default permission on Resources", "0048" }, { "Error occurred approving Resources", "0019" }, { "Failed to add Resources to Solution {0}", "0037" }, { "Solution {0} already exists", "0031" }, { "Error occurred adding Solution {0}", "0038" }, { "Error occurred removing default permissions on Solution {0}", "0049" }, { "Failed to add Solution {0}", "0038" }, { "Failed to check in Resource {0}", "0088" }, { "Resource has to be locked first before checking in", "0074" }, { "Resouce is already locked", "0076" }, { "Resource already locked by another user", "0096" }, { "Invalid Object Type: only Resources may be locked/unlocked", "0077" }, { "Failed to lock Resource {0}", "0075" }, { "You do not have the authority to unlock this object", "0078" }, { "Resouce is not locked", "0080" }, { "Failed to unlock Resource {0}", "0079" }, { "Error occurred retrieving Resource {0}", "0026" }, { "Failed to add simple slot {0} to Resource {1}", "0039" }, { "Failed to add simple slots to Resource {0}", "0040" }, { "Failed to remove simple slot {0} from Resource {1}", "0050" }, { "Failed to remove simple slots from Resource {0}", "0051" }, { "Failed to update simple slot {0} on Resource {1}", "0043" }, { "Failed to update simple slots on Resource {0}", "0044" }, { "Unable to create repository client session", "0081" }, { "Failed to remove Resource {0}", "0052" }, { "Failed to unlock Resource {0}", "0079" }, { "Failed to remove Solution {0}", "0053" }, { "Failed to retrieve Resource history of {0}", "0027" }, { "Failed to query solutions under {0}", "0016" }, { "Failed to retrieve content of solution {0}", "0028" }, { "Solution with label {0} already exists", "0033" }, { "Solution with label {0} does not exist", "0005" }, { "Failed to create labeled Solution {0}", "0082" }, { "Failed to remove labeled Solution {0}", "0054" }, { "Failed to export labeled Solution {0}", "0070" }, { "Failed to import labeled Solution", "0067" }, { "Failed to query labeled Solution {0}", "0095" }, { "No content found for Resource {0}", "0006" }, { "Failed to retrieve content of Resource {0}", "0029" }, { "The latest version of Resource {0} does not exist", "0007" }, { "Failed to set revision on Resource {0}", "0089" }, { "Unable to add repository cache node", "0041" }, { "Error occurred retrieving permissions on {0}", "0030" }, { "Error occurred adding principal {0} to {1}", "0042" }, { "Error occurred removing principal {0} from {1}", "0055" }, { "Error occurred editing principal {0} on {1}", "0046" }, { "Repository security policy violation", "0093" }, { "No organization exists for user {0}", "0009" }, { "Failed to register user {0}", "0083" }, { "Failed to enable user {0}", "0084" }, { "Failed to disable user {0}", "0085" }, { "Failed to update user {0}", "0045" }, { "Failed to query all users", "0017" }, { "Failed to approve user {0}: user is not registered yet", "0021" }, { "Only the administrators and the primary contacts for an organization can approve an user", "0022" }, { "Failed to approve user {0}", "0023" }, { "User {0} must be a Principal", "0094" }, { "Failed to add principal {0} to Solution/Resource {1}", "0042" }, { "Failed to edit principal {0} for Solution/Resource {1}", "0046" }, { "Failed to remove principal {0} from Solution/Resource {1}", "0055" }, { "Failed to remove default permissions from Solution/Resource {0}", "0056" }, { "Failed to remove default permissions from Solution/Resource", "0057" }, { "Database user {0} does not exist. A database user is required", "0008" }, { "Failed to retrieve permissions on {0}", "0030" }, { "IO exception occurred exporting Solution", "0071" }, { "IO exception occurred exporting Resource", "0072" }, { "Error occurred importing Solution: Registry Internal Error", "0058" }, { "Importing Solution validation failed: attempted to classify a non-existant object {0}", "0059" }, { "Importing Solution validation failed: attempted to classify object in a non-existant node {0}", "0060" }, { "Importing Solution validation failed: Resource content missing", "0061" }, { "Importing Solution validation failed: Content {0} size is too large ({1}) maximum is {2}", "0062" }, { "Importing Solution validation failed: IO exception validating Resource content", "0063" }, { "Error occurred importing Solution: IO exception loading Resource content", "0064" }, { "Error occurred importing Solution: content must be provided with metadata", "0065" }, { "Importing Solution validation failed: parent Solution {0} does not exist", "0066" }, { "Nothing to export", "0073" }, { "Empty zip file: nothing to import", "0068" }, { "Empty data stream: nothing to import", "0069" }, { "Error occurred unzipping resource {0} to file system", "0090" }, { "Error occurred on delete scheduled update", "0097" }, { "Error occurred on scheduler", "0098" } };

  /**
   * Returns the template registered under errCode, or null when the code is absent. Matching is
   * exact on the string, so "1" or "0001 " finds nothing, while "0001" gives "User {0} does not
   * exist". A null argument also yields null, because the loader never stores a null key.
   */
  public static String getErrMsg(String errCode) {
    // The cast is needed because the map is declared without type parameters; every value put in
    // by the loader is a String taken from the table.
    return ((String)ERROR_CODE_MATRIX.get(errCode));
  }

  static {
    // Runs once, after both static fields above are initialized, because it appears later in the
    // class text. Moving this block above the array declaration would make the loop read a null
    // array and fail class initialization.
    int i = 0;
    // Walks the table top to bottom and puts column 1 as the key and column 0 as the value. For a
    // repeated code, put overwrites the earlier entry, so the last row wins. For example, "0042"
    // ends up as "Failed to add principal {0} to Solution/Resource {1}" rather than the earlier
    // "Error occurred adding principal" text.
    for (i = 0; i < EXCEPTION_ERROR_CODE.length; ++i)
      ERROR_CODE_MATRIX.put(EXCEPTION_ERROR_CODE[i][1], EXCEPTION_ERROR_CODE[i][0]);
  }
}
