package host;

import css.core.util.CSSUtilities;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Consumer;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.ui.PnmField;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

/**
 * The example start. It does the host configuration application's part: it loads the windows,
 * fields, computations and validators named in hpdbr_metadata.txt, gives them the values on its
 * command line, and prints every field.
 */
public final class HpdBrHost
{
    /** The field validators, by the field they validate. */
    private static final Map<XField, Consumer<String>> s_validators = new HashMap<XField, Consumer<String>>();

    /** The validator run after the device's values are read. */
    private static ObjectValidatorIfc s_readValidator = null;

    /**
     * <b>Name:</b> main().<br>
     * <br>
     * <b>Description:</b> Loads the metadata, gives it the values of the arguments and prints
     * every field. A malformed argument prints the usage line and exits with 2.<br>
     *
     * @param p_args [--read] window.field=value...
     * @throws Exception when the metadata cannot be loaded.
     */
    public static void main(final String[] p_args) throws Exception
    {
        load();
        try
        {
            run(p_args);
        }
        catch (final IllegalArgumentException e)
        {
            System.err.println("usage: HpdBrHost [--read] window.field=value...   (bad argument: " + e.getMessage() + ")");
            System.exit(2);
        }
        for (final Enumeration<Window> windows = Window.getInstances(); windows.hasMoreElements();)
        {
            final XWindow window = (XWindow) windows.nextElement();
            for (final Enumeration<XField> fields = window.getFieldsInWindow(); fields.hasMoreElements();)
            {
                final XField field = fields.nextElement();
                System.out.printf("%-20s %-36s %-10s %-9s state=%d disabledByDependency=%-5b indicator=%d%s%n",
                    window.get_window_name(), field.get_field_name(), field.get_current_value(),
                    PnmField.isEditable(field.get_field_id()) ? "editable" : "locked", field.get_field_state(),
                    field.isDisabledByDependency(), PnmField.getIndicator(field.get_field_id()),
                    field.m_enumeration.isEmpty() ? "" : " choices=" + field.m_enumeration);
            }
        }
    }

    /**
     * <b>Name:</b> load().<br>
     * <br>
     * <b>Description:</b> Creates the windows and fields of hpdbr_metadata.txt in file order, and
     * its computations and validators by reflection, in place of any loaded before.<br>
     *
     * @throws Exception when the file cannot be read or a class cannot be created.
     */
    public static void load() throws Exception
    {
        Window.clearInstances();
        s_validators.clear();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
            HpdBrHost.class.getResourceAsStream("/hpdbr_metadata.txt"), StandardCharsets.UTF_8)))
        {
            XWindow window = null;
            for (String line = in.readLine(); line != null; line = in.readLine())
            {
                final String[] words = line.trim().split("\\s+");
                if (words[0].equals("window"))
                {
                    window = new XWindow(words[1]);
                }
                else if (words[0].equals("field"))
                {
                    window.addField(new XField(words[1], words[2], words[3]));
                }
                else if (words[0].equals("computation"))
                {
                    addComputation((ComputationIfc) create(words[1]), window, words);
                }
                else if (words[0].equals("validator"))
                {
                    final FieldValidatorIfc validator = (FieldValidatorIfc) create(words[2]);
                    final XField field = CSSUtilities.getField(window.get_window_name(), words[1]);
                    final XWindow fieldWindow = window;
                    s_validators.put(field, p_value -> validator.validate(fieldWindow, field, p_value));
                }
                else if (words[0].equals("read"))
                {
                    s_readValidator = (ObjectValidatorIfc) create(words[1]);
                }
            }
        }
    }

    /**
     * <b>Name:</b> run().<br>
     * <br>
     * <b>Description:</b> Gives the loaded windows the values of the arguments. Each is a value a
     * user gives: the field's validator runs on it, then it is set so that its dependents run.
     * With --read first, they are the values read from the device: they are set and committed
     * while the windows populate, then the read validator runs.<br>
     *
     * @param p_args [--read] window.field=value...
     * @throws IllegalArgumentException for an argument that names no loaded field.
     */
    public static void run(final String... p_args)
    {
        final boolean read = (p_args.length > 0) && p_args[0].equals("--read");
        final List<XField> fields = new ArrayList<XField>();
        final List<String> values = new ArrayList<String>();
        for (int i = read ? 1 : 0; i < p_args.length; i++)
        {
            final String[] assignment = p_args[i].split("=", 2);
            final XField field = (assignment.length == 2) ? field(assignment[0]) : null;
            if (field == null)
            {
                throw new IllegalArgumentException(p_args[i]);
            }
            fields.add(field);
            values.add(assignment[1]);
        }
        setPopulating(read ? 1 : 0);
        for (int i = 0; i < fields.size(); i++)
        {
            final XField field = fields.get(i);
            if (!read && s_validators.containsKey(field))
            {
                s_validators.get(field).accept(values.get(i));
            }
            PnmEventDistributor.generateEvent(new PnmEvent("fld3__set_value", new Object[] {values.get(i), Boolean.FALSE}), field);
            if (read)
            {
                field.commit();
            }
        }
        if (read)
        {
            setPopulating(0);
            s_readValidator.validate(new Object[0]);
        }
    }

    /**
     * @param p_name window.field
     * @return the loaded field of that name, or null.
     */
    public static XField field(final String p_name)
    {
        final String[] names = p_name.split("\\.", 2);
        return (names.length == 2) ? CSSUtilities.getField(names[0], names[1]) : null;
    }

    /**
     * Runs the computation with the label/value pairs of its fields whenever one of them changes.
     */
    private static void addComputation(final ComputationIfc p_computation, final XWindow p_window, final String[] p_words)
    {
        final List<XField> fields = new ArrayList<XField>();
        for (int i = 2; i < p_words.length; i++)
        {
            fields.add(field(p_words[i]));
        }
        for (final XField field : fields)
        {
            field.addDependent(() ->
            {
                final Vector<String> pairs = new Vector<String>();
                for (final XField dependency : fields)
                {
                    pairs.add(dependency.get_field_name());
                    pairs.add(dependency.get_current_value());
                }
                p_computation.compute(pairs, p_window);
            });
        }
    }

    private static Object create(final String p_class) throws ReflectiveOperationException
    {
        return Class.forName(p_class).getDeclaredConstructor().newInstance();
    }

    private static void setPopulating(final int p_populating)
    {
        for (final Enumeration<Window> windows = Window.getInstances(); windows.hasMoreElements();)
        {
            ((XWindow) windows.nextElement()).set_populating_window(p_populating);
        }
    }
}
