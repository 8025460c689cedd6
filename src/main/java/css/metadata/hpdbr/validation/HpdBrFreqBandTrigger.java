/*
 * Reacts to a change of the site Tx frequency band by turning on the channel window's auto
 * calculate frequency field for the 800 and 700 band codes and then pulsing the site's
 * hdTxFreqBand trigger field. compute acts only when its own window is not populating. It first
 * calls initVariables, which finds the trigger field, the channel and configuration windows and
 * the auto calculate field and keeps them in member fields across calls. It then waits for those
 * two windows to stop populating before it sends any set-value event.
 */
package css.metadata.hpdbr.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;

import java.util.Enumeration;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;
import pnm.ui.PnmField;
import pnm.util.Audit;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

public class HpdBrFreqBandTrigger implements ComputationIfc,CssConstants,Constants
{
    private static final String FILE = "HpdBrFreqBandTrigger";
    private XField m_autocalc = null;
    private XField m_trigger = null;

    private XWindow m_chWindow = null;
    private XWindow m_cfgWindow = null;


    /**
     * Band codes as they arrive in the second element of the value list: "2" is 800 MHz and "3" is
     * 700 MHz, as in the other classes of this package.
     */
    private final String BAND800 = "2";
    private final String BAND700 = "3";

    public Object[] compute(final Vector p_fieldValList, final Object window)
    {
        Audit.audit(1009, FILE,
                "Enter compute(): fieldValueList = " + p_fieldValList);

        final Object[] rtnValues =
        {
                Boolean.TRUE, "0", new Integer(0)
        };

        if (((XWindow) window).get_populating_window() == 0)
        {
            initVariables((XWindow) window);
            try
            {
                //Sleep until the Channel Window populates
                final int metadataSleepTime = CSSUtilities.getMetadataSleepTime();
                final int metadataSleepCount = CSSUtilities.getMetadataSleepCount();
                // The wait is bounded: at most metadataSleepCount sleeps of metadataSleepTime ms,
                // so 10 and 100 give one second at most. It ends early once neither window reports
                // populating (1), and after the limit the code goes on anyway.
                for(int i = 0 ; ( i < metadataSleepCount ) && ( m_chWindow.get_populating_window() == 1 || m_cfgWindow.get_populating_window() == 1 ) ; i++ )
                {
                    Thread.sleep( metadataSleepTime );
                }
            }
            catch(final Exception e)
            {
                Audit.audit( 1002, FILE, e.toString() + " : While waiting for Channel window to be populated" );
            }

            try
            {
                // Element 0 is read but not used; element 1 carries the Tx band code.
                final String val = ( String ) p_fieldValList.elementAt(0);
                final String txFreqBand = ( String ) p_fieldValList.elementAt(1);

                // Only the 800 and 700 codes force auto calculation on with value "1"; any other
                // band leaves that field as it is.
                if(( txFreqBand.equals(BAND800) ) || ( txFreqBand.equals(BAND700) ))
                {
                    //Auto Calculation is ENABLED
                    final Object obj2[] = new Object[2];
                    obj2[0] = "1";
                    obj2[1] = Boolean.FALSE;
                    PnmEventDistributor.generateEvent(new PnmEvent("fld3__set_value",obj2),m_autocalc);
                    m_autocalc.set_field_state( 1 );
                    PnmField.setEditable(m_autocalc.get_field_id(),true);
                    m_autocalc.setDisabledByDependency(true);
                }

                //Fire the trigger field with the Tx frequency band
                final Object obj[] = new Object[2];
                obj[0] = txFreqBand;
                obj[1] = new Boolean(false);
                // The trigger gets the band and then "0", so it rests at "0" between runs and each
                // run moves it from "0" to the band, even when the band repeats.
                PnmEventDistributor.generateEvent(new PnmEvent("fld3__set_value", obj),m_trigger);


                final Object obj1[] = new Object[2];
                obj1[0] = "0";
                obj1[1] = new Boolean(false);

                //Setting trigger again to 0
                PnmEventDistributor.generateEvent(new PnmEvent("fld3__set_value",obj1),m_trigger );
            }
            catch(final Exception e)
            {
                // A value list shorter than two elements, or a null auto calculate field when the
                // band is 800 or 700, ends here as a FALSE result.
                rtnValues[0] = Boolean.FALSE;
                Audit.error(FILE, e.toString() + " : While firing the Tx band trigger");
            }
        }
        Audit.audit(1010, FILE,
                "Exit compute(): rtnValues = " + rtnValues);

        return rtnValues;
    }

    private void initVariables(final XWindow window)
    {
        Audit.audit(1009, FILE, "Enter initVariables(): " + window);
        final Enumeration siteFields = window.getFieldsInWindow();

        int numFields = 0;
        while(siteFields.hasMoreElements())
        {
            final XField field = (XField)siteFields.nextElement();
            final String fieldName = field.get_field_name();

            // Once hdTxFreqBand has been counted, the next pass breaks, so the search ends right
            // after the first match.
            if(numFields == 1)
            {
                break;
            }

            if(fieldName.equalsIgnoreCase("hdTxFreqBand"))
            {
                m_trigger = field;
                numFields++;
                continue;
            }
        }

        for (final Enumeration auxWinList = Window.getInstances(); auxWinList.hasMoreElements();)
        {
            final XWindow auxWindow = (XWindow)auxWinList.nextElement();
            final String auxWindowName = auxWindow.get_window_name();
            if (auxWindowName.equalsIgnoreCase("hpdbr_channel"))
            {
                m_chWindow = auxWindow;
                continue;
            }
            if (auxWindowName.equalsIgnoreCase("hpdbr_configuration"))
            {
                m_cfgWindow = auxWindow;
            }

        }

        // Needs m_chWindow to have been found on this or an earlier call; the auto calculate field
        // taken is the first one whose name matches, ignoring case.
        final Enumeration fields = m_chWindow.getFieldsInWindow();

        while(fields.hasMoreElements())
        {
            final XField fld = (XField) fields.nextElement();
            if (fld.get_field_name().equalsIgnoreCase("hpdbr_autocalculate_freq"))
            {
                m_autocalc = fld;
                break;
            }
        }
        Audit.audit( 1010, FILE, "Exit initVariables()" );
    }
}
