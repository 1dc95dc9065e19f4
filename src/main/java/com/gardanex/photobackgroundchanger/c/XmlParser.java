/*
 * Parses an XML string into a DOM and reads element text out of it. parse returns the root
 * element, and getTagValue returns the text of the first matching descendant.
 */
package com.gardanex.photobackgroundchanger.c;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlParser {
    public Element parse(String p_xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(p_xml))).getDocumentElement();
    }

    public String getTagValue(Element p_element, String p_tag) {
        NodeList l_nodeList = p_element.getElementsByTagName(p_tag);
        // getElementsByTagName searches every descendant in document order, so nested tags of the
        // same name can match; with no match the result is an empty string.
        return l_nodeList.getLength() > 0 ? l_nodeList.item(0).getTextContent() : "";
    }
}
