/*
 * Tests CcXmlData parsing and navigation on a small feed, then CcXmlConverter, which walks a root
 * path and separates the chosen element name from everything else at that level.
 */
package com.zendelio.module.data.obj;

import static org.junit.Assert.assertEquals;

import com.zendelio.module.list.helper.converter.CcXmlConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CcXmlDataJobsTest {

    /**
     * The channel holds four children: title, item, ad and item. So index 3 is the second item,
     * and the converter finds two items and two leftovers.
     */
    static final String RSS = "<rss version=\"2.0\"><channel><title>News</title>"
            + "<item id=\"1\"><title>One</title></item><ad>x</ad><item id=\"2\"><title>Two</title></item></channel></rss>";

    @Test
    public void parsesATreeAndConvertsTheChosenNodes() {
        CcXmlData root = new CcXmlData(RSS);
        assertEquals("rss", root.getName());
        assertEquals("2.0", root.getAttr("version"));
        CcXmlData channel = root.getChildNode("channel");
        assertEquals(4, channel.getChildCount());
        assertEquals("Two", channel.getChildNode(3).getChildNode("title").getValue());
        // A missing child is expected to give an empty value rather than null.
        assertEquals("", channel.getChildNode("missing").getValue());
        // the parser hands on text around an entity in several chunks
        String boots = "<rss><channel by=\"A &amp; B\"><title>New boots &amp; bags</title></channel></rss>";
        assertEquals("New boots & bags", new CcXmlData(boots).getChildNode("channel").getChildNode("title").getValue());
        // Serializing is expected to escape the ampersand again in both the attribute and the
        // text, giving back the input string exactly.
        assertEquals(boots, new CcXmlData(boots).toString());

        CcXmlConverter converter = new CcXmlConverter();
        converter.setRootPath("rss", "channel");
        converter.setExtractObject("item");
        ArrayList items = converter.convert(RSS);
        assertEquals(2, items.size());
        assertEquals("2", ((CcXmlData) items.get(1)).getAttr("id"));
        // Nodes under the root path that are not items are gathered under an others element, in
        // their original order.
        assertEquals("<others><title>News</title><ad>x</ad></others>", converter.getOtherObject().toString());
    }
}
