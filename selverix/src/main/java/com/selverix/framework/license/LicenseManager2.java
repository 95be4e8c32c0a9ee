/*
 * Loads and checks one license file kept in a settable directory, writes new license bytes there,
 * and reports licensed products, features and expiry from the data LicenseLoader has parsed.
 * initialize must run first, because it sets licenseDir and logger, which checkLicense,
 * getLicenseFile and the read and write methods depend on. An install runs writeLicense, then
 * resets the loader and rechecks the license, and it notifies listeners in a finally block whether
 * or not the install succeeded. Listeners live in one shared static Vector, and notification walks
 * a cloned snapshot of it.
 */
package com.selverix.framework.license;

import com.selverix.framework.GenericMessages;
import com.selverix.framework.compliance.IBuildInfo;
import com.selverix.framework.compliance.LicenseLoader;
import com.selverix.framework.exceptions.NoStackTraceException;
import com.selverix.framework.system.SelverixClusterSystemV1;
import com.selverix.framework.system.SelverixSystemV1;
import com.selverix.framework.util.message.ISelverixLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class LicenseManager2
{

	public static String defaultLicenseKey = com.selverix.framework.compliance.ComplianceConstants.DEFAULT_LICENSE_KEY;

	public static final String TERMINAL_ONE = "terminalOne";
    public static final String TERMINAL_TRANSFORM = "terminalONE_Transform";
    public static final String TERMINAL_TRANSPORT = "terminalONE_Transport";
    
	public static final String D2E_VISION = "d2eVision";

	public static final String INFOWEB_ES = "infowebES";
	
	public static final String SELVERIX_TOOLS = "SelverixTools";
	
	public static final String PRINT2BIRT = "print2birt";
	
	/**
	 * Null until initialize or installLicenseTo sets it; installLicenseTo replaces it for every
	 * later call.
	 */
	private static File licenseDir;
	
	private static Collection listeners = new Vector();
	
	private static final String LICENSE_FILE_NAME = "license.txt";
	
	private static ISelverixLogger logger = null;
	
	/**
	 * A single shared formatter that gives eight digits, year then month then day, for the expiry
	 * column of getLicenseInfos.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

	public static void initialize(ISelverixLogger logger, File licenseBaseDir) {
		LicenseManager2.licenseDir = licenseBaseDir;
		LicenseManager2.logger = logger;
		// checkLicense throws when the file is missing or invalid, so initialize fails instead of
		// returning with no verified license.
		checkLicense();
	}
	
	public static void checkLicense() {
		// Once loaded, nothing is re-read; a reload needs LicenseLoader.reset first, as
		// writeLicense does.
		if (LicenseLoader.isLoaded()) {
		} else {
			File file = new File(licenseDir, LICENSE_FILE_NAME);
			String filePath = null;
			try {
				filePath = file.getAbsolutePath();
				LicenseLoader.load(filePath);
			} catch (Exception ex) {
				String error = "License file " + filePath + " is missing or corrupt. " + LicenseLoader.statusMessage + " " + ex.getMessage();
				GenericMessages.issueError(logger, error);
				throw new NoStackTraceException(error);
			}
			// load can return without throwing yet leave the license marked invalid; both failure
			// paths log the same kind of message and throw NoStackTraceException.
			if (LicenseLoader.isInvalid()) {	
				String error = "License file " + filePath + " is missing or corrupt. " + LicenseLoader.statusMessage;
				GenericMessages.issueError(logger, error);
				throw new NoStackTraceException(error);
			}
		}
	}
	
	public static void addListener(ILicenseListener listener) {
		// contains uses equals, so registering the same listener twice stores it once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	public static void removeListener(ILicenseListener listener) {
		if (listener != null) {
			listeners.remove(listener);
		}
	}
	
	public static Collection getListeners() {
		// A clone lets notification iterate a snapshot, so listeners added or removed during a
		// callback do not disturb the loop.
		Collection listeners = (Collection)((Vector)LicenseManager2.listeners).clone();
		return listeners;
	}
	
	public static void removeNonRepositoryListeners() {
		Iterator it = listeners.iterator();
		while (it.hasNext()) {
			ILicenseListener listener = (ILicenseListener)it.next();
			// The runtime class name must match one of the two names exactly, so a subclass of
			// either is removed too.
			if (!listener.getClass().getName().equals("com.selverix.repository.v2.adapters.RepositoryLicenseManager") &&
			    !listener.getClass().getName().equals("com.selverix.repository.v2.adapters.RepositoryAdapterManager"))
			{
				it.remove();
			}
		}
	}
	
	public static String getLicenseDirPath() {
		String dir = null;
		try {
			// Returns null when licenseDir is still unset or the canonical path cannot be
			// resolved, since both exceptions are swallowed.
			dir = licenseDir.getCanonicalPath();
		} catch (Exception ex) {
		}
		return dir;
	}
	
	public static File getProductLicenseFile(String product) {
		// Every product name maps to the same single license file.
		return getLicenseFile();
	}
	
	public static File getLicenseFile() {
		return new File(licenseDir, LICENSE_FILE_NAME);
	}
	
	public static void verifyProductLicensed(byte[] license) throws Exception {
		boolean maybeIstalled = false;
		Object[] objs = LicenseLoader.parse(license);
		Object[] piArray = null;
		if (objs != null) {
			try {
				// Element 8 of the parsed array holds the product entries; in each entry, index 1
				// is read as the product id, 2 as major and 3 as minor.
				piArray = (Object[])objs[8];
				if (piArray != null) {
					for (int x=0; x<piArray.length; x++) {
						Object[] pi = (Object[])piArray[x];
						int prodId = ((Integer)pi[1]).intValue();
						if (prodId == 1) {
							int major = ((Integer)pi[2]).intValue();
							int minor = ((Integer)pi[3]).intValue();
							LicenseLoader.ProductDefinition pd = LicenseLoader.productDefinitions[1];
							IBuildInfo bi = pd.getBuildInfo();
							// -1 matches any value; for example an entry with major -1 and minor 3
							// accepts any build whose minor is 3.
							if ((major == bi.getMajor() || major == -1) && 
							    (minor == bi.getMinor() || minor == -1)) 
							{
								maybeIstalled = true; 
								break;
							}
						} 
					}
				}
			} 
			catch (Throwable th) {
				// Any cast or index failure while walking the parsed data ends in the same
				// not-licensed error; a null parse result also ends there, through the check
				// below.
				throw new RuntimeException("Product not licensed. Please contact support@vendor.example.");
			}
		}
		if (!maybeIstalled) {
			throw new RuntimeException("Product not licensed. Please contact support@vendor.example.");
		}
	}

	public static void installLicense(InputStream license, String product) throws Exception {
		writeLicense(license);
	}
	
	public static void writeLicense(InputStream license) throws Exception {
		try {
			byte[] lc = new byte[license.available()];
			license.read(lc);
			FileOutputStream out = new FileOutputStream(getLicenseFile());
			// The file is written before the reset so that checkLicense reloads from the new
			// contents.
			try { out.write(lc); } finally { out.close(); };
			// Without the reset, isLoaded would still be true and checkLicense would skip
			// validating the new file.
			LicenseLoader.reset();
			checkLicense();
		} catch (Exception ex) {
			throw ex;
		} finally {
			// Runs even when writing or checking failed, so listeners are told on both success and
			// failure.
			notifyLicenseListeners();
		}
	}
	
	private static void notifyLicenseListeners() {
		Iterator it = getListeners().iterator();
		// Notification order is fixed: ordinary listeners first, then LicenseManager, then the
		// SelverixSystemV1 listener, then the cluster listener. If several listeners of either
		// special type are registered, only the last one seen is called.
		ILicenseListener systemV1_listener = null;
		ILicenseListener cluster_listener = null;
		while (it.hasNext()) {
			ILicenseListener listener = (ILicenseListener)it.next();
			if (listener instanceof SelverixSystemV1.LicenseListener) {
				systemV1_listener = listener;
			} else if (listener instanceof SelverixClusterSystemV1.LicenseListener) {
				cluster_listener = listener;
			} else {
				listener.newLicenseDeployed();
			}
		}
		// The LicenseManager singleton is always notified, even with no listeners registered.
		LicenseManager.getInstance().newLicenseDeployed();
		if (systemV1_listener != null) {
			systemV1_listener.newLicenseDeployed();
		}
		if (cluster_listener != null) {
			cluster_listener.newLicenseDeployed();
		}
	}

	public static void installLicenseTo(InputStream license, File dir) throws Exception {
		licenseDir = dir;
		writeLicense(license);		
	}

	public static byte[] getProductLicenseBytes(String product) {
		return readLicenseBytes();		
	}	

	/**
	 * Both the product and non-product read paths end here.
	 */
	public static byte[] readLicenseBytes() {
		byte[] ret = null;
		FileInputStream is = null;
		try {
			is = new FileInputStream(getLicenseFile());
			ret = new byte[is.available()];
			is.read(ret);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any failure, such as a missing file, yields an empty array rather than null.
			ret = new byte[0];
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ioex) {
					ioex.printStackTrace();
				}
			}
		}
		return ret;
	}
	
	public static Map getFeatures() {
		Map features = new TreeMap();
		try {
			// An invalid license throws here, and the catch at the end returns whatever was
			// collected, an empty map in that case; TreeMap keeps product names sorted.
			checkLicense();
			int length = LicenseLoader.productDefinitions.length;
			for (int i=0; i<length; i++) {
				LicenseLoader.ProductDefinition def = LicenseLoader.productDefinitions[i];
				if (def.isLicensed()) {
					String name = def.getName();
					String[] comps =  def.getComponents();
					// Copied into a Vector because Arrays.asList is fixed-size and more feature
					// names are appended below.
					Vector compList = new Vector(Arrays.asList(comps));
					features.put(name, compList);
					if (def.getProductId() == 1 && def.isValid()) {
						// Path into the loaded data: element 8, then the entry at def.getIndex(),
						// its element 9, that array's element 2, then its element 4, an array of
						// flag entries.
						Object[] objs = (Object[])LicenseLoader.licenseData;
						Object[] pi = (Object[])objs[8];
						pi = (Object[])pi[def.getIndex()];
						Object[] other = (Object[])pi[9];
						Object[] repo = (Object[])other[2];
						Object[] types = (Object[])repo[4];
						for (int x=0; x<types.length; x++) {
							Object[] feats = (Object[])types[x];
							Boolean isLicensed = (Boolean)feats[0];
							StringBuffer sb = new StringBuffer();
							if (isLicensed.booleanValue()) {
								// The flag's position picks the name; for example a true flag at
								// position 2 adds FILENET, while a true flag past position 6 adds
								// an empty string.
								if (x == 0) {
									sb.append("ESRE");
								} else if(x == 1) {
									sb.append("IBMMOD");									
								} else if (x == 2) {
									sb.append("FILENET");
								} else if (x == 3) {
									sb.append("DOCUMENTUM");
								} else if (x == 4) {
									sb.append("ISRA");
								} else if (x == 5) {
									sb.append("CMIS");
								} else if (x == 6) {
									sb.append("CUSTOM");
								}	
								compList.add(sb.toString());
							}
						}
					}
				}
			}
		} catch (NoStackTraceException nste) {
		}
		return features;
	}

    public static String[] getProductNames() {
    	// Every defined product, licensed or not, in definition order.
    	int length = LicenseLoader.productDefinitions.length;
    	String[] ret = new String[length];
    	for (int i=0; i<length; i++) {
    		LicenseLoader.ProductDefinition def = LicenseLoader.productDefinitions[i];
			ret[i] = def.getName();
    	}
    	return ret;
    }

    public static String[] getLicensedProductNames() {
    	List list = new ArrayList();
    	int length = LicenseLoader.productDefinitions.length;
    	for (int i=0; i<length; i++) {
    		LicenseLoader.ProductDefinition def = LicenseLoader.productDefinitions[i];
    		if (def.isLicensed()) {
    			list.add(def.getName());
    		}
    	}
    	return (String[])list.toArray(new String[0]);
    }
    
	//returns the number of whole days until the license expires
	//else returns -1 if it has expired
	public static int getDaysUntilExpiry() {
		int result = -1;
		try {
			Object[] objs = LicenseLoader.getLicenseSummary();
			// Element 2 of the summary is read as the expiry time in milliseconds; an unreadable
			// summary leaves -1.
			long timeExpire = ((Long)objs[2]).longValue();
			long timeNow = System.currentTimeMillis();
			long msLeft = timeExpire - timeNow;
			if (msLeft > 0) {
				// Whole days, rounded down: 36 hours left gives 1, and under 24 hours gives 0.
				result = (int)(msLeft / 1000 / 3600 / 24);
			}
		} catch (Exception ex) {
			;
		}
		return result;
	}	
	
	public static LicenseInfo[] getLicenseInfos() {
    	int length = LicenseLoader.productDefinitions.length;
    	List list = new ArrayList();
        int expDaysLeft = getDaysUntilExpiry();
        String expDate = "";
        Calendar cal = Calendar.getInstance();
        // One date, today plus the days left, is shared by all products.
        cal.add(Calendar.DATE, expDaysLeft);
        expDate = dateFormat.format(cal.getTime());        

        for (int i=0; i<length; i++) {
    		LicenseLoader.ProductDefinition product = LicenseLoader.productDefinitions[i];
    		if (product.isLicensed()) {
    			String warning = "";
    			String expires = expDate;
    			// A valid product that has not expired shows Never for Integer.MAX_VALUE, or a
    			// warning under 30 days (12 gives "Expires in 12 days."); otherwise the product's
    			// own warning is shown, with "Expired." for -1 and "N/A" for an invalid product.
    			if (product.isValid() && expDaysLeft != -1) {
    				if (expDaysLeft == Integer.MAX_VALUE) {
    					expires = "Never";
    				} else if (expDaysLeft >= 0 && expDaysLeft < 30) {
    					warning = "Expires in " + expDaysLeft + " days.";
    				}
    			} else { 
					warning = product.getWarning();
					if (expDaysLeft == -1) {
						expires = "Expired.";
					} else {
						expires = "N/A";
					}
    			}
    			LicenseInfo info = new LicenseInfo(product.getName(), expires, warning);
    			list.add(info);
    		}
    	}
    	return (LicenseInfo[])list.toArray(new LicenseInfo[0]);		
	}
}
