package netapp.sumo.toolkit.gui.progress;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * A message above a progress bar.  The setters may be called
 * from any thread; the bar and message change on the event thread.
 */
public class ProgressBarPanel extends JPanel
{
	private JLabel _message;
	private JProgressBar _progressBar;


	public ProgressBarPanel()
	{
		_message = new JLabel(" ");
		_progressBar = new JProgressBar();

		GridBagLayout layout = new GridBagLayout();
		setLayout(layout);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.insets = new Insets(0, 0, 5, 0);
		layout.setConstraints(_message, c);
		add(_message);

		// The bar takes the spare height below it, so both stay at the top.
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		layout.setConstraints(_progressBar, c);
		add(_progressBar);
	}


	public void setProgressRange(final int min, final int max)
	{
		runOnEventThread(new Runnable() {
			public void run() {
				_progressBar.setMinimum(min);
				_progressBar.setMaximum(max);
			}
		});
	}


	public void setProgressValue(final int value)
	{
		runOnEventThread(new Runnable() {
			public void run() {
				_progressBar.setValue(value);
			}
		});
	}


	public void setProgressMessage(final String msg)
	{
		runOnEventThread(new Runnable() {
			public void run() {
				_message.setText(msg);
			}
		});
	}


	private static void runOnEventThread(Runnable r)
	{
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		}
		else {
			SwingUtilities.invokeLater(r);
		}
	}
}
