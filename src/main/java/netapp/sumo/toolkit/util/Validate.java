package netapp.sumo.toolkit.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import netapp.sumo.toolkit.validate.EmptyInputException;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Utility class for common verification methods
 */
public class Validate
{
    /**
     * Throws a validation exception if the given string is null or blank.  Can
     * use this during form validation.
     * @param displayText String description of the data (e.g. "Server Name")
     * @param data String to check for null or blank
     * @exception EmptyInputException
     */
    public static void verifyNotNullOrBlank(String displayText, String data)
                                        throws EmptyInputException
    {
        if (isNullOrBlank(data))
        {
            throw new EmptyInputException(displayText);
        }
    }

    /**
     * Throws a validation exception if the given string is null or blank.  Can
     * use this during form validation.
     * @param displayText String description of the data (e.g. "Server Name")
     * @param data String to check for null or blank
     * @exception EmptyInputException
     */
    public static void verifyNotBlankTrimmed(String displayText, String data)
                                throws EmptyInputException
    {
        verifyNotNullOrBlank(displayText, data);
        verifyNotNullOrBlank(displayText, data.trim());
    }

    /**
     * Tests if the given string is null or blank
     * @param data String to test for null or blank
     * @return true if the string is null, or is blank
     */
    static public boolean isNullOrBlank(String data)
    {
        if (data == null)
        {
            return true;
        }

        if (data.trim().length() <= 0)
        {
            return true;
        }

        return false;
    }

    static public boolean isInvalidCharInName(String name, char[] invalidChars)
    {
        if (invalidChars == null || invalidChars.length == 0)
        {
            return false;
        }

        if (name == null || name.length() == 0)
        {
            return false;
        }

        for (int i = 0; i < name.length(); i++)
        {
            char value = name.charAt(i);

            for (int j = 0; j < invalidChars.length; j++)
            {
                if (value == invalidChars[j])
                {
                    return true;
                }
            }
        }

        return false; // ok name
    }

    // a policy name is invalid if it contains no letter at all
    static public boolean isInvalidPolicyName(String name)
    {
        boolean ok = false;

        for (int i = 0; i < name.length(); i++)
        {
            ok |= (Character.isLetter(name.charAt(i)));
        }

        return ok ? false : true;
    }

    static public boolean isInvalidPolicyName(String name, int charIndex)
    {
        boolean ok = Character.isLetter(name.charAt(charIndex));

        return ok ? false : true;
    }


    /**
    * Convenience method to create a date time string
    * yyyy-mm-dd hh:mm
    * @param seconds Unix time in seconds since 1/1/1970
    */
    static public String formatTimeStamp(long seconds) 
    {
        Date date = new Date(seconds * 1000);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return df.format(date);
    }
    /**
    * Convenience method to create a date time string
    * yyyy-mm-dd hh:mm
    * @param time Unix time in seconds since 1/1/1970 as a String
    */
    static public String formatTimeStamp(String time) throws ValidationException {
        try
        {
            long value = Long.parseLong(time);
            return formatTimeStamp(value);
        } catch (NumberFormatException n) {
            throw new ValidationException("Invalid timestamp:" + time);
        }
    }
}
