/*
 * Loads license data once into a lazily created singleton and answers questions about it: whether
 * it is usable or expired, the days left, the level, the feature flag, which part numbers are
 * licensed and a job limit based on the processor count. Load failures are kept as an error
 * message rather than thrown to callers. The instance listens for deployments, and on a new
 * license it unregisters, drops the singleton and builds a fresh one.
 */
package com.selverix.framework.license;

import com.selverix.framework.compliance.LicenseLoader;
import com.selverix.framework.compliance.util.CpuCounter;
import com.selverix.framework.exceptions.NoStackTraceException;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;

public class LicenseManager implements ILicenseListener {
	private String[] licensedParts = new String[0];
	boolean licenseLoaded = false;
	
	/**
	 * Set true only at the end of a successful loadLicense, so any load failure leaves the license
	 * unusable.
	 */
	private boolean initialized = false; // whether license is valid
	private long expireTime;
	private boolean featureFlag = false;
	private int licenseLevel = 1; // default level
	private String errorMessage = "";
	private static LicenseManager instance = null;
	
	public static synchronized LicenseManager getInstance()
	{
	  if ( instance == null)
	  {
	    instance = new LicenseManager();
	  }
	  return instance;
	}

	private LicenseManager() {
		load();
	}
	
	/**
	 * A loader failure stores the loader's message and its detail on two lines, and an exception
	 * from loadLicense becomes the message; the listener is registered in every case.
	 */
	private final void load() {
		Object[] objs = LicenseLoader.loadLicenseData();
		if (objs == null || LicenseLoader.loadFailed) {
			errorMessage = LicenseLoader.errorMessage;
			errorMessage += "\n";
			errorMessage += LicenseLoader.errorDetail;
		} else {
			try {
				loadLicense(objs);
			} catch (Exception ex) {
				errorMessage = ex.getMessage();
			}
		}
		LicenseNotifier.addListener(this);
	}
	
	/**
	 * The level, feature flag, part list and checksum are read only when hasExtensionClass is
	 * true; an unlicensed default entry throws only in that case.
	 */
	private final void loadLicense(Object[] objs) {
		licenseLoaded = LicenseLoader.isLoaded();
		LicenseLoader.ProductLicense def = LicenseLoader.productLicenses[1];
		boolean isLicensed = def.isLicensed();
			
		boolean isEs = hasExtensionClass();
		
		if (!isLicensed) {
			if (isEs) {
				initialized = false;
				throw new NoStackTraceException(def.toString());
			}
		}
		
		Long time = (Long) objs[2];
		expireTime = time;
				
			if(isEs) {
			
			Object[] pi = (Object[]) objs[8];
			pi = (Object[]) pi[def.getIndex()];

			Object[] other = (Object[]) pi[9];
			licenseLevel = ((Integer) other[0]).intValue();
			featureFlag = ((Boolean) other[1]).booleanValue();


			Object[] comps = (Object[]) pi[7];
			licensedParts = new String[comps.length];

			for (int i=0; i<comps.length; i++) {
				String id = (String) comps[i];
				licensedParts[i] = id;
			}
			
//			 Calc the checksums
			MessageDigest digest = null;
			try {
				digest = MessageDigest.getInstance("SHA");
			} catch (java.security.NoSuchAlgorithmException e) {
				throw new NoStackTraceException(e.toString());
			}
			// The checksum covers the seed and the whole data array with slot 10 blanked, because
			// that slot holds the stored checksums; the slot is put back before the digests are
			// compared.
			LicenseLoader.updateDigest(digest, com.selverix.framework.compliance.ChecksumData.seed);
			Object[] csArray = 	(Object[]) objs[10];
			objs[10] = null;
			LicenseLoader.updateDigest(digest, objs);
			objs[10] = csArray;

			byte[] checksum1 = digest.digest();
			byte[] cs1 = (byte[]) csArray[1];
			if (!java.security.MessageDigest.isEqual(checksum1, cs1)) {
				throw new NoStackTraceException("License invalid or may be corrupted (CS1).  Please contact Contoso Systems support for a valid license.");
			}
		}
		initialized = true;
	}

	/**
	 * An uninitialised manager reports not expired, and isUsable rejects it through the
	 * initialized check instead.
	 */
	public boolean isExpired() {
		boolean expired = false;
        if (!initialized) {
            return false;
        }
        java.util.Calendar.getInstance(Locale.US);
        long timeNow = System.currentTimeMillis();
        long msLeft = expireTime - timeNow;
        if (msLeft < 0) {
            expired = true;
        }
		return expired;
	}
	public boolean isUsable(){
		if ( initialized == false ) return false;
		if ( isExpired() == true ) return false;
		return true;	
	}
	public int getLicenseLevel(){
		return licenseLevel;
	}
	public boolean isFeatureFlag(){
		return featureFlag;
	}
	public boolean hasExtensionClass()
	{
		boolean result = true;

		try
		{
			Class.forName("com.selverix.framework.license.c");	
	
		} catch (Throwable e)
		{
	
			result = false;
		}

		return result;
	}	
	/**
	 * Integer division truncates toward zero, so 36 hours left gives 1 day, 12 hours past expiry
	 * gives 0 and two days past gives -2.
	 */
	public int getDaysRemaining() {
		long timeNow = System.currentTimeMillis();
        long msLeft = expireTime - timeNow;
        int expDays = (int) (msLeft/1000/60/60/24);
        return expDays;
	}
	/**
	 * binarySearch needs licensedParts in ascending order, and the array keeps the order stored in
	 * the license data; with no parts loaded it returns false.
	 */
	public boolean isPartLicensed(String partNum) {
		return Arrays.binarySearch(licensedParts, partNum) >= 0;
	}
	/**
	 * Returns the errorMessage.
	 * @return String
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * The old instance stops listening and the singleton is cleared, so getInstance builds a new
	 * manager from the newly deployed data.
	 */
	public void newLicenseDeployed() {
		LicenseNotifier.removeListener(this);
		
		LicenseManager.instance = null;
		
		getInstance().load();
	}

	/**
	 * -1 means no limit, returned when allowedCores is -1; with 8 processors and a ratio of 2 the
	 * count is 4 cores, so 4 allowed cores gives maxJobsCoreOk and 2 gives maxJobsCoreNotOk.
	 */
	public int getMaxJobs(){
		int result = -1;
		int allowedCores =  LicenseLoader.getAllowedCores();		
		int maxJobsCoreOk = LicenseLoader.getMaxJobsCoreOk();
		int maxJobsCoreNotOk = LicenseLoader.getMaxJobsCoreNotOk();
		int currentCores = CpuCounter.availableProcessorCount() / LicenseLoader.getProcessorRatio();
		if (allowedCores != -1) {
			if (currentCores <= allowedCores) {
				result = maxJobsCoreOk;
			} else {
				result = maxJobsCoreNotOk;
			}
		}
		
		return result;
	}
}
