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
import pnm.util.Audit;

/**
 * The goal of the computation is to set enum values in RX Band drop-down list.
 * 
 */

public class HpdBrRxBandTrigger implements ComputationIfc,CssConstants,Constants
{
	/**
	 * File name used in audit messages.
     */
	private static final String FILE = "HpdBrRxBandTrigger";
	
	 /**
     * The variable is needed as something to wait for (if the channel window is not already populated).
     */
    private XWindow m_chWindow = null;
    
    /**
     * The variable is needed as something to wait for( if the configuration window is not already populated).
     */
    private XWindow m_cfgWindow = null;
    
    /**
     * This field is the rx band of site which is being triggered by this computation.
     */
    private XField m_rxFreqBand = null;
    
    /**
     * Value of 800 MHz Band.
     */
    private final String BAND800 = "2";
    
    /**
     * Value of 700 MHz Band.
     */
    private final String BAND700 = "3";
	
	
	/**
	 * This is the computation method.
	 * @param      p_fieldValList      list of values of fields specified in dynamic field list
     * @param      window           the window which is given to the computation method
     * @return     array of Object with the computation result values.
	 */
	public Object[] compute(final Vector p_fieldValList, final Object window)
    {
        Audit.audit(1009, FILE, "Enter compute(): fieldValueList = " + p_fieldValList);

        // The effect of this computation is the enumeration update. The result turns to false
        // when the update fails.
        final Object[] rtnValues = { Boolean.TRUE, "0", new Integer(0) };

        //Run only when the window is not being populated
        if (((XWindow) window).get_populating_window() == 0)
        {
            // Windows and the Rx band field are looked up again on every run.
            initVariables((XWindow) window);
            try   
            {
                //Sleep until the Channel Window populates
                final int metadataSleepTime = CSSUtilities.getMetadataSleepTime();
                final int metadataSleepCount = CSSUtilities.getMetadataSleepCount();
                // Waits at most count × time ms for the channel and configuration windows to stop
                // populating, then continues regardless.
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
                // Index 0 is unused, and index 1 is the Tx band. A list shorter than two entries
                // throws and is caught below.
                final String val = ( String ) p_fieldValList.elementAt(0);
                final String txFreqBand = ( String ) p_fieldValList.elementAt(1);

                // Only bands "2" and "3" rebuild the Rx band choices from the Tx band. Any other
                // value leaves the list as it is.
                if(txFreqBand.equals(BAND800) || txFreqBand.equals(BAND700))
				{
                    HpdBrWriteValidator.setEnumeration(m_rxFreqBand, "0", txFreqBand,false,false);
				}
            }
            catch (final Exception e)
            {
                // Every exception lands here, including any from setEnumeration or a missing Rx
                // band field.
                rtnValues[0] = Boolean.FALSE;
                Audit.error(FILE, e.toString() + " : While setting the Rx band choices");
            }
        }
        
        Audit.audit(1010, FILE, "Exit compute(): rtnValues = " + rtnValues);
        
        return rtnValues;
    }
	
    /**
     * Initialize Subwindows fields.
     * 
     * @param window
     *            Handle to the current window object.
     */
    private void initVariables(final XWindow window)
    {
        Audit.audit(1009, FILE, "Enter initVariables(): " + window);

        for (final Enumeration auxWinList = Window.getInstances(); auxWinList.hasMoreElements();)
        {
            final XWindow auxWindow = (XWindow) auxWinList.nextElement();
            final String auxWindowName = auxWindow.get_window_name();

            if (auxWindowName.equalsIgnoreCase("hpdbr_channel"))
            {
                m_chWindow = auxWindow;

                continue;
            }

            if (auxWindowName.equalsIgnoreCase("hpdbr_configuration"))
            {
                m_cfgWindow = auxWindow;

                continue;
            }
        }

        final Enumeration siteFields = window.getFieldsInWindow();

        // There is no break, so if brReceiverRxFreqBandReq appears more than once, the last match
        // is used.
        while (siteFields.hasMoreElements())
        {
            final XField field = (XField) siteFields.nextElement();
            final String fieldName = field.get_field_name();

            if (fieldName.equalsIgnoreCase("brReceiverRxFreqBandReq"))
            {
                m_rxFreqBand = field;

                continue;
            }
        }

        Audit.audit(1010, FILE, "Exit initVariables()");
    }
}
