// Stand-in for the Rong IM kit (io.rong): a plain replacement, written from this app's callers, that lets the app's code run.
package io.rong.imlib.model;

/** A private conversation opened with RongIM.startPrivateChat. */
public class Conversation {
    private final String targetId;
    private final String conversationTitle;

    public Conversation(String targetId, String conversationTitle) {
        this.targetId = targetId;
        this.conversationTitle = conversationTitle;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }
}
