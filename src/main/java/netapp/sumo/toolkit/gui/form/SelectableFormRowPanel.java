/*
 * Lays out a vertical stack of FormRow boxes with TableLayout, and a SelectableFormRow also shows
 * its selectable component beside its first line. addFormRow queues rows into the inherited
 * component list. layoutComponents builds the outer table and passes each row, with its table row
 * index, to layoutFormRow. layoutFormRow builds one bordered box per row, with an icon column and
 * a column holding the description and one line per component. main shows two selectable rows
 * whose radio buttons share a ButtonGroup.
 */
package netapp.sumo.toolkit.gui.form;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.util.ListIterator;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.SLabel;

/**
 * Similar to the FormRowPanel, but rows may carry a selectable component.
 *
 * Note: This class uses info.clearthought.layout.TableLayout.
 * The "Double" size protocol is used.
 */
public class SelectableFormRowPanel extends LayoutPanel
{

    /**
     * Default Constructor.
     */
    public SelectableFormRowPanel()
    {
        super();
        setBackground(LookAndFeel.getPropertyBackgroundColor());
    }

    /**
     * @param row The unique FormRow
     */
     public void addFormRow(FormRow row)
     {
         addComponent(row);
     }

    /**
     * Core input layout; refer to Interface Class for details.
     *
     * Note: This column size is pre-arregged only.
     *
     */
    protected final void layoutComponents()
    {
        int rowCount = 0;
        int total = _components.size();
        // With no rows queued, no layout is set and nothing is added.
        if (total == 0) {
            return;
        }

        // Each row takes two table rows: its box at an even index and an empty row after it. For
        // example, two rows give rowCount 4, with boxes at rows 0 and 2.
        rowCount = total * 2;
        // Both dimension arrays have the same length, at least 3 so that the three column sizes
        // fit. With a single row, the third row entry is never assigned and stays 0.
        double space[][] = new double[2][Math.max(rowCount, 3)];

        space[0][0] = TableLayout.PREFERRED;
        space[0][1] = TableLayout.FILL;
        space[0][2] = TableLayout.PREFERRED;

        for (int cnter = 0; cnter < rowCount; cnter++) {
            space[1][cnter] = TableLayout.PREFERRED;
        }

        setLayout(new TableLayout(space));

        for (int cnter = 0; cnter < total; cnter++) {
            // Every queued component is cast to FormRow, so queuing anything else throws
            // ClassCastException here.
            layoutFormRow((FormRow) _components.elementAt(cnter), (cnter * 2));
        }
    }

    /**
     * Another side core layout.
     *
     * @param row       The Form Checkable Row.
     * @param rowIndex  Input Row index in TableLayout.
     */
    protected void layoutFormRow(FormRow row, int rowIndex)
    {
        JPanel box = new JPanel();
        box.setOpaque(false);
        // A null title leaves the box without a border. Otherwise the title, padded with a space
        // on each side, is drawn over a 1-pixel line with 5 pixels of empty space below it.
        String title = row.getTitle();
        if (title != null) {
            CompoundBorder border = null;
            TitledBorder tBorder = null;
            border = new CompoundBorder(new EmptyBorder(0, 0, 5, 0), new LineBorder(LookAndFeel.getPropertyLineColor(), 1));
            tBorder = new TitledBorder(border, " " + title + " ");
            tBorder.setTitleColor(LookAndFeel.getPropertyTitleColor());
            box.setBorder(tBorder);
        }

        // Inside the box, column 0 holds the icon panel, column 1 fills with the content and
        // column 2 is a fixed 10-pixel margin. Row 1 is a 2-pixel strip under the content.
        double boxCols[][] = {
                                 { TableLayout.PREFERRED, TableLayout.FILL, 10},
                                 { TableLayout.PREFERRED, 2},
                             };
        box.setLayout(new TableLayout(boxCols));
        VerticalInputPanel iconPanel = new VerticalInputPanel();

        iconPanel.setOpaque(false);

        ImageIcon icon = row.getIcon();

        // With an icon, the icon panel gets 10 pixels of padding on each side. Without one it
        // stays empty and keeps only an 8-pixel left indent.
        if (icon != null) {
            iconPanel.setBorder(new EmptyBorder(5, 10, 0, 10));
            iconPanel.addComponent(new JLabel(icon));
        } else {
            iconPanel.setBorder(new EmptyBorder(0, 8, 0, 0));
        }

        iconPanel.finish();
        box.add(iconPanel, "" + 0 + "," + 0);

        VerticalInputPanel tempPanel = new VerticalInputPanel();
        tempPanel.setOpaque(false);

        tempPanel.setBorder(new EmptyBorder(0, 0, 5, 0));

        if (row.getDescription() != null) {
            SLabel descriptionLabel = new SLabel(row.getDescription());

            descriptionLabel.setBorder(new EmptyBorder(0, 0, 7, 0));
            tempPanel.addComponent(descriptionLabel);
        }

        ListIterator iter = row.getComponents().listIterator();

        while (iter.hasNext()) {
            JPanel linePanel = new JPanel();

            linePanel.setOpaque(false);
            linePanel.setLayout(new BorderLayout());

            // In selectable rows the selectable component goes left of the first line and each
            // component right. Plain rows put the component left.
            if (row instanceof SelectableFormRow) {
                // hasPrevious is false only before the first next(), so only the first line gets
                // the selectable component. A row with no components never shows it.
                if (!iter.hasPrevious()) {
                    linePanel.add(((SelectableFormRow) row).getSelectableComponent(), BorderLayout.WEST);
                }
                linePanel.add((JComponent) iter.next(), BorderLayout.EAST);
            } else {
                linePanel.add((JComponent) iter.next(), BorderLayout.WEST);
            }

            tempPanel.addComponent(linePanel);
        }

        tempPanel.finish();

        box.add(tempPanel, "" + 1 + "," + 0);

        // Constraint strings are "column,row", so the box goes into the FILL column and stretches
        // across the panel's width.
        add(box, "" + 1 + "," + rowIndex);
    }

    public static void main(String args[])
    {
        JFrame frame = new JFrame();
        frame.setSize(600, 200);

        SelectableFormRowPanel test = new SelectableFormRowPanel();

        ButtonGroup group = new ButtonGroup();

        SelectableFormRow fr = new SelectableFormRow();

        fr.addComponent(new JButton("Zero"));
        JRadioButton radio = new JRadioButton();
        group.add(radio);

        fr.setSelectableComponent(radio);

        SelectableFormRow fr1 = new SelectableFormRow();
        fr1.addComponent(new JButton("One"));
        JRadioButton radio1 = new JRadioButton();
        group.add(radio1);

        fr1.setSelectableComponent(radio1);

        test.addComponent(fr);

        test.addComponent(fr1);
        test.finish();

        frame.getContentPane().add(test);
        frame.show();
    }
}
