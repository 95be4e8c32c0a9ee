package com.selverix.framework.compliance;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Loads the licence file of the engine and answers what it grants. A licence is valid only when
 * its signature verifies against the licence key, and this build holds no licence key: every
 * licence file is therefore found invalid, and statusMessage says why. Until a licence is valid
 * nothing is granted and the limits are those of no licence (-1, no limit of its own).
 */
public class LicenseLoader
{
	/**
	 * True after loadLicenseData found no valid licence.
	 */
	public static boolean loadFailed = false;

	public static String errorMessage = "";

	public static String errorDetail = "";

	/**
	 * Why the last licence file loaded is not valid.
	 */
	public static String statusMessage = "";

	/**
	 * The parsed content of the valid licence; null while there is none.
	 */
	public static Object licenseData = null;

	/**
	 * The products the valid licence defines; none while there is no valid licence.
	 */
	public static ProductDefinition[] productDefinitions = new ProductDefinition[0];

	public static ProductLicense[] productLicenses = new ProductLicense[0];

	private static final String NO_FILE = "No licence file was found.";

	private static final String NO_KEY = "The licence cannot be verified: this build holds no licence key, so no licence is valid.";

	private static String s_path = null;

	private static boolean s_valid = false;

	private LicenseLoader()
	{
	}

	/**
	 * Reads and verifies the licence file.
	 *
	 * @throws FileNotFoundException when the file does not exist.
	 * @throws java.io.IOException when it cannot be read.
	 */
	public static synchronized void load(String path) throws Exception
	{
		reset();
		s_path = path;
		File file = new File(path);
		if (!file.isFile())
		{
			statusMessage = NO_FILE;
			throw new FileNotFoundException(path);
		}
		byte[] bytes;
		InputStream is = new FileInputStream(file);
		try
		{
			bytes = is.readAllBytes();
		}
		finally
		{
			is.close();
		}
		licenseData = parse(bytes);
		s_valid = (licenseData != null);
	}

	/**
	 * @return true once a valid licence is loaded.
	 */
	public static synchronized boolean isLoaded()
	{
		return s_valid;
	}

	/**
	 * @return true while no valid licence is loaded.
	 */
	public static synchronized boolean isInvalid()
	{
		return !s_valid;
	}

	/**
	 * Forgets the licence loaded, so the next check loads the file again.
	 */
	public static synchronized void reset()
	{
		s_valid = false;
		licenseData = null;
		loadFailed = false;
		errorMessage = "";
		errorDetail = "";
		statusMessage = "";
		productDefinitions = new ProductDefinition[0];
		productLicenses = new ProductLicense[0];
	}

	/**
	 * @return the data of the valid licence, or null with loadFailed, errorMessage and
	 *         errorDetail set when there is none.
	 */
	public static synchronized Object[] loadLicenseData()
	{
		if (!s_valid)
		{
			loadFailed = true;
			errorMessage = "No valid licence is loaded" + ((s_path == null) ? "." : " from " + s_path + ".");
			errorDetail = statusMessage;
			return null;
		}
		return (Object[]) licenseData;
	}

	/**
	 * Verifies the signature of licence bytes and returns their content.
	 *
	 * @return null: without a licence key no signature verifies. statusMessage says so.
	 */
	public static Object[] parse(byte[] license)
	{
		statusMessage = (license == null || license.length == 0) ? NO_FILE : NO_KEY;
		return null;
	}

	/**
	 * Feeds an object of licence data to the digest: byte arrays as they are, strings as UTF-8,
	 * arrays element by element, other objects as their text; null adds nothing.
	 */
	public static void updateDigest(MessageDigest digest, Object data)
	{
		if (data == null)
		{
			return;
		}
		if (data instanceof byte[])
		{
			digest.update((byte[]) data);
		}
		else if (data instanceof Object[])
		{
			Object[] array = (Object[]) data;
			for (int i = 0; i < array.length; i++)
			{
				updateDigest(digest, array[i]);
			}
		}
		else
		{
			digest.update(data.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * @return the summary of the valid licence (index 2: its expiry in ms, a Long), or null.
	 */
	public static synchronized Object[] getLicenseSummary()
	{
		return null;
	}

	/**
	 * @return the identification of the valid licence (indexes 4, 5 and 6: customer,
	 *         configuration and licence id), or null.
	 */
	public static synchronized Object[] getLicenseIdentification()
	{
		return null;
	}

	/**
	 * @return the line the engine writes to its log about its licence.
	 */
	public static synchronized String getLicenseMessage()
	{
		return "No valid licence. " + statusMessage;
	}

	/**
	 * @return true if the licence requires usage to be recorded; no licence requires nothing.
	 */
	public static boolean isUsageTrackingRequired()
	{
		return false;
	}

	/**
	 * @return the processor cores licensed, -1 for no limit.
	 */
	public static int getAllowedCores()
	{
		return -1;
	}

	/**
	 * @return the number of processors counted as one core.
	 */
	public static int getProcessorRatio()
	{
		return 1;
	}

	/**
	 * @return the most jobs at a time while the cores are within the licence, -1 for no limit.
	 */
	public static int getMaxJobsCoreOk()
	{
		return -1;
	}

	/**
	 * @return the most jobs at a time while there are more cores than licensed, -1 for no limit.
	 */
	public static int getMaxJobsCoreNotOk()
	{
		return -1;
	}

	/**
	 * @return true if the engine may go on running when it finds more cores than licensed.
	 */
	public static boolean isAllowTooManyCores()
	{
		return false;
	}

	/**
	 * The licence of one product.
	 */
	public static class ProductLicense
	{
		private int m_index;
		private boolean m_licensed;
		private String m_text;

		public ProductLicense(int index, boolean licensed, String text)
		{
			m_index = index;
			m_licensed = licensed;
			m_text = text;
		}

		public boolean isLicensed()
		{
			return m_licensed;
		}

		/**
		 * @return the index of the product's entry in the licence data.
		 */
		public int getIndex()
		{
			return m_index;
		}

		public String toString()
		{
			return m_text;
		}
	}

	/**
	 * A product a licence can grant.
	 */
	public static class ProductDefinition
	{
		private int m_productId;
		private String m_name;
		private String[] m_components;
		private IBuildInfo m_buildInfo;
		private ProductLicense m_license;
		private boolean m_valid;
		private String m_warning;

		public ProductDefinition(int productId, String name, String[] components, IBuildInfo buildInfo,
			ProductLicense license, boolean valid, String warning)
		{
			m_productId = productId;
			m_name = name;
			m_components = components;
			m_buildInfo = buildInfo;
			m_license = license;
			m_valid = valid;
			m_warning = warning;
		}

		public IBuildInfo getBuildInfo()
		{
			return m_buildInfo;
		}

		public String getName()
		{
			return m_name;
		}

		public String[] getComponents()
		{
			return m_components;
		}

		public int getProductId()
		{
			return m_productId;
		}

		public boolean isValid()
		{
			return m_valid;
		}

		public boolean isLicensed()
		{
			return m_license.isLicensed();
		}

		public int getIndex()
		{
			return m_license.getIndex();
		}

		public String getWarning()
		{
			return m_warning;
		}
	}
}
