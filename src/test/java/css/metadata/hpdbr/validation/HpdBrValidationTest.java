/*
 * Each test drives the HPDBR computations and validators through HpdBrHost as the example start
 * wires them, then checks field values, states, editability, indicators and drop-down choices. The
 * @Before step reloads the metadata, so every test begins from the file's initial values. A run
 * without --read acts as a user, running each field's validator and then its dependents; a run
 * with --read acts as a device read, setting and committing values while windows populate and then
 * running the read validator.
 */
package css.metadata.hpdbr.validation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.HpdBrHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.ui.PnmField;

/**
 * The computations and validators, through the loaded metadata as the example start joins it.
 */
public class HpdBrValidationTest
{
    /**
     * Reloading matters because XField ids only grow, so the new fields get ids that PnmField has
     * never seen and start editable with indicator 0, whatever an earlier test set.
     */
    @Before
    public void load() throws Exception
    {
        HpdBrHost.load();
    }

    private static String value(final String p_field)
    {
        // HpdBrHost.field returns null for a name it cannot find, so a misspelled name here fails
        // with a NullPointerException rather than an assertion.
        return HpdBrHost.field(p_field).get_current_value();
    }

    private static boolean editable(final String p_field)
    {
        return PnmField.isEditable(HpdBrHost.field(p_field).get_field_id());
    }

    @Test
    public void autoCalculatedRxFrequency()
    {
        // Values are set in argument order and each set runs its dependents at once, so the band
        // is in place before the Tx frequency: 764.01250 with band 3 gives Rx 794.01250, 30 MHz
        // above.
        HpdBrHost.run("hpdbr_site.brExciterTxFreqBandReq=3", "hpdbr_channel.brExciterTxFreq=764.01250");
        assertEquals("794.01250", value("hpdbr_channel.brReceiverRxFreq"));
        assertFalse(editable("hpdbr_channel.brReceiverRxFreq"));

        HpdBrHost.run("hpdbr_channel.hpdbr_autocalculate_freq=2");
        assertTrue(editable("hpdbr_channel.brReceiverRxFreq"));
    }

    @Test
    public void rxFrequencyFollowsTheBand()
    {
        HpdBrHost.run("hpdbr_channel.brExciterTxFreq=860.01250");
        // With the band as loaded, Tx 860.01250 gives Rx 815.01250, 45 MHz below; band 1 then
        // makes Rx equal to Tx.
        assertEquals("815.01250", value("hpdbr_channel.brReceiverRxFreq"));

        HpdBrHost.run("hpdbr_site.brExciterTxFreqBandReq=1");
        assertEquals("860.01250", value("hpdbr_channel.brReceiverRxFreq"));
    }

    @Test
    public void txFrequencyThatIsNotANumberLeavesRx()
    {
        HpdBrHost.run("hpdbr_channel.brExciterTxFreq=abc");
        // A Tx that cannot be parsed leaves Rx at its loaded value of 806.01250.
        assertEquals("806.01250", value("hpdbr_channel.brReceiverRxFreq"));
    }

    @Test
    public void bandInformationPopup()
    {
        final PrintStream out = System.out;
        final ByteArrayOutputStream shown = new ByteArrayOutputStream();
        // InfoPopup prints to standard output, so output is captured here and restored in the
        // finally block even when an assertion fails.
        System.setOut(new PrintStream(shown, true));
        try
        {
            HpdBrHost.run("hpdbr_channel.brExciterTxFreq=851.01250");
            assertTrue(shown.toString().contains("Rx = Tx - 45 MHz"));
            assertEquals("851.01250", value("hpdbr_channel.brExciterTxFreq"));

            shown.reset();
            // Called directly with null arguments, the validator shows no message and returns
            // success with a null value, which keeps the value given.
            assertArrayEquals(new Object[] {Boolean.TRUE, null}, new HpdBrBandInformation().validate(null, null, null));
            assertEquals("", shown.toString());
        }
        finally
        {
            System.setOut(out);
        }
    }

    @Test
    public void txBandChange()
    {
        // The band change, later in the same run, replaces the Rx the user gave first.
        HpdBrHost.run("hpdbr_channel.brReceiverRxFreq=800.00000", "hpdbr_site.brExciterTxFreqBandReq=1");
        assertEquals("851.01250", value("hpdbr_channel.brReceiverRxFreq"));
        assertEquals("0", value("hpdbr_site.hdTxFreqBand"));
        assertEquals(0, HpdBrHost.field("hpdbr_channel.hpdbr_autocalculate_freq").get_field_state());

        HpdBrHost.run("hpdbr_channel.hpdbr_autocalculate_freq=2", "hpdbr_site.brExciterTxFreqBandReq=3");
        final XField autocalc = HpdBrHost.field("hpdbr_channel.hpdbr_autocalculate_freq");
        // Band 3 forces auto-calculation back to 1, state 1, and marks it disabled by dependency
        // while it stays editable.
        assertEquals("1", autocalc.get_current_value());
        assertEquals(1, autocalc.get_field_state());
        assertTrue(editable("hpdbr_channel.hpdbr_autocalculate_freq"));
        assertTrue(autocalc.isDisabledByDependency());
    }

    @Test
    public void rxBandChoices()
    {
        HpdBrHost.run("hpdbr_site.brExciterTxFreqBandReq=3");
        // The choices run from 0 to 3 whichever Tx band was set, since setEnumeration adds every
        // whole value from first to last.
        assertEquals(Arrays.asList("0", "1", "2", "3"), HpdBrHost.field("hpdbr_site.brReceiverRxFreqBandReq").m_enumeration);

        HpdBrHost.run("hpdbr_site.brExciterTxFreqBandReq=1");
        assertEquals(Arrays.asList("0", "1", "2", "3"), HpdBrHost.field("hpdbr_site.brReceiverRxFreqBandReq").m_enumeration);
    }

    @Test
    public void rxBandChange()
    {
        HpdBrHost.run("hpdbr_site.brReceiverRxFreqBandReq=2");
        assertEquals("1", value("hpdbr_channel.hpdbr_autocalculate_freq"));
        assertEquals(1, HpdBrHost.field("hpdbr_channel.hpdbr_autocalculate_freq").get_field_state());
        assertTrue(editable("hpdbr_channel.hpdbr_autocalculate_freq"));
        assertFalse(editable("hpdbr_channel.brReceiverRxFreq"));

        HpdBrHost.run("hpdbr_site.brReceiverRxFreqBandReq=3");
        assertEquals("794.01250", value("hpdbr_channel.brReceiverRxFreq"));
        assertTrue(HpdBrHost.field("hpdbr_channel.brReceiverRxFreq").isDisabledByDependency());
        assertEquals("0", value("hpdbr_site.hdRxFreqBand"));
        assertEquals("2", value("hpdbr_channel.hpdbr_autocalculate_freq"));
        assertEquals(0, HpdBrHost.field("hpdbr_channel.hpdbr_autocalculate_freq").get_field_state());
        assertFalse(editable("hpdbr_channel.hpdbr_autocalculate_freq"));

        HpdBrHost.run("hpdbr_site.brReceiverRxFreqBandReq=1");
        assertEquals("0", value("hpdbr_channel.brReceiverRxFreq"));
    }

    @Test
    public void valueListShorterThanTwoEntriesIsCaught()
    {
        // Window.getInstances keeps creation order, so this is the first window in the metadata
        // file.
        final Object site = Window.getInstances().nextElement();
        final Vector<String> shortList = new Vector<String>(Arrays.asList("brExciterTxFreqBandReq"));
        for (final ComputationIfc computation : new ComputationIfc[] {new HpdBrFreqBandTrigger(), new HpdBrRxBandTrigger(), new HpdBrRxBandComputation()})
        {
            // One entry is a label with no value; every computation reports failure rather than
            // throwing, and Rx keeps its loaded value.
            assertEquals(Boolean.FALSE, computation.compute(shortList, site)[0]);
        }
        assertEquals("806.01250", value("hpdbr_channel.brReceiverRxFreq"));
    }

    @Test
    public void readFromTheDevice()
    {
        // Indicator 1 is set before the read so the test can see the read clear it to 0.
        PnmField.setIndicator(HpdBrHost.field("hpdbr_channel.brReceiverRxFreq").get_field_id(), 1);
        // With --read no field validator runs, so the Rx read from the device stays 806.01250 even
        // though band 3 would compute 794.01250.
        HpdBrHost.run("--read", "hpdbr_site.brExciterTxFreqBandReq=3", "hpdbr_channel.brExciterTxFreq=764.01250",
            "hpdbr_channel.brReceiverRxFreq=806.01250", "hpdbr_configuration.brSiteRMCConfigSetting=4",
            "hpdbr_configuration.brRMCGain=5", "hpdbr_configuration.hpdbr_illegal_carrier_determination=6");
        assertEquals("806.01250", value("hpdbr_channel.brReceiverRxFreq"));
        assertEquals(0, PnmField.getIndicator(HpdBrHost.field("hpdbr_channel.brReceiverRxFreq").get_field_id()));
        assertFalse(editable("hpdbr_channel.hpdbr_autocalculate_freq"));
        assertEquals("4", value("hpdbr_configuration.brSiteRMCConfigSetting"));
        assertEquals("5", value("hpdbr_configuration.brRMCGain"));
        assertEquals("6", value("hpdbr_configuration.hpdbr_illegal_carrier_determination"));
    }

    @Test
    public void readWithMatchingBandsLeavesAutoCalculation()
    {
        HpdBrHost.run("--read", "hpdbr_site.brExciterTxFreqBandReq=3", "hpdbr_site.brReceiverRxFreqBandReq=3");
        assertTrue(editable("hpdbr_channel.hpdbr_autocalculate_freq"));
    }
}
