/*
 * Feed parser handler that ignores the attribute index and writes each value into the current
 * FeedEntry as its thumbnail.
 */
package net.mivorio.dev24266.app229164;

final class ThumbValueHandler extends com.a.a.a.a {
    final FeedParser owner;

    ThumbValueHandler(FeedParser owner, com.a.a.a.c parent, String element, String... attributes) {
        super(parent, element, attributes);
        this.owner = owner;
    }

    @Override
    public final void a(int idx, String v, Object state) {
        ((FeedEntry)state).set("thumb", v);
    }
}
