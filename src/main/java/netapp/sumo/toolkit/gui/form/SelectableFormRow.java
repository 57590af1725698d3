package netapp.sumo.toolkit.gui.form;

import javax.swing.JComponent;

/**
 * This class is now very similar to the FormRow class except
 * that it has a selectable component (checkbox).  This makes
 * the type-checking cleaner than more 'hacks'.
 */
public class SelectableFormRow extends FormRow
{
    private JComponent _selectableComponent;

    public SelectableFormRow()
    {
        super();
    }

    /**
     * The component is stored without setOpaque(false) and may be null here.
     */
    public SelectableFormRow(JComponent selectable)
    {
        this();
        _selectableComponent = selectable;
    }

    public JComponent getSelectableComponent()
    {
        return _selectableComponent;
    }

    /**
     * A null component makes the setOpaque call below throw NullPointerException.
     */
    public void setSelectableComponent(JComponent selectableComponent)
    {
        _selectableComponent = selectableComponent;

        // this looks better unless otherwise set
        // this should be fixed when making use of
        // ComponentDecorator and correct outline
        _selectableComponent.setOpaque(false);
    }

}
