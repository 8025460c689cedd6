/*
 * Applies a new site Rx frequency band to the channel window. It writes the low edge of that band
 * into the receiver Rx frequency, decides whether that field can be edited, pulses the site's
 * hdRxFreqBand trigger field, and turns auto calculation on only when the Tx and Rx bands match.
 * compute acts only when its window is not populating: initVariables first finds two windows and
 * four fields and keeps them in member fields, and compute then waits for both windows to stop
 * populating before it sends events.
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

public class HpdBrRxBandComputation implements ComputationIfc,CssConstants,Constants
{
    private static final String FILE = "HpdBrRxBandComputation";
    
    private XField m_trigger = null;
    private XWindow m_chWindow = null;
    private XWindow m_cfgWindow = null;
    
    /**
     * The Tx band comes from this field's current value, not from the value list.
     */
    private XField m_txFreqBand = null;
    private XField m_autocalc = null;
    private XField m_rxFreq = null;
    
    private final String BAND700 = "3";
    private final String BAND800 = "2";
    
    /**
     * Rx frequency written for band "3" and band "2"; any other band code writes "0".
     */
    private final String MIN_700_RX_RANGE = "794.01250";
    private final String MIN_800_RX_RANGE = "806.01250";
    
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
                // Waits at most metadataSleepCount sleeps of metadataSleepTime ms and stops early
                // once neither the channel nor the configuration window reports populating (1).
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
                
                // Index 0 is unused, and index 1 is the Rx band.
                final String val = ( String ) p_fieldValList.elementAt(0);
                final String rxFreqBand = ( String ) p_fieldValList.elementAt(1);
                final String txFreqBand = m_txFreqBand.get_current_value();
                
                // Example: Rx band "2" writes 806.01250, band "3" writes 794.01250, and band "1"
                // keeps "0".
                String rxMinRange = "0";
                
                //Decide which band
                if(rxFreqBand.equals(BAND700))
                {
                    rxMinRange = MIN_700_RX_RANGE;
                }
                else if(rxFreqBand.equals(BAND800))
                {
                    rxMinRange = MIN_800_RX_RANGE;
                }
                
                //Generate the new event
                final Object obj1[] = new Object[2];
                obj1[0] = rxMinRange;
                obj1[1] = Boolean.FALSE;
                PnmEventDistributor.generateEvent(new PnmEvent("fld3__set_value",obj1),m_rxFreq);
                
                m_rxFreq.setDisabledByDependency(true);
                
                //Modify the auto calculation based upon each case
                PnmField.setEditable(m_rxFreq.get_field_id(),true);
                // The field is first made editable so that any band other than "1" unlocks it.
                // Band "1" locks it again, and the matching-band case below can lock it once more.
                if (rxFreqBand.equals("1"))
                {
                    PnmField.setEditable(m_rxFreq.get_field_id(), false);
                }
                
                //Fire the trigger field with the Rx frequency band
                final Object obj[] = new Object[2];
                obj[0] = rxFreqBand;
                obj[1] = new Boolean(false);
                PnmEventDistributor.generateEvent(new PnmEvent("fld3__set_value", obj),m_trigger);
                
                // Both bands must be "3" or both "2". Tx "2" with Rx "2" sets auto calculate to
                // "1" and locks the Rx frequency just set to 806.01250. Tx "3" with Rx "2" sets it
                // to "2", locks the auto calculate field and leaves the Rx frequency editable.
                if((txFreqBand.equals(BAND700) && rxFreqBand.equals(BAND700)) || (txFreqBand.equals(BAND800) && rxFreqBand.equals(BAND800)))
                {
                    //Auto Calculation is ENABLED
                    final Object obj2[] = new Object[2];
                    // "1" is not the disabled value 2 that HpdBrAutoCalculateFreq checks, so that
                    // computation treats auto calculation as enabled.
                    obj2[0] = "1";
                    obj2[1] = Boolean.FALSE;
                    PnmEventDistributor.generateEvent(new PnmEvent("fld3__set_value",obj2),m_autocalc);
                    m_autocalc.set_field_state(1);
                    PnmField.setEditable(m_autocalc.get_field_id(),true);
                    PnmField.setEditable(m_rxFreq.get_field_id(), false);
                    
                }
                else
                {
                    //Auto Calculation is DISABLED
                    final Object obj3[] = new Object[2];
                    // "2" equals the DISABLED value in HpdBrAutoCalculateFreq, which that
                    // computation answers by making the Rx frequency editable.
                    obj3[0] = "2";
                    obj3[1] = Boolean.FALSE;
                    PnmEventDistributor.generateEvent(new PnmEvent("fld3__set_value",obj3),m_autocalc);
                    m_autocalc.set_field_state(0);
                    PnmField.setEditable(m_autocalc.get_field_id(), false);
                    
                }
                // The reset leaves the trigger at "0" between runs, so each run moves it from "0"
                // to the band and back.
                final Object obj1a[] = new Object[2];
                obj1a[0] = "0";
                obj1a[1] = new Boolean(false);
                
                //Setting trigger again to 0
                PnmEventDistributor.generateEvent(new PnmEvent("fld3__set_value",obj1a),m_trigger );
            }
            catch(final Exception e)
            {
                // Reached on a short value list or on a null Tx band, Rx frequency or auto
                // calculate field. Events already sent stay in effect, and only the first result
                // element turns FALSE.
                rtnValues[0] = Boolean.FALSE;
                Audit.error(FILE, e.toString() + " : While applying the Rx band");
            }
        }
        
        Audit.audit(1010, FILE,
                "Exit compute(): rtnValues = " + rtnValues);
        
        return rtnValues;
    }
    
    /**
     * Initialize SubWindow fields
     */
    private void initVariables(final XWindow window)
    {
        // The loop never breaks, so with repeated names the last window wins; a window that isn't
        // found keeps the reference from an earlier call.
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
        final Enumeration siteFields = window.getFieldsInWindow();
        
        int numFields = 0;
        
        // Stops after two matches. A name found twice also counts, so a duplicate can end the
        // search before the other field is seen.
        while(siteFields.hasMoreElements() && numFields < 2)
        {
            final XField field = (XField) siteFields.nextElement();
            final String fieldName = field.get_field_name();
            
            if(fieldName.equalsIgnoreCase("hdRxFreqBand"))
            {
                m_trigger = field;
                numFields++;
                
            }
            if(fieldName.equalsIgnoreCase("brExciterTxFreqBandReq"))
            {
                m_txFreqBand = field;
                numFields++;
            }
        }
        // Same two-match search in the channel window, for the auto calculate and receiver Rx
        // frequency fields; it needs m_chWindow to be set.
        final Enumeration enumFields = m_chWindow.getFieldsInWindow();
        
        numFields = 0;
        
        while(enumFields.hasMoreElements() && numFields < 2)
        {
            final XField fld = (XField) enumFields.nextElement();
            final String fld_name = fld.get_field_name();
            
            if (fld_name.equalsIgnoreCase("hpdbr_autocalculate_freq"))
            {
                m_autocalc = fld;
                numFields++;
            }
            if(fld_name.equalsIgnoreCase("brReceiverRxFreq"))
            {
                m_rxFreq = fld;
                numFields++;
            }
        }
    }
}
