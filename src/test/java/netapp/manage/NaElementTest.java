package netapp.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The replacement element: its XML form read back.
 */
public class NaElementTest {
	@Test
	public void xmlFormParsesBackToTheSameTree() throws Exception {
		NaElement request = new NaElement("namespace-push");
		request.childAddString("namespace-path-or-id", "\\\\dom\\root <a & \"b\">");
		request.childAddString("comment", null);
		NaElement list = new NaElement("targets");
		list.childAddString("target-path", "one");
		list.childAddString("target-path", "two");
		request.childAdd(list);

		NaElement copy = NaElement.parse(request.toXml());

		assertEquals("namespace-push", copy.getName());
		assertEquals("\\\\dom\\root <a & \"b\">", copy.childGetString("namespace-path-or-id"));
		assertEquals("", copy.childGetString("comment"));
		assertNull(copy.childGetString("absent"));
		assertNull(copy.childGet("absent"));
		assertEquals(2, copy.childGet("targets").childrenGet().size());
		assertEquals("one", copy.childGet("targets").childGetString("target-path"));
		assertEquals("two", ((NaElement) copy.childGet("targets").childrenGet().get(1)).getContent());
		assertEquals(request.toXml(), copy.toXml());
	}
}
