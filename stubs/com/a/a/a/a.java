/*
 * Stand-in for the outside XML element-tree library (com.a.a.a), see c.java: an element node that
 * hands its attributes, or else its text, to a(int, String, Object).
 */
package com.a.a.a;

import org.xml.sax.Attributes;

public abstract class a extends c {
    private final String[] attributes;

    /**
     * At the element's start, a(i, value, state) is called for each named attribute in order, with
     * null for an absent one; with no attributes named, the element's text comes at its end with
     * index 0.
     */
    public a(c parent, String element, String... attributes) {
        super(parent, element);
        this.attributes = attributes;
    }

    public abstract void a(int index, String value, Object state);

    @Override
    final void start(Attributes found, Object state) {
        for (int i = 0; i < attributes.length; i++) {
            String value = null;
            for (int j = 0; j < found.getLength(); j++) {
                if (attributes[i].equals(found.getLocalName(j))) {
                    value = found.getValue(j);
                }
            }
            a(i, value, state);
        }
    }

    @Override
    final void end(String text, Object state) {
        if (attributes.length == 0) {
            a(0, text, state);
        }
        super.end(text, state);
    }

    @Override
    final boolean wantsText() {
        return attributes.length == 0;
    }
}
