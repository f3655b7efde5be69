package net.mivorio.dev24266.app229164;

import android.content.ContentResolver;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

 public final class FeedEntry {
     long id;
     ContentResolver resolver;
     String title;
     String link;
     String thumb;
     String description;
     String content;
     String pubDate;
     String updated;
     String encoded;
     String channelImage;
     String mediaLink;
     String defaultDate;
     boolean enabled;
     boolean active;
     boolean hasDate;
     private String xmlBase;
     private String feedXmlBase;

     FeedEntry(ContentResolver cr, long id, boolean flag) {
         this.enabled = flag;
         this.resolver = cr;
         this.id = id;
         this.defaultDate = RelativeDateUtils.currentDate();
         this.reset();
         this.feedXmlBase = "";
         this.channelImage = "";
     }

     public final void reset() {
         this.title = "";
         this.link = "";
         this.mediaLink = "";
         this.thumb = "";
         this.description = "";
         this.content = "";
         this.pubDate = this.defaultDate;
         this.updated = "";
         this.encoded = "";
         this.xmlBase = "";
         this.active = true;
         this.hasDate = false;
     }

     public final void set(String key, String v) {
           if (key == "title") {
               this.title = v;
           } else if (key == "link") {
               if (v.startsWith("/"))
                   v = v.substring(1);
               if (v != null) {
                   if (!this.xmlBase.equals("") && v.indexOf("://") == -1) {
                       this.link = this.xmlBase + "/" + v;
                   } else {
                       this.link = v;
                   }
               }
               this.link = this.link.replaceAll("\u0000", "");
               this.link = this.link.trim();
           } else if (key == "media_link") {
               if (v.startsWith("/"))
                   v = v.substring(1);
               if (v != null) {
                   if (!this.xmlBase.equals("") && v.indexOf("://") == -1) {
                       this.mediaLink = this.xmlBase + "/" + v;
                   } else {
                       this.mediaLink = v;
                   }
               }
               this.mediaLink = this.mediaLink.replaceAll("\u0000", "");
           } else if (key == "description") {
               if (!this.description.equals("")) {
                   this.description = this.description + " ";
               }
               this.description = this.description + v;
           } else if (key == "content") {
               if (!this.content.equals("")) {
                   this.content = this.content + " ";
               }
               this.content = this.content + v;
           } else if (key == "pubdate") {
               this.hasDate = true;
               this.pubDate = RelativeDateUtils.formatStored(RelativeDateUtils.parseDate(v));
           } else if (key == "updated") {
               this.hasDate = true;
               this.updated = RelativeDateUtils.formatStored(RelativeDateUtils.parseDate(v));
           } else if (key == "thumb") {
               this.thumb = v;
           } else if (key == "encoded") {
               this.encoded = v;
           } else if (key == "xmlbase") {
               if (v.startsWith("/"))
                   v = v.substring(1);
               if (v.endsWith("/"))
                   v = v.substring(0, v.length()-1);
               if (this.xmlBase.equals("")) {
                   if (!this.feedXmlBase.equals("") && v.indexOf("://") == -1) {
                       this.xmlBase = this.feedXmlBase + "/" + v;
                   } else {
                       this.xmlBase = v;
                   }
               } else {
                   this.xmlBase = this.xmlBase + "/" + v;
               }
           } else if (key == "feed_xmlbase") {
               int idx = v.lastIndexOf("/");
               if (idx != -1 && !v.startsWith("//", idx - 1) && v.indexOf(".", idx) != -1) {
                   v = v.substring(0, idx);
               }
               this.feedXmlBase = v.endsWith("/") ? v.substring(0, v.length() - 1) : v;
           } else if (key == "channel_image") {
               this.channelImage = v;
           }
    }

    final boolean findThumbnail(String str) {
        boolean found = false;
        if (this.thumb == null || this.thumb.equals("")) {
            Document document = Jsoup.parse(str);
            if (document == null) {
                document = Jsoup.parseBodyFragment(str);
            }
            if (document != null) {
                Element image = document.select("img").first();
                if (image != null) {
                    this.thumb = image.attr("src");
                }
            }
            if (this.thumb != null && !this.thumb.equals("")) {
                found = true;
            }
        }
        return found;
    }

}
