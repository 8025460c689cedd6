package css.metadata.hpdbr.validation;

import pnm.config.configwindow.XField;
import pnm.util.Audit;

/**
 * Writes the choices of the drop-down fields of the HPDBR windows.
 */
public class HpdBrWriteValidator
{
    /**
     * File name used in audit messages.
     */
    private static final String FILE = "HpdBrWriteValidator";

    /**
     * <b>Name:</b> setEnumeration().<br>
     * <br>
     * <b>Description:</b> Replaces the choices of the field with every whole value from the
     * first to the last, in order.<br>
     *
     * @param pIn_field             The drop-down field whose choices are rebuilt.
     * @param pIn_first             The first choice.
     * @param pIn_last              The last choice.
     * @param pIn_resetValue        false leaves the field's value as it is.
     * @param pIn_fireDependencies  false fires no computation that depends on the field.
     */
    public static void setEnumeration(final XField pIn_field, final String pIn_first, final String pIn_last,
        final boolean pIn_resetValue, final boolean pIn_fireDependencies)
    {
        // Audit method call
        Audit.audit(1009, HpdBrWriteValidator.FILE, "Enter setEnumeration(): first = " + pIn_first + " last = " + pIn_last);

        final int last = Integer.parseInt(pIn_last);

        pIn_field.m_enumeration.clear();

        for (int value = Integer.parseInt(pIn_first); value <= last; value++)
        {
            pIn_field.m_enumeration.add(String.valueOf(value));
        }

        // Audit method exit
        Audit.audit(1010, HpdBrWriteValidator.FILE, "Exit setEnumeration(): choices = " + pIn_field.m_enumeration);
    }
}
