/*
 * Stand-in for the outside XML element-tree library (com.a.a.a) that the feed parser was built on
 * and that can't be had: written here from its callers. A tree of element nodes, matched by local
 * name, driven by the platform's SAX parser.
 */
package com.a.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** An element node: the document root, or a child of another node by element name. */
public class c {
    private final Map<String, c> children = new HashMap<String, c>();

    /** The document root; its children are the accepted top-level elements. */
    public c() {
    }

    /** A child element of parent with this local name. */
    public c(c parent, String element) {
        parent.children.put(element, this);
    }

    /** Called at the end of each matched element; does nothing unless overridden. */
    protected void b(Object state) {
    }

    void start(Attributes attributes, Object state) {
    }

    void end(String text, Object state) {
        b(state);
    }

    boolean wantsText() {
        return false;
    }

    /** Parses the stream, calling the matched nodes with state. */
    public final void a(InputStream in, final Object state) throws IOException, SAXException {
        final SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        try {
            factory.newSAXParser().parse(new InputSource(in), new DefaultHandler() {
                // The matched node of each open element, null inside unmatched ones.
                final List<c> open = new ArrayList<c>();
                final List<StringBuilder> texts = new ArrayList<StringBuilder>();

                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) {
                    final c parent = open.isEmpty() ? c.this : open.get(open.size() - 1);
                    final c node = parent == null ? null : parent.children.get(localName);
                    open.add(node);
                    texts.add(node != null && node.wantsText() ? new StringBuilder() : null);
                    if (node != null) {
                        node.start(attributes, state);
                    }
                }

                @Override
                public void characters(char[] ch, int start, int length) {
                    for (StringBuilder text : texts) {
                        if (text != null) {
                            text.append(ch, start, length);
                        }
                    }
                }

                @Override
                public void endElement(String uri, String localName, String qName) {
                    final c node = open.remove(open.size() - 1);
                    final StringBuilder text = texts.remove(texts.size() - 1);
                    if (node != null) {
                        node.end(text == null ? null : text.toString(), state);
                    }
                }
            });
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
    }
}
