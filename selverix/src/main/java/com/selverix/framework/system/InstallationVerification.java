/*
 * Runs one CSV-to-XML job from the installed resources and prints whether its result matches the
 * expected bytes. It loads the input and expected files through the system's environment, feeds
 * the input to a JobTicket, runs it with runJobNow and compares the result byte by byte.
 */
package com.selverix.framework.system;

import com.selverix.framework.component.JobTicket;
import com.selverix.framework.component.XDoc;

/**
 * A class for testing the installation.
 * 
 */
public class InstallationVerification
{
   public static final String RUNABLE_NAME = "installationVerificationTest/csv2xml/CSV to XML.mgp";
   public static final String INPUT_FILE = "installationVerificationTest/csv2xml/Input.csv";
   public static final String EXPECTED_RESULT_FILE = "installationVerificationTest/csv2xml/expectedResult.xml";

   public static void main(String[] args)
   {
      try {
         ISystem sys = SelverixSystemFactory.getSystem();
         try {

         JobTicket jt = new JobTicket(RUNABLE_NAME);
         byte[] input = sys.getEnvironment().getResourceBytes(INPUT_FILE);
         byte[] expectedResult = sys.getEnvironment().getResourceBytes(EXPECTED_RESULT_FILE);
         // The empty key is used both for this input and for the result read below.
         jt.putInputMap("", input);
         sys.runJobNow(jt);

         // check just to see if they are the same...
         XDoc xdoc = jt.getResultXDocFor("");
         if (xdoc == null) System.out.println("Job returned no result!");
         else {
            byte[] buf = xdoc.toByteArray();                
            boolean isSame = false;
            // Differing lengths leave isSame false; with equal lengths it starts true, and any
            // differing byte sets it false.
            if (buf.length == expectedResult.length) {
               isSame = true;
               for (int i=0; i < buf.length; ++i) {
                  if (buf[i] != expectedResult[i]) isSame = false;
               }
            }
            System.out.println("Is the result as expected: " + ((isSame) ? "Yes" : "No"));
         }
         } finally {
         // Runs even if an earlier step throws.
         sys.shutdownSystem(false);
         }
      } catch (Exception e) {
         // Failures, including those from getSystem or shutdownSystem, are printed, and main then
         // returns normally.
         e.printStackTrace();
      }
   }
}
