package netapp.sumo.toolkit.gui.form.field;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.text.DefaultCaret;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTMLEditorKit;

import netapp.sumo.toolkit.gui.LookAndFeel;

/**
 * A class representing an HTML Field.
 */
public class HtmlField extends Field {

	private JEditorPane _editorPane;

	/** 
	 * Creates a new html field.
	 * @param label The label for the field
	 * @param htmlStuff The html to apply to this field
	 */
	public HtmlField(String label, String htmlStuff) {
		// The implicit Field() constructor has already run, so the label constraints exist here.
		setLabel(label);

		_editorPane = new JEditorPane();
		_editorPane.setEditorKit(new HTMLEditorKit());
		_editorPane.setEditable(false);
		_editorPane.setFocusable(false);
		// setText also installs a new DefaultCaret each time the text is replaced.
		setText(htmlStuff);
		JPanel p = new JPanel();
		// A GridLayout makes the editor pane fill the panel that the scroll pane wraps.
		p.setLayout(new GridLayout());
		p.add(_editorPane);

		JScrollPane scroller = new JScrollPane(p);
		// The scroll pane, not the editor pane, becomes the Field's component, so size changes
		// apply to the scroll pane.
		setComponent(scroller);
		
	}
	
	/**
	 * Sets the text of the Field.
	 * @param htmlStuff The html String
	 */
	public void setText(String htmlStuff) {
		_editorPane.setText(htmlStuff);
		_editorPane.setCaret(new DefaultCaret());
	}
	
	/**
	 * Uses the look and feel default style
	 * to apply to the html snipper to make it
	 * look like it fits.
	 */
	public void applyDefaultFontStyle() {
		// This depends on the look and feel defining "EditorPane.font". The style is merged
		// (replace=false) into existing text only, so a later setText does not keep it.
		Font f = (Font)UIManager.get("EditorPane.font");
		SimpleAttributeSet defaultStyle = new SimpleAttributeSet();
		StyleConstants.setFontFamily(defaultStyle, f.getFamily());
		StyleConstants.setFontSize(defaultStyle, f.getSize());
		StyledDocument d = (StyledDocument) _editorPane.getDocument();
		d.setCharacterAttributes(0, d.getLength(), defaultStyle, false);
	}
	
	public static void main(String[] args) {
		LookAndFeel.setLookAndFeel();
		HtmlField f = new HtmlField("label", "Here is some text");
		f.applyDefaultFontStyle();
		f.setLayout(Field.LAYOUT_LABEL_ON_TOP);
		f.setComponentPreferredSize(new Dimension(300, 300));
		JFrame frame = new JFrame();
		frame.getContentPane().add(f);
		frame.pack();
		frame.setVisible(true);
	}

}
