// Stand-in for Firebase In-App Messaging's message (firebase-inappmessaging, not served): type and campaign.
package com.google.firebase.inappmessaging.model;

public class InAppMessage {
    private final MessageType messageType;
    private final CampaignMetadata campaignMetadata;

    public InAppMessage(CampaignMetadata campaignMetadata, MessageType messageType) {
        this.campaignMetadata = campaignMetadata;
        this.messageType = messageType;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public CampaignMetadata getCampaignMetadata() {
        return campaignMetadata;
    }
}
