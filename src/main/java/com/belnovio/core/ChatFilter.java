/*
 * Value holder for one chat filter: a key, a sentToOthers flag, a category and a mute time kept as
 * text, plus the owning ChatManager, all set once at construction and exposed through getters.
 */
package com.belnovio.core;

public class ChatFilter {
   private String key;
   private boolean sentToOthers;
   private String category;
   private String muteTime;
   final ChatManager parent;

   private ChatFilter(ChatManager parent, String key, boolean sentToOthers, String category, String muteTime) {
      this.parent = parent;
      this.key = key;
      this.sentToOthers = sentToOthers;
      this.category = category;
      this.muteTime = muteTime;
   }

   public String getKey() {
      return this.key;
   }

   public boolean isSentToOthers() {
      return this.sentToOthers;
   }

   public String getCategory() {
      return this.category;
   }

   public String getMuteTime() {
      return this.muteTime;
   }

   // accessor for the private constructor
   ChatFilter(ChatManager parent, String key, boolean sentToOthers, String category, String muteTime, EmptyHolder2 marker) {
      // The marker argument is not used; it only gives this package-visible constructor a
      // signature distinct from the private one.
      this(parent, key, sentToOthers, category, muteTime);
   }
}
