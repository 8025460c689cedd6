// Stand-in for the host configuration application's class; the host cannot be had here.
package pnm.config.misc;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Converts field values between the form a user sees and the form the device stores. A frequency
 * is shown in MHz with five decimals and stored in whole Hz; other types pass unchanged.
 */
public final class Convert
{
    private static final String FREQUENCY = "frequency";

    /**
     * @throws NumberFormatException for a frequency that is not a number.
     */
    public static String uiValToDBVal(final String p_type, final String p_value)
    {
        if (FREQUENCY.equals(p_type))
        {
            return new BigDecimal(p_value).movePointRight(6).toBigIntegerExact().toString();
        }
        return p_value;
    }

    public static String dbValToUIVal(final String p_type, final int p_value)
    {
        if (FREQUENCY.equals(p_type))
        {
            return BigDecimal.valueOf(p_value, 6).setScale(5, RoundingMode.HALF_UP).toPlainString();
        }
        return String.valueOf(p_value);
    }
}
