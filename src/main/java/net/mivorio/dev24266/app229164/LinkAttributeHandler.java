/*
 * Reads the type, rel and href attributes of a feed link element and writes the href into the
 * current FeedEntry as its media link, its thumbnail or its link.
 */
package net.mivorio.dev24266.app229164;

final class LinkAttributeHandler extends com.a.a.a.a {
    final FeedParser owner;

    private String attrType;
    private String attrRel;
    private String href;
    
    LinkAttributeHandler(FeedParser owner, com.a.a.a.c parent, String element, String... attributes) {
        super(parent, element, attributes);
        this.attrType = "";
        this.attrRel = "";
        this.href = "";
        this.owner = owner;
    }

    /**
     * Attributes arrive by index (0 type, 1 rel, 2 href), and only the href step acts, so type and
     * rel must come before it; the type and rel fields keep the last values they were given.
     */
    @Override
    public final void a(int idx, String v, Object state) {
        FeedEntry entry = (FeedEntry) state;
        switch(idx) {
        default:
            break;
        case 0: // "type"
            attrType = v;
            break;
        case 1: // "rel"
            attrRel = v;
            break;
        case 2: // "href"
            href = v;
            // An image type with rel enclosure, for example image/jpeg, makes the href both the
            // media link and the thumbnail.
            if (attrType != null && attrType.indexOf("image") != -1 && attrRel != null && attrRel.equals("enclosure")) {
                entry.set("media_link", href);
                entry.set("thumb", href);
            }
            // Any type other than text/html stops here, and the initial empty type does too, so
            // only an explicit text/html or a null type reaches the link check.
            if (attrType != null && !attrType.equals("text/html")) 
                break;
            // A null rel, self or alternate sets the entry link; FeedEntry.set then prefixes
            // xml:base when the value has no "://".
            if (attrRel == null || 
                    attrRel.equals("self") || attrRel.equals("alternate")) 
                entry.set("link", v);
            break;
        }
     }
}
