/*
 * Part of the DFM stand-in server (not the real DFM management server, which can't be had here):
 * its state. The data file's root element holds one container a kind of record (records kept in
 * the shapes of the replies), its login and password; the calls read and change them in memory
 * (the file is never written).
 */
package dfmstub;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;

public class Stand {
	private NaElement _data;
	private long _lastId = 0;

	public Stand(String dataFile) throws IOException, NaException {
		InputStream in = new FileInputStream(dataFile);
		try {
			_data = NaElement.parse(in);
		} finally {
			in.close();
		}
		scanIds(_data);
	}

	/**
	 * Keeps the highest number held by an element whose name ends in "id".
	 */
	private void scanIds(NaElement e) {
		if (e.getName().endsWith("id")) {
			try {
				_lastId = Math.max(_lastId, Long.parseLong(e.getContent().trim()));
			} catch (NumberFormatException notNumeric) {
			}
		}
		for (Iterator i = e.childrenGet().iterator(); i.hasNext();)
			scanIds((NaElement) i.next());
	}

	/**
	 * The container of that name under the data's root, made empty when absent.
	 */
	public NaElement records(String name) {
		NaElement container = _data.childGet(name);
		if (container == null) {
			container = new NaElement(name);
			_data.childAdd(container);
		}
		return container;
	}

	/**
	 * A numeric id above every id in the data and every id handed out before.
	 */
	public String nextId() {
		return Long.toString(++_lastId);
	}

	/**
	 * Epoch seconds.
	 */
	public String now() {
		return Long.toString(System.currentTimeMillis() / 1000);
	}

	public String getLogin() {
		return _data.childGetString("login");
	}

	String getPassword() {
		return _data.childGetString("password");
	}

	public static NaElement copy(NaElement e) {
		NaElement copy = new NaElement(e.getName(), e.getContent());
		for (Iterator i = e.childrenGet().iterator(); i.hasNext();)
			copy.childAdd(copy((NaElement) i.next()));
		return copy;
	}

	/**
	 * The first record whose child of one of those names has that value (ignoring case), or null.
	 */
	public static NaElement find(NaElement records, String value, String[] keys) {
		for (Iterator i = records.childrenGet().iterator(); i.hasNext();) {
			NaElement record = (NaElement) i.next();
			if (matches(record, value, keys))
				return record;
		}
		return null;
	}

	/**
	 * Whether the record's child of one of those names has that value (ignoring case).
	 */
	public static boolean matches(NaElement record, String value, String[] keys) {
		for (int k = 0; value != null && k < keys.length; k++) {
			if (value.equalsIgnoreCase(record.childGetString(keys[k])))
				return true;
		}
		return false;
	}

	/**
	 * As find, failing when there is no such record.
	 */
	public static NaElement get(NaElement records, String value, String[] keys, String kind) throws StubFailure {
		NaElement record = find(records, value, keys);
		if (record == null)
			throw new StubFailure("There is no " + kind + " named '" + value + "'.");
		return record;
	}

	/**
	 * The text at a path of child names ("a/b/c"), null when absent.
	 */
	public static String text(NaElement e, String path) {
		String[] names = path.split("/");
		for (int i = 0; e != null && i < names.length - 1; i++)
			e = e.childGet(names[i]);
		return (e == null) ? null : e.childGetString(names[names.length - 1]);
	}

	/**
	 * Sets the text of a child, adding it when absent.
	 */
	public static void set(NaElement e, String name, String value) {
		if (e.childGet(name) == null)
			e.childAddString(name, value);
		else
			e.childGet(name).setContent(value);
	}

	/**
	 * The child of that name, added empty when absent.
	 */
	public static NaElement child(NaElement e, String name) {
		if (e.childGet(name) == null)
			e.childAdd(new NaElement(name));
		return e.childGet(name);
	}

	public static String required(NaElement in, String name) throws StubFailure {
		String value = in.childGetString(name);
		if (blank(value))
			throw new StubFailure("Missing input: " + name);
		return value;
	}

	public static boolean blank(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isTrue(NaElement in, String name) {
		return "true".equalsIgnoreCase(in.childGetString(name));
	}

	public static NaElement results() {
		return new NaElement("results");
	}

	public static NaElement wrap(String name, NaElement child) {
		NaElement wrapper = new NaElement(name);
		wrapper.childAdd(child);
		return wrapper;
	}

	/**
	 * A container of that name holding copies of the records.
	 */
	public static NaElement container(String name, Vector records) {
		NaElement container = new NaElement(name);
		for (Iterator i = records.iterator(); i.hasNext();)
			container.childAdd(copy((NaElement) i.next()));
		return container;
	}
}
