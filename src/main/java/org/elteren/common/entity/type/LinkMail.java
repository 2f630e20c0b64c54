package org.elteren.common.entity.type;

import java.util.ArrayList;
import java.util.List;

/**
 * A class to hold details of a complete mail.
 *
 */
public class LinkMail {

    /**
     * The sender of email.
     */
    private LinkMailUser sender;

    /**
     * The list of receiver.
     */
    private List<LinkMailUser> receiverList;

    /**
     * subject of the email.
     */
    private String subject;

    /**
     * Text of the email.
     */
    private String text;

    /**
     * whether auth is necessary.
     */
    private boolean sendAuth;

    /**
     * The captch Html for the mail
     */
    private String captchaHtml;

    /**
     * A missing sender is replaced by one made of three empty strings and then kept. This getter
     * never returns null, and later calls return that same object.
     */
    public LinkMailUser getSender() {
        if (this.sender == null) {
            sender = new LinkMailUser("", "", "");
        }
        return sender;
    }

    public void setSender(LinkMailUser sender) {
        this.sender = sender;
    }

    /**
     * The list is created on first use and kept, so callers can add receivers to the returned
     * list. This getter never returns null.
     */
    public List<LinkMailUser> getReceiverList() {
        if (this.receiverList == null) {
            this.receiverList = new ArrayList<LinkMailUser>();
        }
        return this.receiverList;
    }

    /**
     * Set the receiver(s) of the mail.
     * @param receiverList the list of receiver.
     */
    public void setReceiverList(List<LinkMailUser> receiverList) {
        // If null is passed here, the next get returns a new empty list.
        this.receiverList = receiverList;
    }

    /**
     * @return the subject of the mail.
     */
    public String getSubject() {
        return subject;
    }

    /**
     * Set the subject of the mail.
     * @param subject subject of the mail.
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * get the text of the email.
     * @return txt of the email.
     */
    public String getText() {
        return text;
    }

    /**
     * Set the text of the email.
     * @param text txt of the email.
     */
    public void setText(String text) {
        this.text = text;
    }

    public String getCaptchaHtml() {
        return captchaHtml;
    }

    public void setCaptchaHtml(String captchaHtml) {
        this.captchaHtml = captchaHtml;
    }
    
    /**
     * @return true if need to send auth.
     */
    public boolean isSendAuth() {
        return sendAuth;
    }

    /**
     * Whether to send auth.
     * @param sendAuth flag for send auth.
     */
    public void setSendAuth(boolean sendAuth) {
        this.sendAuth = sendAuth;
    }
}
