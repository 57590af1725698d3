/*
 * Wraps another TransferHandler and forwards each method it overrides to it. Public methods are
 * called directly, while the protected createTransferable and exportDone are reached through
 * reflection, because Java does not let a subclass call protected members on another instance from
 * outside the package. The reflective calls look up the method declared on TransferHandler and
 * invoke it on the wrapped handler, so any override there still runs. The Class objects used for
 * these lookups are loaded on first use and then kept in static fields.
 */
package netapp.sumo.toolkit.gui.util;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

import netapp.sumo.toolkit.event.SumoLog;

public class TransferHandlerExtender extends TransferHandler {
	
	/**
	 * Set once in the constructor and never replaced; every forwarded call goes to this handler.
	 */
	private TransferHandler _handler;

	public TransferHandlerExtender(TransferHandler handler) {
		super();
		_handler = handler;
	}
	
	@Override
    public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {
	    return _handler.canImport(comp, transferFlavors);
    }

	@Override
    protected Transferable createTransferable(JComponent c) {
	    return (Transferable)invokeProtectedAccessMethod("createTransferable", 
	    				new Class[] { jComponentClass == null ?
	    						(jComponentClass = loadClass("javax.swing.JComponent")) :
	    							jComponentClass
	    					}, new Object[] { c });
    }

	@Override
    public void exportAsDrag(JComponent comp, InputEvent e, int action) {
	    _handler.exportAsDrag(comp, e, action);
    }

	@Override
    protected void exportDone(JComponent source, Transferable data, int action) {
		invokeProtectedAccessMethod("exportDone", 
								new Class[] { 
									jComponentClass == null ? 
										(jComponentClass = loadClass("javax.swing.JComponent")) :
											jComponentClass,
									transferableClass == null ?
										(transferableClass = loadClass("java.awt.datatransfer.Transferable")) :
											transferableClass,
									Integer.TYPE
								}, new Object[] { source, data, new Integer(action) });
    }

	@Override
    public void exportToClipboard(JComponent comp, Clipboard clip, int action) {
	    _handler.exportToClipboard(comp, clip, action);
    }

	@Override
    public int getSourceActions(JComponent c) {
	    return _handler.getSourceActions(c);
    }

	@Override
    public Icon getVisualRepresentation(Transferable t) {
	    return _handler.getVisualRepresentation(t);
    }

	@Override
    public boolean importData(JComponent c, Transferable t) {
	    return _handler.importData(c, t);
    }
	
	/**
	 * Looks up the named method declared on TransferHandler with exactly these parameter types,
	 * makes it accessible because it is protected, and invokes it on the wrapped handler. The
	 * result is cast to Transferable, so this fits methods that return one or return nothing (a
	 * void method yields null). Each of the listed reflective exceptions, including one thrown
	 * inside the target, is logged, and null is returned instead of propagating it.
	 */
	private Object invokeProtectedAccessMethod(String name, Class[] parameterTypes, Object[] args) {
		Transferable retVal = null;
		
		try {
			Method method = 
				(transferHandlerClass == null ? 
						(transferHandlerClass = loadClass("javax.swing.TransferHandler")) :
							transferHandlerClass).getDeclaredMethod(
							name, parameterTypes);
			method.setAccessible(true);
			retVal = (Transferable)method.invoke(_handler, args);
		} catch (IllegalArgumentException e) {
			SumoLog.logError(e);
		} catch (IllegalAccessException e) {
			SumoLog.logError(e);
		} catch (InvocationTargetException e) {
			SumoLog.logError(e);
		} catch (NoSuchMethodException e) {
			SumoLog.logError(e);
		} catch (SecurityException e) {
			SumoLog.logError(e);
		}
		
		return retVal;
	}
	
    static Class jComponentClass;
	static Class transferableClass;
	static Class transferHandlerClass;
	
	/**
	 * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so the lazy field
	 * initialisers above need no try block.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
