/*
 * Builds the initial access policy for a newly created registry object and stores it through the
 * session's policy DAO. A classification node copies the rules of its parent node's policy. Any
 * other object gets a full-access rule for every User and Organization principal in the session
 * bound by RegistryPolicy.bindRegistrySession, which PolicyController calls at the start of each
 * method, plus an "Everyone" rule. A Classification of an ExtrinsicObject also copies the node's
 * rules into the classified object's policy. The stored session comes from setSession, which must
 * be called before createPolicy.
 */
package com.selverix.framework.repository.policy;

import com.selverix.registry.RegistryException;
import com.selverix.registry.RegistrySession;
import com.selverix.registry.auth.AccessControlPolicy;
import com.selverix.registry.auth.AccessRule;
import com.selverix.registry.auth.AccessRuleFactory;
import com.selverix.registry.auth.ClassificationSchemePermission;
import com.selverix.registry.auth.RegistryObjectPermission;
import com.selverix.registry.auth.RegistryPermissionFactory;
import com.selverix.registry.auth.RegistryPolicy;
import com.selverix.registry.dao.DAOContainer;
import com.selverix.registry.infomodel.Classification;
import com.selverix.registry.infomodel.ClassificationNode;
import com.selverix.registry.infomodel.ClassificationScheme;
import com.selverix.registry.infomodel.ExtrinsicObject;
import com.selverix.registry.infomodel.Organization;
import com.selverix.registry.infomodel.RegistryObject;
import com.selverix.registry.infomodel.User;

import java.security.Principal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PolicyManager extends com.selverix.registry.services.PolicyManager {
    public PolicyManager() {
    }

    @Override
    public void setSession(RegistrySession session){
        // Keeps the session used by the superclass field for DAO access when policies are inserted
        // or updated.
        m_session = session;
    }

    @Override
    public AccessControlPolicy createPolicy(RegistryObject object) throws RegistryException{
        String objectId = object.getID();
        AccessControlPolicy policy = new AccessControlPolicy(objectId);
        AccessControlPolicy parentPolicy = null;
        if (object instanceof ClassificationNode){//Объект - узел классификации. Будем дублировать разрешения по иерархии.
            // The parent's policy must already exist, since findPolicy is asked for it before the
            // new node's policy is inserted.
            String parentId = ((ClassificationNode)object).getParentID();
            parentPolicy = findPolicy(parentId);
            AccessControlPolicy.copyRulesWithID(policy, parentPolicy);
        }
        else{
            String className = object.getClass().getName();
            RegistryPermissionFactory.getObjectType(className);

            RegistryObjectPermission defaul = RegistryPermissionFactory.createPermission(
                    "RegistryObjectPermission",
                    PolicyController.ACTION_ALL,
                    objectId);

            //Если есть пользователи или организации, добавляем правила
            RegistrySession session = RegistryPolicy.getRegistrySession();
            // Users and organizations are merged into one set, so a principal returned by both
            // queries gets a single rule.
            Set principals = new HashSet();
            Set users = session.getPrincipals(User.class);
            Set organizations = session.getPrincipals(Organization.class);
            // With no users and no organizations the policy holds only the "Everyone" rule added
            // below.
            if (!users.isEmpty() || !organizations.isEmpty()){
                principals.addAll(users);
                principals.addAll(organizations);
                Iterator iter = principals.iterator();
                while (iter.hasNext()){
                    Principal principal = (Principal)iter.next();
                    AccessRule rule = AccessRuleFactory.createRule(
                            principal, new RegistryObjectPermission[]{defaul}, objectId);
                    policy.addRule(rule);
                }
            }

            AccessRule readRule = null;
            if (object instanceof ClassificationScheme){//Объект - схема классификации, используется разрешение на просмотр.
                ClassificationScheme scheme = (ClassificationScheme) object;
                ClassificationSchemePermission browsePermission = ClassificationSchemePermission.createBrowsePermission(objectId);
                readRule = AccessRuleFactory.createRule(
                        "Everyone", new RegistryObjectPermission[]{browsePermission}, objectId);
                policy.addRule(readRule);
            }
            else{//Cтандартные разрешения.
                RegistryObjectPermission readPermission = RegistryObjectPermission.createReadPermission(objectId);
                readRule = AccessRuleFactory.createRule(
                        "Everyone", new RegistryObjectPermission[]{readPermission}, objectId);
                policy.addRule(readRule);

                // Only a Classification whose classified object is an ExtrinsicObject also changes
                // another policy: the node's rules are copied into the classified object's policy.
                if (object instanceof Classification){
                    RegistryObject obj = ((Classification)object).getClassifiedObject();
                    if (obj instanceof ExtrinsicObject){
                        ClassificationNode node = ((Classification)object).getClassificationNode();
                        AccessControlPolicy nodePolicy = findPolicy(node.getID());
                        AccessControlPolicy classifiedPolicy = obj.getPolicy();
                        AccessControlPolicy.copyRulesWithID(classifiedPolicy, nodePolicy);
                        // The classified object's existing policy is updated, whereas the new
                        // policy is inserted below.
                        DAOContainer dc = super.m_session.getDAOContainer();
                        dc.getPolicyDAO().update(classifiedPolicy);
                    }
                }
            }
        }
        // Every path reaches this insert, so each call stores exactly one new policy and returns
        // that same object.
        DAOContainer dc = super.m_session.getDAOContainer();
        dc.getPolicyDAO().insert(policy);
        return policy;
    }
}
