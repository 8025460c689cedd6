// Stand-in for the host configuration application's class; the host cannot be had here.
package pnm.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * What the host's screen shows of each field, by field id: whether it is editable, and its
 * indicator. A field is editable, with indicator 0, until told otherwise.
 */
public final class PnmField
{
    private static final Map<Integer, Boolean> s_editable = new HashMap<Integer, Boolean>();

    private static final Map<Integer, Integer> s_indicator = new HashMap<Integer, Integer>();

    public static void setEditable(final int p_fieldId, final boolean p_editable)
    {
        s_editable.put(p_fieldId, p_editable);
    }

    public static boolean isEditable(final int p_fieldId)
    {
        return s_editable.getOrDefault(p_fieldId, true);
    }

    public static void setIndicator(final int p_fieldId, final int p_indicator)
    {
        s_indicator.put(p_fieldId, p_indicator);
    }

    public static int getIndicator(final int p_fieldId)
    {
        return s_indicator.getOrDefault(p_fieldId, 0);
    }
}
