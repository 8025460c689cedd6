package css.metadata.hpdbr.validation;

import css.core.util.CssConstants;

import java.util.Enumeration;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Convert;
import pnm.ui.PnmField;
import pnm.util.Audit;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

/**
 * Computation for the auto calculate frequency field (hpdbr_autocalculate_freq).
 */
public class HpdBrAutoCalculateFreq implements ComputationIfc, CssConstants
{
    /**
     * File name used in audit messages.
     */
    private static final String FILE = "HpdBrAutoCalculateFreq";
   
    /**
     * band 800 value is kept at 2.
     */
    private static final String BAND_800MHZ = "2";
    
    /**
     * Band 700 value is kept at 3.
     */
    private static final String BAND_700MHZ = "3";
    
    /** Value of the auto calculate field when it is disabled. */
    private final int DISABLED = 2;
    
    /** Value of the auto calculate field when it is enabled. */
    private final int ENABLED = 1;

    /**
     * <b>Name:</b> compute().<br>
     * <br>
     * <b>Description:</b> This function is called to retrieve the field values and do the computation.
     *
     * @param p_param  The parameter for computation
     * @param window The field window.
     * @return The computation result values.
     */
    public Object[] compute(final Vector p_param, final Object window)
    {
        // The result is always this default triple. The computation works only through side
        // effects on brReceiverRxFreq and never through its return value.
        final Object[] rtnValues = { Boolean.FALSE, "N/A", new Integer(0) };
        
        boolean isEnabled = false;
        
        try
        {
            String autoCalc = null;
            
            int i = 0;
            
            // p_param holds alternating label and value entries. A trailing label with no value
            // ends the scan, and if a label repeats, the last pair wins.
            while (i < p_param.size())
            {
                final String label = (String) p_param.elementAt(i++);
                
                if (i >= p_param.size())
                {
                    break;
                }
                
                final String value = (String) p_param.elementAt(i++);
                
                if (label.equalsIgnoreCase("hpdbr_autocalculate_freq"))
                {
                    autoCalc = value;
                    
                    // Only the value 2 (DISABLED) turns auto calculation off, so "1", "0" or any
                    // other integer enables it. A non-numeric value throws and ends up in the
                    // catch below.
                    if (Integer.parseInt(autoCalc) == DISABLED)
                    {
                        isEnabled = false;
                    }
                    else
                    {
                        isEnabled = true;
                    }
                    
                    
                }
            }
            
            //Find the site window to read the Tx frequency band from
            XWindow siteWindow = null;
            
            for (Enumeration auxWinList = Window.getInstances(); auxWinList.hasMoreElements();)
            {
                siteWindow = (XWindow) auxWinList.nextElement();
                
                if (siteWindow.get_window_name().equalsIgnoreCase("hpdbr_site"))
                {
                    break;
                }
                
            }
            
            String freqBand = null;
            
            // There is no break, so if brExciterTxFreqBandReq appears more than once, the last
            // match supplies the band.
            for (Enumeration fields = siteWindow.getFieldsInWindow(); fields.hasMoreElements();)
            {
                final XField searchedField = (XField) fields.nextElement();
                
                if (searchedField.get_field_name().equalsIgnoreCase("brExciterTxFreqBandReq"))
                {
                    //This field on which this computation is dependent was found
                    freqBand = searchedField.get_current_value();
                }
            }
            
            // Both fields are matched by exact, case-sensitive name in this computation's own
            // window. If either is missing, nothing is changed.
            XField brExciterTxFreq = getFieldInWindow("brExciterTxFreq", window);
            XField brReceiverRxFreq = getFieldInWindow("brReceiverRxFreq", window);
            
            String fieldValue = null;
            String fieldType = null;
            int value = 0;
            
            final Object obj[] = new Object[2];
            
            if ((brExciterTxFreq != null) && (brReceiverRxFreq != null))
            {
                //Check if field "hpdbr_autocalculate_freq" is enabled
                if (isEnabled)
                {
                    //Disable the Mix-In Rx Frequency.
                    PnmField.setEditable(brReceiverRxFreq.get_field_id(), false);
                    
                    //Calculate Mix-in Rx Frequency based on band.
                    fieldValue = brExciterTxFreq.get_current_value();
                    fieldType = brExciterTxFreq.get_field_type();
                    
                    // The offset is applied to the database form of the value, which is then
                    // converted back with the same field type. For example, a DB value of
                    // 851012500 with band "2" becomes 806012500, and with band "3" it becomes
                    // 881012500. The DB string must parse as an int.
                    value = Integer.parseInt(Convert.uiValToDBVal(fieldType, fieldValue));
                    
                    // Any band other than "2" or "3" leaves the value unshifted, so Rx is set
                    // equal to Tx.
                    if (freqBand.equals(HpdBrAutoCalculateFreq.BAND_800MHZ))
                    {
                        value = value - 45000000;
                    }
                    else if (freqBand.equals(HpdBrAutoCalculateFreq.BAND_700MHZ))
                    {
                        value = value + 30000000;
                    }
                    
                    obj[0] = Convert.dbValToUIVal(fieldType, value);
                    
                    obj[1] = Boolean.FALSE;
                    //Set the Mix-In Rx Frequency.
                    PnmEventDistributor.generateEvent(new PnmEvent("fld3__set_value", obj), brReceiverRxFreq);
                }
                else
                {
                    //Enable the Mix-In Rx Frequency.
                    PnmField.setEditable(brReceiverRxFreq.get_field_id(), true);
                }
                
            }
            
            return rtnValues;
        }
        catch (final Exception e)
        {
            // Every failure ends here and nothing is rethrown. Field changes made before the
            // failure stay in place, and the default result is still returned.
            Audit.audit(1001, HpdBrAutoCalculateFreq.FILE, "Error in computing dependency for field: hpdbr_autocalculate_freq value: " + isEnabled);
        }
        
        return rtnValues;
        
    }
    
    /**
     * <BR>
     * <B>Name:</B> getFieldInWindow().<BR>
     * <BR>
     * <B>Description:</B> This function returns field depending if it is existing.<BR>
     *
     * @param pIn_fieldName The field name to search
     * @param pIn_window    The window in which the field is located.
     * @return The field
     */
    private XField getFieldInWindow(final String pIn_fieldName, final Object pIn_window)
    {
        // The window must be an XWindow. The method returns the first field whose name matches
        // exactly (case-sensitive), or null if none does.
        final XWindow wind = (XWindow) pIn_window;
        
        final Enumeration enumField = wind.getFieldsInWindow();
        XField fld = null;
        
        while (enumField.hasMoreElements())
        {
            final XField field = (XField) enumField.nextElement();
            
            if (field.get_field_name().equals(pIn_fieldName))
            {
                fld = field;
                
                break;
            }
            
        }
        
        return fld;
    }
}
