/*
 * Static helpers that format Date values as fixed-pattern strings and that parse or re-pattern
 * date strings with SimpleDateFormat. The formatting methods return "" for null and fall back to
 * Date.toString on failure. The parsing methods print the stack trace and return null or the
 * unchanged input instead of throwing. Each call builds its own formatter, so no formatter is
 * shared between threads.
 */
package com.jalvavik.xlPay;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeTools {
    /**
     * 转换成 yyyy-MM-dd 格式
     */
    public static String formatDate(Date date){
    // A null date gives "" rather than null.
    if (date==null) return "";
    String dtoStr=null;
    try{
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        dtoStr = sdf.format(date);
    }catch(Exception ex){
        ex.printStackTrace();
        // The fallback keeps the result non-null, but in Date.toString's form instead of the
        // requested pattern.
        dtoStr=date.toString();
    }
    return dtoStr;
}
    /**
     * 转换成 纯数字 格式
     */
    public static String formatDate2(Date date){
        if (date==null) return "";
        String dtoStr=null;
        try{
            // Produces eight digits: four for the year, then two each for month and day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            dtoStr = sdf.format(date);
        }catch(Exception ex){
            ex.printStackTrace();
            dtoStr=date.toString();
        }
        return dtoStr;
    }
    /**
     * 转换成 纯数字 格式
     */
    public static String formatDate3(Date date){
        if (date==null) return "";
        String dtoStr=null;
        try{
            // Produces fourteen digits: the eight of formatDate2, followed by hour (00 to 23),
            // minute and second.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            dtoStr = sdf.format(date);
        }catch(Exception ex){
            ex.printStackTrace();
            dtoStr=date.toString();
        }
        return dtoStr;
    }
    /**
     * 转换成 日期格式
     */
    public static Date strToDate(String date) {

        // A null pattern makes the two-argument overload use yyyy-MM-dd. A null or unparsable
        // string yields null.
        return strToDate(date, null);
    }
    /**
     * The result is true only when snd is strictly later than fst, both parsed as yyyy-MM-dd, so
     * equal dates give false.
     */
    public static boolean dateGreatThan(String snd, String fst){
    	boolean rst = false;
    	try{
    		// If either string is null or unparsable, strToDate returns null and getTime throws.
    		// The empty catch then leaves rst false, so bad input reads as "not greater".
    		Date sndDate = strToDate(snd);
    		Date fstDate = strToDate(fst);
    		if (sndDate.getTime() > fstDate.getTime()){	
    			rst = true;
    		}
    	}catch(Exception ex){
    		
    	}
    	return rst;
    }

    /**
     * 字符转日期
     * @param pattern 如果为null，则默认为"yyyy-MM-dd"
     */
    public static java.util.Date strToDate(String strDate, String pattern) {
        if (strDate != null) {
            if (pattern == null) {
                pattern = "yyyy-MM-dd";
            }
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(pattern);
            try {
                // parse reads from the start of the string and ignores trailing text, so a
                // date-time string under the default pattern yields midnight of its date. The
                // lenient default lets out-of-range fields roll over instead of failing.
                return sdf.parse(strDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String strToDateFormat(String strDate) {
        return strToDateFormat(strDate, null);
    }

    /**
     * 转换时间格式化
     * @param pattern 格式
     */
    public static String strToDateFormat(String strDate, String pattern) {
        String dtoStr = strDate;
        if (pattern == null) {
            pattern = "yyyy-MM-dd";
        }
        if (strDate != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            try {
                // Parsing and formatting with the same pattern normalizes the text, so a month
                // written as 5 comes back as 05 under yyyy-MM-dd. On failure the original string
                // is returned unchanged.
                Date date = sdf.parse(strDate);
                dtoStr = sdf.format(date);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            dtoStr = "";
        }
        return dtoStr;
    }

    public static String changeDateFormat(String strDate,String newPattern){
        // strDate must be non-null, since trim is called on it. Twelve characters or fewer, such
        // as a 10-character yyyy-MM-dd value, picks the date-only source pattern; longer text
        // picks the 19-character date-time pattern.
        if (strDate.trim().length()<=12)
            return changeDateFormat(strDate,newPattern,"yyyy-MM-dd");
        else
            return changeDateFormat(strDate,newPattern,"yyyy-MM-dd HH:mm:ss");
    }
    public static String changeDateFormat(String strDate,String newPattern,String oldPattern){
        String newstr = strDate;
        if (oldPattern == null) {
            // The two-argument overload always passes a non-null old pattern, so this recursion
            // stops after one step.
            newstr = changeDateFormat(strDate,newPattern);
        } else {
            if (newPattern == null) {
                newPattern = "yyyy-MM-dd";
            }
            if (strDate != null) {
                SimpleDateFormat sdf = new SimpleDateFormat(oldPattern);
                try {
                    Date date = sdf.parse(strDate);
                    // The same formatter parses with the old pattern, then switches to the new one
                    // for output. If parsing fails, newstr keeps the input unchanged.
                    sdf.applyPattern(newPattern);
                    newstr = sdf.format(date);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                newstr = "";
            }
        }
        return newstr;
    }

    /**
     * 转换成 yyyy-MM-dd HH:mm:ss 格式
     */
    public static String formatTimestamp(Date date){
        if (date==null) return "";
        String retStr=null;
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            retStr = sdf.format(date);
        }catch(Exception ex){
            ex.printStackTrace();
            retStr=date.toString();
        }
        return retStr;
    }

    /**
     * 功能描述：返回今天的日期字符.yyyy-MM-dd
     */
    public static String getToday() {
        // The day comes from the device's default time zone, which SimpleDateFormat uses unless
        // told otherwise.
        return formatDate(new java.util.Date());
    }
}
