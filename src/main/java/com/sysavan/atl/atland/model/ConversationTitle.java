/*
 * Keeps one shared instance, built lazily on the first getInstance call and returned unchanged on
 * every later call.
 */
package com.sysavan.atl.atland.model;

public class ConversationTitle {
    private static ConversationTitle conversationTitle;

    private ConversationTitle() {
    }

    public static ConversationTitle getInstance(){
        if (conversationTitle==null){
            conversationTitle=new ConversationTitle();
        }
        return conversationTitle;
    }
}
