package com.selverix.framework.util.message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateConvert {

    public static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    public static final String DOY_FORMAT = "yyyy-DDD'T'HH:mm:ss.SSS";

    public static final String TS_FORMAT = "yyyyMMddHHmmssSSS";

    public static final String DBMS_FORMAT = "dd-MMM-yyyy HH:mm:ss";

    public static final String YMD_FORMAT = "yyyy-MM-dd";

    /**
     * Returns null for any format other than the five constants. The format string is matched
     * exactly and not used as a free pattern.
     */
    public static String dateFormat(long inputDate, String format) {
        String dateString = null;

        if (format.equals(ISO_FORMAT)) {
            // Only ISO_FORMAT gets a time zone suffix. The others use the default zone without
            // showing it.
            dateString = isoFormat(new Long(inputDate));
        }
        else {
            SimpleDateFormat dateFormat = null;
            if (format.equals(DOY_FORMAT)) {
                // A new SimpleDateFormat per call, because instances cannot be shared between
                // threads.
                dateFormat = new SimpleDateFormat(format);
            }
            else if (format.equals(DBMS_FORMAT)) {
                dateFormat = new SimpleDateFormat(format);
            }
            else if (format.equals(TS_FORMAT)) {
                dateFormat = new SimpleDateFormat(format);
            }
            else if (format.equals(YMD_FORMAT)) {
                dateFormat = new SimpleDateFormat(format);

            }
            if (dateFormat != null) {
                dateString = dateFormat.format(new Long(inputDate));
            }
        }
        return dateString;
    }

    /*
     * Formats the date as yyyy-MM-dd'T'HH:mm:ss.SSS followed by the time zone:
     * "Z" for Greenwich Mean Time, otherwise a signed offset such as -05:00.
     */

    private static String isoFormat(Long inputDate) {
        // Uses the JVM default time zone and locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(ISO_FORMAT);
        String dateString = dateFormat.format(inputDate);

        TimeZone tz = dateFormat.getTimeZone();
        String tzName = tz.getDisplayName();
        long tzOffsetMS;
        long tzOffsetHH;
        String hourString = null;
        long tzOffsetMMMS;
        long tzOffsetMM;
        String minuteString = null;

        // Compares the zone's display name in the default locale. In a non-English locale a GMT
        // zone fails this test and gets "+00:00".
        if (tzName.equals("Greenwich Mean Time") && !tz.inDaylightTime(new Date(inputDate)))
            dateString = dateString.concat("Z");
        else {
            tzOffsetMS = tz.getRawOffset();
            // Integer division truncates toward zero, so -3:30 (-12600000 ms) gives -3 hours here.
            // The minutes come from the remainder below.
            tzOffsetHH = tzOffsetMS / (3600 * 1000);

            // Daylight Savings/Summer time is in effect at the given date, so
            // add one to the hour
            if (tz.inDaylightTime(new Date(inputDate))) {
                // One hour is added during daylight time, so New York in summer, with a raw offset
                // of -5, becomes "-04:00".
                tzOffsetHH = tzOffsetHH + 1;
            }

            // left pad with a zero in case only one char... java does not
            // autopad
            hourString = String.valueOf(Math.abs(tzOffsetHH));
            if (hourString.length() == 1)
                hourString = "0".concat(hourString);

            tzOffsetMMMS = tzOffsetMS % (3600 * 1000);
            tzOffsetMM = 0;
            if (tzOffsetMMMS != 0)
                tzOffsetMM = Math.abs(tzOffsetMMMS) / (60 * 1000);

            // left pad minutes with a zero in case only one char... java does
            // not autopad
            minuteString = String.valueOf(tzOffsetMM);
            if (minuteString.length() == 1)
                minuteString = "0".concat(minuteString);

            // sign of the offset from GMT
            String sign = "-";
            // The sign comes from the raw offset, so a -0:30 offset gives "-00:30" even though the
            // hour part is zero.
            if (tzOffsetMS >= 0)
                sign = "+";
            dateString = dateString.concat(sign + hourString + ":"
                    + minuteString);
        }

        return dateString;
    }

}
