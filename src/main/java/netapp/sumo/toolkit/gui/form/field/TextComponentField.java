/*
 * Wraps a JTextComponent in a Field, either directly or inside a JScrollPane, and turns its
 * document inserts and removals into the Field's change events. setTextComponent must run before
 * setText, getText, setEnabled or setEditable, because those act directly on the stored component.
 * It also installs a transfer handler that inserts the paths of dropped files at the caret. A
 * mouse listener builds a new Cut/Copy/Paste popup each time the platform's popup trigger fires.
 */
package netapp.sumo.toolkit.gui.form.field;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.TransferHandler;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

import netapp.sumo.toolkit.actions.EditActions;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.util.SystemClipboard;
import netapp.sumo.toolkit.gui.util.TransferHandlerExtender;

/**
 * A Field for text entry.
 */
public class TextComponentField extends Field {

   private JTextComponent _textComponent;

	public TextComponentField() {
	}

	/**
	 * The existing transfer handler is read before it is replaced and becomes the delegate, so
	 * drops and pastes that are not file lists still go through it. When scrollable is true, the
	 * scroll pane rather than tc becomes the Field's component, so Field's preferred-size and
	 * constraint calls act on the pane.
	 */
	public void setTextComponent(JTextComponent tc, boolean scrollable) {
		_textComponent = tc;
		_textComponent.setTransferHandler(new LocalTransferHandler(this, _textComponent.getTransferHandler()));
		_textComponent.setDragEnabled(true);
		_textComponent.addMouseListener(new LocalMouseListener(this));
		// Attribute-only changes are ignored; each insert or removal fires one change event, so
		// replacing existing text can fire twice.
		_textComponent.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {}
			public void insertUpdate(DocumentEvent e) {
				fireChanged();
			}
			public void removeUpdate(DocumentEvent e) {
				fireChanged();
			}
		});

		if (scrollable) {
			setComponent(new JScrollPane(_textComponent));
		} else {
			setComponent(_textComponent);
		}

	}

	public JTextComponent getTextComponent() {
		return _textComponent;
	}

	public void setText(String text) {
		_textComponent.setText(text);
	}

	public String getText() {
		return _textComponent.getText();
	}


   /**
    * Field.setEnabled enables the Field's component, which for a scrollable field is the scroll
    * pane, so this reaches the text component itself.
    */
   public void setEnabled(boolean enabled) {
	   _textComponent.setEnabled(enabled);
   }


	public void setEditable(boolean editable) {
		_textComponent.setEditable(editable);
	}


	/* Transfer Handler to handle drops on the text area,
	   enabling the user to drop a file, and have the path
	   of the file show up in the text area.
	*/

	private static class LocalTransferHandler extends TransferHandlerExtender {

		private final TextComponentField owner;

		public LocalTransferHandler(TextComponentField owner, TransferHandler delegate) {
			super(delegate);
			this.owner = owner;
		}



		/**
		 * Any offer that lists the file-list flavor is accepted; otherwise the wrapped handler
		 * decides.
		 */
		public boolean canImport(JComponent c, DataFlavor[] transferFlavors) {
			for (int i=0; i < transferFlavors.length; i++) {
				DataFlavor f = transferFlavors[i];
				if (f.equals(DataFlavor.javaFileListFlavor)) {
					return true;
				}
			}
			return super.canImport(c, transferFlavors);
		}

		/**
		 * Each dropped file contributes its path plus a newline, so two files a and b insert
		 * "a\nb\n". Returns false only if the list cannot be read; once it is read the result is
		 * true, even if the insert fails and is only logged.
		 */
		public boolean importData(JComponent c, Transferable t) {
			boolean retValue = false;

			if (t.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				List list = null;
				String textToInsert = null;
				try {
					list = (List) t.getTransferData(DataFlavor.javaFileListFlavor);
				} catch (UnsupportedFlavorException e) {
					SumoLog.logError(e);
					return false;
				} catch (IOException e) {
					SumoLog.logError(e);
					return false;
				}
				Iterator it = list.iterator();
				StringBuffer names = new StringBuffer();
				while (it.hasNext()) {
					File file = (File)it.next();
					names.append(file.getPath());
					names.append("\n");
				}
				textToInsert = names.toString();
				retValue = true;

				// Text goes in at the caret, and any current selection is kept rather than
				// replaced.
				int currentPosition = owner.getTextComponent().getCaretPosition();
				try {
					owner.getTextComponent().getDocument()
							.insertString(currentPosition, textToInsert, null);
				} catch (BadLocationException e) {
					SumoLog.logError(e);
				}
			} else {
				retValue = super.importData(c, t);
			}

			return retValue;
		}

	}

	/**
	 * Opens a popup menu at the point where the mouse event
	 * occurred.
	 */
	private static class LocalMouseListener extends MouseInputAdapter {

		private final TextComponentField owner;

		private LocalMouseListener(TextComponentField owner) {
			super();
			this.owner = owner;
		}

		/**
		 * Platforms differ on whether press or release is the popup trigger, so both press and
		 * release are checked.
		 */
		public void mousePressed(MouseEvent e) {
			if (e.isPopupTrigger()) {
				showPopup(e);
			}
		}

		public void mouseReleased(MouseEvent e) {
			if (e.isPopupTrigger()) {
				showPopup(e);
			}
		}

		private void showPopup(MouseEvent e) {
			// The menu is rebuilt on every trigger so that its enabled states match the current
			// selection and clipboard.
			owner.createPopupMenu().show(owner._textComponent, e.getX(), e.getY());
		}

	}

	/**
	 * Cut needs an editable component and a non-empty selection, and Copy needs only a selection.
	 * Paste asks the component's transfer handler, which is the file-aware one, so a clipboard
	 * holding files also enables it.
	 */
	private JPopupMenu createPopupMenu() {
		int selectionLength = _textComponent.getSelectionEnd() - _textComponent.getSelectionStart();

		JPopupMenu popupMenu = new JPopupMenu();
		JMenuItem mItem = new JMenuItem(new DefaultEditorKit.CutAction());
		mItem.setText(EditActions.createCutAction().getName());
		mItem.setEnabled(_textComponent.isEditable() && selectionLength > 0);
		popupMenu.add(mItem);
		mItem = new JMenuItem(new DefaultEditorKit.CopyAction());
		mItem.setText(EditActions.createCopyAction().getName());
		mItem.setEnabled(selectionLength > 0);
		popupMenu.add(mItem);
		mItem = new JMenuItem(new DefaultEditorKit.PasteAction());
		mItem.setText(EditActions.createPasteAction().getName());
		if (_textComponent.isEditable()) {
			Transferable contents = SystemClipboard.getContents();
			mItem.setEnabled(_textComponent.getTransferHandler().canImport(_textComponent, contents.getTransferDataFlavors()));
		} else {
			mItem.setEnabled(false);
		}
		popupMenu.add(mItem);
		return popupMenu;
	}

}
