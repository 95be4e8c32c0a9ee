/*
 * Manages access rules on registry objects through the registry's policy manager, as a lazily
 * created shared instance whose public methods are synchronized on it, so only one runs at a time.
 * Each public method first binds the caller's session with RegistryPolicy.bindRegistrySession,
 * then opens a transaction, edits the AccessControlPolicy of one or more object ids, and commits
 * each policy through the session's policy manager. The add, edit and remove methods can work on a
 * whole subtree: getChildObjects expands an id into itself, its descendant classification nodes
 * and the objects classified under them. savePermissions rewrites a rule's permission set from a
 * list of action names. Any RegistryException is rethrown as a RepositoryException with an
 * operation-specific error code.
 */
package com.selverix.framework.repository.policy;

import com.selverix.framework.repository.RepositoryException;
import com.selverix.framework.repository.exception.IRepoErrorCode;
import com.selverix.registry.RegistryException;
import com.selverix.registry.RegistrySession;
import com.selverix.registry.auth.AccessControlPolicy;
import com.selverix.registry.auth.AccessRule;
import com.selverix.registry.auth.AccessRuleFactory;
import com.selverix.registry.auth.RegistryObjectPermission;
import com.selverix.registry.auth.RegistryPermissionFactory;
import com.selverix.registry.auth.RegistryPolicy;
import com.selverix.registry.dao.DAOContainer;
import com.selverix.registry.dao.RegistryObjectDAO;
import com.selverix.registry.infomodel.ClassificationNode;
import com.selverix.registry.infomodel.ClassificationScheme;
import com.selverix.registry.infomodel.Organization;
import com.selverix.registry.infomodel.RegistryObject;
import com.selverix.registry.webclient.utils.PermissionHelper;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Singleton class which handles ACL directly through the Registry Object Policy
 */
public class PolicyController {

    /**
     * Single shared instance, created on the first getInstance call and never replaced afterwards.
     */
    private static PolicyController m_instance;

    /**
     * Synchronized so that two threads calling at once cannot each see null and build separate
     * instances.
     */
    public static synchronized PolicyController getInstance(){
        if (m_instance == null)
            m_instance = new PolicyController();
        return m_instance;
    }

    /**
     * Permission action names
     */
    public static final String
            ACTION_ALL = "rop.all",
            ACTION_READ = "rop.read",
            ACTION_UPDATE = "rop.update",
            ACTION_REMOVE = "rop.remove";

    /**
     * Gets possible permissions for the object
     * @param regSession --- current registry session
     * @param objId --- id of the object for which user requests permissions
     * @return generated permissions
     */
    public synchronized RegistryObjectPermission[] getPossiblePermissions(RegistrySession regSession, String objId) throws RepositoryException{
        RegistryObjectPermission[] permissions = null;
        try{
            // The session is bound before the transaction starts because the policy code reads the
            // session bound here rather than taking it as an argument.
            RegistryPolicy.bindRegistrySession(regSession);
            regSession.beginTransaction();
            PermissionHelper helper = new PermissionHelper(regSession, objId);
            permissions = helper.getPossiblePermissions();
        }
        catch(RegistryException re){
            // Only RegistryException is translated; the object id becomes the message argument.
            throw new RepositoryException(IRepoErrorCode.RETRIEVE_PERMISSIONS_ERROR, re, new String[]{objId});
        }
        return permissions;
    }

    /**
     * Submits add operations to the Policy Manager
     * @param regSession --- current registry session
     * @param userId --- user, which permissions should be added
     * @param objId --- subject object id
     * @param permName --- permission actions to grant
     * @param recursive if true, add permission to the specified object and all children
     */
    public synchronized void addPrincipal(RegistrySession regSession, String userId, String objId, String[] permName, boolean recursive) throws RepositoryException{
        List allIds = null;
        try{
            RegistryPolicy.bindRegistrySession(regSession);
            regSession.beginTransaction();
            // In recursive mode the list starts with objId itself, so the root object is updated
            // along with everything beneath it.
            if (recursive)
                allIds = getChildObjects(regSession, objId);
            else{
                allIds = new ArrayList();
                allIds.add(objId);
            }

            DAOContainer container = regSession.getDAOContainer();
            RegistryObjectDAO regObjDAO = container.getRegistryObjectDAO();
            com.selverix.registry.services.PolicyManager policyManager = regSession.getPolicyManager();


            // Each id gets its own policy lookup, rule replacement and commit, so a failure
            // partway leaves earlier ids already committed through the policy manager.
            for (int i = 0; i < allIds.size(); i++){
                String id = (String)allIds.get(i);
                // The lookup is by userId, not by the loop id. A registry object found under that
                // id must be a Principal and yields a principal rule; when nothing is found,
                // userId is taken as a role name.
                RegistryObject obj = regObjDAO.findByID(userId);
                AccessControlPolicy policy = policyManager.findPolicy(id);
                AccessRule rule;
            //userId is a Principal
                if (obj != null){
                    if (!(obj instanceof Principal))
                        throw new RepositoryException(IRepoErrorCode.NONPRINCIPAL_USER, new String[]{userId});
                    Principal principal = (Principal)obj;
                    rule = AccessRuleFactory.createRule(principal, new RegistryObjectPermission[0], id);
                }
            //userId is Role
                else
                    rule = AccessRuleFactory.createRule(userId, new RegistryObjectPermission[0], id);

                // Removes at most one existing rule with the same name and type as the new one, so
                // adding a principal twice replaces the earlier rule instead of stacking a second
                // one.
                Iterator rules = policy.rules();
                AccessRule oldRule = null;
                while (rules.hasNext()){
                    oldRule = (AccessRule) rules.next();
                    if (oldRule.getName().equals(rule.getName()) && oldRule.getType().equals(rule.getType())){
                        rules.remove();
                        break;
                    }
                }
                // The rule is added to the policy before its permissions are filled in.
                // savePermissions then changes that same rule object, and only after that is the
                // policy committed.
                policy.addRule(rule);
                savePermissions(id, rule, false, permName);
                policyManager.commitPolicy(policy);
            }
        }
        catch(RegistryException re){
            throw new RepositoryException(IRepoErrorCode.ADD_PRINCIPAL_ERROR, re, new String[]{userId, objId});
        }
    }

    /**
     * Edits existing permison
     * @param regSession --- current registry session
     * @param username --- user, which permissions should be changed
     * @param objId --- subject object id
     * @param permName --- permission actions to set
     * @param recursive if true, edit permission to the specified object and all children
     */
    public synchronized void editPrincipal(RegistrySession regSession, String username, String objId, String[] permName, boolean recursive) throws RepositoryException{
        // A username equal to "User" switches the matching from rule name to rule type. For
        // example, "User" updates every rule whose type is "User", while any other name updates
        // only rules with that exact name.
        String type = "User";
        String ruleName = username;
        boolean nameEqType = ruleName.equals(type);

        List allIds = null;
        try{
            RegistryPolicy.bindRegistrySession(regSession);
            regSession.beginTransaction();
            if (recursive)
                allIds = getChildObjects(regSession, objId);
            else{
                allIds = new ArrayList();
                allIds.add(objId);
            }

            DAOContainer container = regSession.getDAOContainer();
            RegistryObjectDAO regObjDAO = container.getRegistryObjectDAO();
            com.selverix.registry.services.PolicyManager policyManager = regSession.getPolicyManager();

            for (int i = 0; i < allIds.size(); i++){
                String id = (String)allIds.get(i);
                AccessControlPolicy policy = policyManager.findPolicy(id);
                Iterator rules = policy.rules();
                while (rules.hasNext()){
                    AccessRule rule = (AccessRule)rules.next();
                    // Every matching rule has its permissions replaced by permName; permName being
                    // null leaves matching rules with no permissions.
                    if (nameEqType){
                        if (rule.getType().equals(type))
                            savePermissions(id, rule, false, permName);
                    }
                    else
                    if (rule.getName().equals(ruleName))
                        savePermissions(id, rule, false, permName);
                }
                // The policy is committed even when no rule matched, in which case it is
                // unchanged.
                policyManager.commitPolicy(policy);
            }
        }
        catch(RegistryException re){
            throw new RepositoryException(IRepoErrorCode.EDIT_PRINCIPAL_ERROR, re, new String[]{username, objId});
        }
    }

    /**
     * Removes permission
     * @param regSession --- current registry session
     * @param username --- user whose permissions should be removed
     * @param objId --- subject object id
     * @param permName --- permission actions (not used)
     * @param recursive if true, remove permission to the specified object and all children
     */
    public synchronized void removePrincipal(RegistrySession regSession, String username, String objId, String[] permName, boolean recursive) throws RepositoryException{
        String type = "User";
        String ruleName = username;
        // Same "User" convention as editPrincipal: that literal name removes every rule of type
        // "User" rather than rules named "User".
        boolean nameEqType = ruleName.equals(type);
        List allIds = null;
        try{
            RegistryPolicy.bindRegistrySession(regSession);
            regSession.beginTransaction();
            if (recursive)
                allIds = getChildObjects(regSession, objId);
            else{
                allIds = new ArrayList();
                allIds.add(objId);
            }

            com.selverix.registry.services.PolicyManager policyManager = regSession.getPolicyManager();

            for (int i = 0; i < allIds.size(); i++){
                String id = (String)allIds.get(i);
                AccessControlPolicy policy = policyManager.findPolicy(id);
                Iterator rules = policy.rules();
                // Removal goes through the iterator so the policy's rule collection is changed
                // while it is being walked.
                while (rules.hasNext()){
                    AccessRule rule = (AccessRule)rules.next();
                    if (nameEqType){
                        if (rule.getType().equals(type))
                            rules.remove();
                    }
                    else
                    if (rule.getName().equals(username))
                        rules.remove();
                }
                policyManager.commitPolicy(policy);
            }
        }
        catch(RegistryException re){
            throw new RepositoryException(IRepoErrorCode.REMOVE_PRINCIPAL_ERROR, re, new String[]{username, objId});
        }
    }



    /**
     * Removes default permissions from the object
     * @param regSession --- current registry session
     * @param objId --- subject object id
     */
    public synchronized void removeDefaultPermissions(RegistrySession regSession, String objId) throws RepositoryException{
        try{
            RegistryPolicy.bindRegistrySession(regSession);
            regSession.beginTransaction();
            // The permission and rules built below exist only to supply the name and type of the
            // default rules; the matching further down ignores their permissions.
            RegistryObjectPermission defaul = RegistryPermissionFactory.createPermission("RegistryObjectPermission", PolicyController.ACTION_ALL, objId);
            Set organizations = regSession.getPrincipals(Organization.class);
            AccessRule[] defaultRules;
            Iterator iter;
            iter = organizations.iterator();
            // One candidate rule per Organization principal known to the session; with no
            // organizations the array is empty and only the "Everyone" rule can match.
            defaultRules = new AccessRule[organizations.size()];
            int index = 0;
            while (iter.hasNext()){
                Principal principal = (Principal)iter.next();
                defaultRules[index] = AccessRuleFactory.createRule(principal, new RegistryObjectPermission[]{defaul}, objId);
                index++;
            }

            RegistryObjectPermission readPermission = RegistryObjectPermission.createReadPermission(objId);
            // Stands for the public read rule, which is matched by its "Everyone" name and its
            // type.
            AccessRule readRule = AccessRuleFactory.createRule("Everyone", new RegistryObjectPermission[]{readPermission}, objId);

            com.selverix.registry.services.PolicyManager policyManager = regSession.getPolicyManager();
            AccessControlPolicy policy = policyManager.findPolicy(objId);
            Iterator rules = policy.rules();
            while (rules.hasNext()){
                AccessRule rule = (AccessRule)rules.next();
                // After the read rule is removed, continue skips the organization comparison for
                // that same rule.
                if (rule.getType().equals(readRule.getType()) && rule.getName().equals(readRule.getName())){
                    rules.remove();
                    continue;
                }
                // A rule is dropped when its type and name equal those of any organization default
                // rule.
                for (int i = 0; i < defaultRules.length; i++)
                    if (rule.getType().equals(defaultRules[i].getType()) && rule.getName().equals(defaultRules[i].getName()))
                        rules.remove();
            }
            policyManager.commitPolicy(policy);
        }
        catch(RegistryException re){
            throw new RepositoryException(IRepoErrorCode.REMOVE_DEFAULT_PERMISSIONS_ERROR, re, new String[]{objId});
        }
    }

    /**
     * Removes default permissions from the array of objects
     * @param regSession --- current registry session
     * @param objIds --- subject object ids
    */
    public synchronized void removeDefaultPermissions(RegistrySession regSession, String[] objIds) throws RepositoryException{
        try{
            RegistryPolicy.bindRegistrySession(regSession);
            regSession.beginTransaction();
            // Repeats the single-id procedure for each id in order, inside one transaction,
            // committing each policy as it goes.
            for (int i = 0; i < objIds.length; i++){
                RegistryObjectPermission defaul = RegistryPermissionFactory.createPermission("RegistryObjectPermission", PolicyController.ACTION_ALL, objIds[i]);
                Set organizations = regSession.getPrincipals(Organization.class);
                AccessRule[] defaultRules;
                int index;
                Iterator iter;
                iter = organizations.iterator();
                defaultRules = new AccessRule[organizations.size()];
                index = 0;
                while (iter.hasNext()){
                    Principal principal = (Principal)iter.next();
                    defaultRules[index] = AccessRuleFactory.createRule(principal, new RegistryObjectPermission[]{defaul}, objIds[i]);
                    index++;
                }

                RegistryObjectPermission readPermission = RegistryObjectPermission.createReadPermission(objIds[i]);
                AccessRule readRule = AccessRuleFactory.createRule("Everyone", new RegistryObjectPermission[]{readPermission}, objIds[i]);

                com.selverix.registry.services.PolicyManager policyManager = regSession.getPolicyManager();
                AccessControlPolicy policy = policyManager.findPolicy(objIds[i]);
                Iterator rules = policy.rules();
                while (rules.hasNext()){
                    AccessRule rule = (AccessRule)rules.next();
                    if (rule.getType().equals(readRule.getType()) && rule.getName().equals(readRule.getName())){
                        rules.remove();
                        continue;
                    }
                    for (int j = 0; j < defaultRules.length; j++)
                        if (rule.getType().equals(defaultRules[j].getType()) && rule.getName().equals(defaultRules[j].getName()))
                            rules.remove();
                }
                policyManager.commitPolicy(policy);
            }
        }
        catch(RegistryException re){
            // The error is reported without the ids, so the message cannot say which object
            // failed.
            throw new RepositoryException(IRepoErrorCode.REMOVE_DEFAULT_PERMISSIONS_ERROR_FROM, re);
        }
    }

    /**
     * Retrieves list of ALL child objects for the specified object
     * @param regSession --- current registry session
     * @param objId --- parent object id
     * @return list of ALL child objectss
     */
    private List getChildObjects(RegistrySession regSession, String objId) throws RegistryException{
        List allIds = new ArrayList(); //WARNING!!! Root object MUST be FIRST!
        allIds.add(objId);
        List children = null;

        DAOContainer container = regSession.getDAOContainer();
        RegistryObjectDAO regObjDAO = container.getRegistryObjectDAO();
        // Only classification schemes and nodes have children here. Any other object, or an id
        // with no object, leaves children null and the result is just the root id.
        RegistryObject object = (RegistryObject)regObjDAO.findByID(objId);
        if (object instanceof ClassificationScheme)
            children = ((ClassificationScheme)object).getAllClassificationNodes();
        else
        if (object instanceof ClassificationNode)
            children = ((ClassificationNode)object).getChildClassificationNodes();
        if (children != null){
            int oldSize = 0, newSize = children.size();
            // Breadth-wise expansion. Each pass appends the child nodes of the entries added in
            // the previous pass, and it stops when a pass adds nothing. For example, children
            // [A,B] where A has child C: the first pass covers indexes 0..1 and appends C (size
            // 3); the next covers index 2 and appends nothing, so oldSize equals newSize.
            while (oldSize != newSize){
                for (int i = oldSize; i < newSize; i++){
                    children.addAll( ((ClassificationNode)children.get(i)).getChildClassificationNodes() );
                }
                oldSize = newSize;
                newSize = children.size();
            }
            // The bound is re-read on every iteration, so objects appended here are also checked;
            // only ClassificationNode entries pull in the objects classified under them.
            for (int i = 0; i < children.size(); i++){
                RegistryObject o = (RegistryObject)children.get(i);
                if (o instanceof ClassificationNode){
                    children.addAll(regObjDAO.findByClassificationNode(o.getID()));
                }
            }
            // Objects classified directly under the root id are added last.
            children.addAll(regObjDAO.findByClassificationNode(objId));

            // Converts everything gathered into ids after the root, which was added at the start.
            for (int i = 0; i < children.size(); i++){
                allIds.add( ((RegistryObject) children.get(i)).getID() );
            }
        }

        return allIds;
    }

    /**
     * Replaces the permissions of the rule
     * @param objId --- subject object id (permissions will be created with this ID)
     * @param rule --- the rule whose permissions are set
     * @param newRule if false, existing permissions of the rule are cleared first
     * @param permName --- permission actions to add to the rule
     */
    private void savePermissions(String objId, AccessRule rule, boolean newRule, String[] permName){
        // With newRule false the rule's current permissions are cleared, so permName replaces them
        // rather than adding to them.
        if (!newRule){
            Iterator i = rule.permissions();
            rule.clear();
        }
        // A null permName leaves the rule with no permissions (or with its old ones when newRule
        // is true). Each name becomes one RegistryObjectPermission bound to objId.
        if (permName != null){
            for (int i = 0; i < permName.length; i++){
                RegistryObjectPermission permission = new RegistryObjectPermission(objId, permName[i]);
                rule.add(permission);
            }
        }
    }
}
