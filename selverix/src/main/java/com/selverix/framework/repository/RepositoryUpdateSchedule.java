/*
 * Refreshes the file-system cache for one repository resource as a scheduled Quartz job, then sets
 * the registry entry's user version to its major.minor version, then restarts the resource's
 * service if it belongs to the solution and is running. All inputs come from the job's data map.
 * Each registry step opens its own session and binds it. In its finally block it unbinds the
 * session, clears the security stack and cleans the session up before the next step begins.
 */
package com.selverix.framework.repository;

import com.selverix.framework.GenericMessages;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.SelverixSystemFactory;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.registry.RegistryException;
import com.selverix.registry.RegistrySession;
import com.selverix.registry.auth.RegistryPolicy;
import com.selverix.registry.dao.RegistryObjectDAO;
import com.selverix.registry.infomodel.ExtrinsicObject;
import com.selverix.registry.infomodel.RegistryEntry;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * RepositoryUpdateSchedule is a scheduled job that updates the
 * contents of a repository resource.
 * 
 */
public class RepositoryUpdateSchedule implements Job
{
  private ISystem m_system;

  public void execute(JobExecutionContext context)
      throws JobExecutionException
  {
    // Each value must sit under these exact keys with these types; a value of another type fails
    // the cast before any work starts. An absent entry is allowed and triggers the lookup below.
    JobDataMap map = context.getJobDetail().getJobDataMap();
    RegistrySession session = null;

    RepositoryManager repoManager = (RepositoryManager)map.get("repositoryManager");
    IVersionedResource resource = (IVersionedResource)map.get("resource");
    RegistryEntry entry = (RegistryEntry)map.get("entry");
    String changeType = (String)map.get("changeType");
    RepositoryContext repoContext = (RepositoryContext)map.get("repoContext");
    String solutionName = (String)map.get("solutionName");

    m_system = SelverixSystemFactory.getSystem();

    ISelverixLogger logger = m_system.getLogger();
    // Set only when this method opened a session for the lookup, so the later commit applies to
    // that session alone.
    boolean entrySession = false;
    if (entry == null)
    {
      try
      {
        // No entry was passed in, so look it up by the resource id.
        session = repoManager.createSession(repoContext);
        RegistryPolicy.bindRegistrySession(session);
        // This transaction stays open across the cache update below and is committed there, so the
        // lookup and the update share one transaction.
        session.beginTransaction();
        RegistryObjectDAO objDAO = session.getDAOContainer().getRegistryObjectDAO();
        entry = (ExtrinsicObject)objDAO.findByID(resource.getId());
        entrySession = true;
      }
      catch(Exception e)
      {
        // A failure of the reset itself is swallowed so that the original exception is the one
        // logged.
        try
        {
          if (session != null)
            session.resetTransaction();
        }
        catch (RegistryException ire)
        {
          // ignore
        }
        // Execution goes on after logging, with entry still null.
        GenericMessages.issueError(logger,
            "Error to create repository scheduled session entry.", e);
      }
    }

    try
    {
      // First update the file system cache.
      repoManager.scheduledUpdateCache(resource, entry, changeType);
      // When the entry came from the job data no session exists yet, so there is nothing to
      // commit.
      if (entrySession && session != null)
      {
        session.commitTransaction();
      }
    }
    catch (Exception e)
    {
      try
      {
        if (session != null)
          session.resetTransaction();
      }
      catch (RegistryException ire)
      {
        // ignore
      }
      GenericMessages.issueError(logger, "Can not update repository cache", e);
    }
    finally
    {
      // Runs whether or not a session was bound, so no registry binding or security state from
      // this step stays on the thread.
      RegistryPolicy.unbindRegistrySession();
      RegistryPolicy.clearSecurityStack();
      if (session != null)
        session.cleanup();
      // Clearing the reference keeps the next block's catch and finally from resetting or cleaning
      // up this already-cleaned session.
      session = null;
    }

    try
    {
      // For major "2" and minor "5" this gives "2.5"; if the user version already reads "2.5", no
      // session is opened and nothing is written.
      String latestVersion =
          entry.getMajorVersion() + "." + entry.getMinorVersion();
      if (!latestVersion.equals(entry.getUserVersion()))
      {
        session = repoManager.createSession(repoContext);
        RegistryPolicy.bindRegistrySession(session);
        session.beginTransaction();
        RegistryObjectDAO objDAO = session.getDAOContainer().getRegistryObjectDAO();
        entry.setUserVersion(entry.getMajorVersion() + "."
            + entry.getMinorVersion());
        objDAO.update(entry);
        session.commitTransaction();
      }
    }
    catch (Exception e)
    {
      try
      {
        if (session != null)
          session.resetTransaction();
      }
      catch (RegistryException ire)
      {
        // ignore
      }
      GenericMessages.issueError(logger, "Error to set scheduled revition.", e);
    }
    finally
    {
      RegistryPolicy.unbindRegistrySession();
      RegistryPolicy.clearSecurityStack();
      if (session != null)
        session.cleanup();
    }

    boolean isService = false;
    String[] servises = null;
    try
    {
      // On failure the list stays null, which the loop below treats as no services.
      servises = repoManager.getServicesForSolution(solutionName, repoContext);
    }
    catch (Exception e)
    {
      GenericMessages.issueError(logger, "Error to get repository scheduler service list.", e);
    }

    String resourceName = resource.getPath();
    for (int i = 0; (servises != null) && (i < servises.length); i++)
    {
      if (servises[i].equalsIgnoreCase(resourceName))
      {
        isService = true;
        break;
      }
    }

    String serviceConfigFile = resource.getPath();
    boolean isStarted = m_system.isServiceStarted(serviceConfigFile);
    // A service that is not running is left stopped; a running one is shut down and obtained again
    // under the same path.
    if (isService && isStarted)
    {
      m_system.shutDownService(serviceConfigFile);
      m_system.obtainService(serviceConfigFile);
    }
  }
}
