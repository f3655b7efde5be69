/*
 * Feed parser handler that stores each value it receives as the current FeedEntry's thumbnail and
 * ignores the index.
 */
package net.mivorio.dev24266.app229164;

final class ThumbHandler extends com.a.a.a.a {
    final FeedParser owner;

    ThumbHandler(FeedParser owner, com.a.a.a.c parent, String element, String... attributes) {
        super(parent, element, attributes);
        this.owner = owner;
    }

    @Override
    public final void a(int cmd, String s, Object state) {
        ((FeedEntry)state).set("thumb", s);
    }
}
