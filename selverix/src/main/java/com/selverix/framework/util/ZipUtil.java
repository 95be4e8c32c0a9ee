package com.selverix.framework.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Provides a utility for zipping and unzipping files.
 * 
 */
public class ZipUtil {
    /*
     * Public method used to extract a ZIP file to a directory
     */
    public static void UnZipFiles(String directory, InputStream zipInputStream)
            throws IOException {
        // Initialize the directory, zip file input stream, and a buffer
        File basedir = new File(directory);
        // The caller's stream is wrapped but never closed here, so closing it stays the caller's
        // job.
        ZipInputStream zip = new ZipInputStream(zipInputStream);

        // Initialize the directory
        basedir.mkdirs();

        // Define the buffer size
        byte[] buf = new byte[1024];

        // Walk through each entry
        ZipEntry entry = zip.getNextEntry();
        while (entry != null) {
            // Create the whole path
            File newFile = new File(basedir, entry.getName());

            // Reject entries that would end up outside the target directory
            String basePath = basedir.getCanonicalPath();
            String newPath = newFile.getCanonicalPath();
            // Canonical paths resolve ".." and links. Any entry landing outside basedir aborts the
            // whole extraction with an IOException, and files already written remain. The
            // separator suffix stops a sibling such as "base2" from matching "base".
            if (!newPath.equals(basePath)
                    && !newPath.startsWith(basePath + File.separator)) {
                throw new IOException("Zip entry <" + entry.getName()
                        + "> is outside of the target directory.");
            }

            if (entry.isDirectory())
                newFile.mkdirs();
            else {
                // Make sure the parent directory exists
                File parent = new File(newFile.getParent());

                // Entries can arrive before, or without, an entry for their parent directory, so
                // the parent is created on demand.
                if ((parent != null) && (!parent.exists())) {
                    parent.mkdirs();
                }

                // Create the file
                FileOutputStream fos = new FileOutputStream(newFile);

                // fos is closed even when a read or write fails.
                try {
                    // Fill the file with data
                    while (zip.available() > 0) {
                        int bytesRead = zip.read(buf);

                        if (bytesRead < 0)
                            break;

                        fos.write(buf, 0, bytesRead);
                    }

                    // Flush the file
                    fos.flush();
                }
                finally {
                    // Close the file
                    fos.close();
                }
            }

            // Get the next entry
            entry = zip.getNextEntry();
        }
    }

    /*
     * Public method used to zip the contents of a directory to a stream
     */
    public static void zipFiles(String baseDir, OutputStream os)
            throws IOException {
        // Make sure the directory exists
        File baseDirFile = new File(baseDir);

        // Only existence is checked. recurseDirectory needs a directory, since listFiles returns
        // null otherwise.
        if (!baseDirFile.exists())
            throw new IOException("Deployment directory <" + baseDir
                    + "> does not exist.");

        // Initialize the zip file
        ZipOutputStream zip = new ZipOutputStream(os);

        // Try and perform the zipping
        recurseDirectory(baseDir, baseDirFile, zip);

        //Finish zipping
        zip.finish();

        // Close the stream
        os.close();
    }

    /*
     * Public method used to zip the contents of a directory to a byte array
     */
    public static byte[] ZipFiles(String baseDir) throws IOException {
        byte[] rc = null;

        byte buffer[] = new byte[1024];

        // Closing a ByteArrayOutputStream has no effect, so toByteArray still works after zipFiles
        // closes it.
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        zipFiles(baseDir, output);

        rc = output.toByteArray();

        return rc;
    }

    /*
     * Private method used to zip up each file
     */
    private static void recurseDirectory(String baseDir, File curDir,
            ZipOutputStream zip) throws IOException {
        // Define a buffer size
        byte buffer[] = new byte[1024];

        // Get all of the files in the directory
        File[] fileList = curDir.listFiles();

        // Iterate through the file list
        for (int i = 0; i < fileList.length; i++)
            if (fileList[i].isDirectory()) {
                // This is a directory, recurse
                recurseDirectory(baseDir, fileList[i], zip);
            }
            else {
                // Figure out the name of the entry
                zip.putNextEntry(new ZipEntry(fileList[i].getPath()
                        .substring(new File(baseDir).getPath().length() + 1)));

                // Open the current file and read into an input stream
                FileInputStream in = new FileInputStream(fileList[i]);
                try {
                    int len;
                    while ((len = in.read(buffer)) > 0)
                        zip.write(buffer, 0, len);
                    // The entry is closed before the next putNextEntry, which requires the previous
                    // entry to be finished.
                    zip.closeEntry();
                }
                finally {
                    // Close the file
                    in.close();
                }
            }

    }

    /*
     * Public method used to list the names of the files in a ZIP stream
     */
    public static String[] list(InputStream zipInputStream) throws Exception {
        List list = new ArrayList();
        ZipInputStream zip = new ZipInputStream(zipInputStream);
        ZipEntry entry = zip.getNextEntry();

        while (entry != null) {
            if (!entry.isDirectory())
                list.add(new File(entry.getName()).getName());
            entry = zip.getNextEntry();
        }

        return (String[])list.toArray(new String[0]);
    }
}
