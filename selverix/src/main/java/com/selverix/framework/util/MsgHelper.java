package com.selverix.framework.util;

import com.selverix.framework.component.XDoc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * String utility class.
 */
public class MsgHelper {

    private static final String MISSING_MSG_KEY = "Missing resource message key: < {0} >";

    /**
     * Fetches the message from the resource bundle that corresponds to the
     * given message code.
     * 
     * @param msgCode message code.
     * @param args arguments to format into the message, may be null.
     * @return message that corresponds to the given message code.
     */
    public static String getLogMsg(String msgCode, String[] args) {
        // If the bundle or msgCode is null, nothing is appended and an empty string is returned.
        StringBuffer msgBuff = new StringBuffer(1024);
        ResourceBundle logRb = ResourceHelper.getResourceBundle();

        if ((logRb != null) && (msgCode != null)) {
            // For example, code "E1" with pattern "Bad {0}" and args {"x"} gives "Code(E1): Bad
            // x".
            msgBuff.append("Code(").append(msgCode).append("): ");
            String pattern = ResourceHelper.getValue(logRb, msgCode);

            if (pattern != null) {
                if (args != null) {
                    // Only a non-null args array runs the pattern through MessageFormat. Without
                    // args the pattern is appended as written, so quotes and braces stay literal.
                    msgBuff.append(MessageFormat.format(pattern, (Object[])args));
                }
                else {
                    msgBuff.append(pattern);
                }
            }
            else {
                // A missing key still yields a line, for example "Code(E1): Missing resource
                // message key: < E1 >".
                msgBuff
                    .append(MessageFormat.format(MISSING_MSG_KEY, msgCode));
            }
        }

        return msgBuff.toString();

    }

    /**
     * Fetches the message from the resource bundle that corresponds to the
     * given message code.
     * 
     * @param msgCode message code.
     * @return message that corresponds to the given message code.
     */
    public static String getLogMsg(String msgCode) {
        return getLogMsg(msgCode, null);
    }

    /**
     * Builds a string with the given header length and terminator 
     * and XDoc object.
     * 
     * @param doc the XDoc object to place into the string response message.
     * @param headerLength length of the header to place into the string response
     *            message.
     * @param terminator string value of the terminator to place into the string
     *            response message if the header length is 0.
     * @return String object of the formatted response message.
     */
    public static String makeResponse(XDoc doc, int headerLength,
            String terminator) {
        // headerLength 0 selects terminator framing. Any other value selects a zero-padded length
        // prefix and no terminator.
        byte[] docBytes = doc.toByteArray();
        // Bytes are decoded with the platform default charset. The header below counts chars of
        // the decoded string, not bytes.
        String message = new String(docBytes);

        // Set the message terminator if header length not set
        if (headerLength == 0) {
            return message + terminator;
        }

        // If header length is set, then we need to capture the 
        // message size.
        int msgLength = message.length();

        // Construct the response for the client
        StringBuffer sb = new StringBuffer(msgLength);

        sb.append(makeHeader(headerLength, msgLength));

        sb.append(message);

        return sb.toString();

    }

    /**
     * Builds a byte array with the given header length and terminator 
     * and XDoc object.
     * 
     * @param doc the XDoc object to place into the byte array response message.
     * @param headerLength length of the header to place into the byte array response
     *            message.
     * @param terminator string value of the terminator to place into the byte array
     *            response message if the header length is 0.
     * @return byte array object of the formatted response message.
     * @throws Exception throws generic Exception if processing error occurs.
     */
    public static byte[] makeResponseBytes(XDoc doc, int headerLength,
            String terminator) throws Exception {

        byte[] message = null;
        // Unlike makeResponse, the length here counts the encoded bytes of the document.
        byte[] docBytes = doc.toByteArray();

        // Set the message terminator if header length not set
        if (headerLength == 0) {
            // The buffer size uses terminator.length() in chars, while the copy uses
            // terminator.getBytes(). The two agree when each char encodes to one byte.
            message = new byte[docBytes.length + terminator.length()];

            System.arraycopy(docBytes, 0, message, 0, docBytes.length);
            System.arraycopy(terminator.getBytes(), 0, message,
                    docBytes.length, terminator.length());

            return message;

        }

        // If header length is set, then we need to capture the 
        // message size.
        int msgLength = docBytes.length;

        byte[] header = makeHeaderBytes(headerLength, msgLength);

        // Layout is header bytes followed directly by the document bytes. For example,
        // headerLength 6 and 42 bytes give "000042" plus the document.
        message = new byte[header.length + msgLength];

        System.arraycopy(header, 0, message, 0, header.length);
        System.arraycopy(docBytes, 0, message, header.length, docBytes.length);

        // Construct the response for the client
        return message;

    }

    /**
     * Left-pads the decimal length with '0' to headerLength chars; for example, 8 and 123 give
     * "00000123". When the number has more digits than headerLength, no padding is added and the
     * result is longer.
     */
    private static String makeHeader(int headerLength, long length) {
        StringBuffer sb = new StringBuffer();
        String strLen = String.valueOf(length);
        for (int i = 0; i < (headerLength - strLen.length()); i++)
            sb.append("0");
        sb.append(strLen);
        return sb.toString();

    }

    /**
     * Always returns exactly headerLength bytes. The digits are right-aligned after '0' padding,
     * so 5 and 42 give "00042".
     */
    private static byte[] makeHeaderBytes(int headerLength, long length) {
        byte[] header = new byte[headerLength];
        byte[] lenBytes = Long.toString(length).getBytes();

        int i;
        for (i = 0; i < (headerLength - lenBytes.length); i++)
            header[i] = '0';

        int j = 0;
        // Copies digits until the header is full. When there are more digits than headerLength,
        // only the leading ones fit.
        while (i < headerLength) {
            header[i] = lenBytes[j];
            i++;
            j++;
        }

        return header;

    }

    /**
     * Reads the given Reader object contents into a String object.
     * 
     * @param in the Reader object used to obtain the String object content.
     * @return the String object based on the Reader object
     */
    public static String getContentFromReader(Reader in) throws IOException {

        StringBuffer sb = new StringBuffer(1024); // Arbitrary buffer size

        char buf[] = new char[1024];

        int length;
        // Reads to end of stream. The reader is left open for the caller to close.
        while ((length = in.read(buf)) != -1)
            sb.append(buf, 0, length);

        return sb.toString();

    }

    /**
     * Returns the String object from the InputStream
     * 
     * @param in the InputStream object used to obtain the String object content.
     * @return the String object based on the InputStream
     */
    public static String getContentFromInputStream(InputStream in)
            throws IOException {

        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024); // Arbitrary
                                                                      // buffer
                                                                      // size
        byte buf[] = new byte[1024];

        int size;
        while ((size = in.read(buf)) != -1)
            baos.write(buf, 0, size);

        // Decodes with the platform default charset. The stream is not closed here.
        return baos.toString();

    }

}
