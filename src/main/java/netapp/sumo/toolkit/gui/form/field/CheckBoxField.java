package netapp.sumo.toolkit.gui.form.field;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.border.LineBorder;

/**
 * See class for ComponentFirstField for details on what the CheckBoxField consists of
 */
public class CheckBoxField extends ComponentFirstField
{
    private JCheckBox _checkBox;

    public CheckBoxField(String labelString, boolean isSelected)
    {
        super();
        _checkBox = new JCheckBox()
        {
            // super is called first, so focus listeners added to the check box still get their
            // events. The label's border also marks the focus.
            public void processFocusEvent(FocusEvent e)
            {
                super.processFocusEvent(e);
                int id = e.getID();
                JComponent label = CheckBoxField.this.getLabel();
                // The label can be null, for example before setLabel() below has run.
                if (label == null){
                    return;
                }
                if (id == FocusEvent.FOCUS_GAINED){
                    label.setBorder(new LineBorder(Color.black, 1));
                }
                else {
                    label.setBorder(null);
                }
            }
        };
        _checkBox.setOpaque(false);
        _checkBox.setSelected(isSelected);
        _checkBox.setFocusable(true);
        // Only action events mark a change. setSelected() does not fire an ActionEvent, so
        // programmatic changes are not reported.
        _checkBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                fireChanged();
            }
        });


        setLabel(labelString);
        setComponent(_checkBox);
    }


    public void setSelected(boolean selected)
    {
        _checkBox.setSelected(selected);
    }

    public boolean isSelected()
    {
        return _checkBox.isSelected();
    }
}
