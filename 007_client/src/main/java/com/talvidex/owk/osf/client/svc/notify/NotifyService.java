/*
 * Declares the notification calls as an annotated interface. @RequestService gives the base uri,
 * and each @RequestMethod gives a sub-uri and the POST verb. Each @RequestParam gives the name a
 * value is sent under. Single-recipient and multi-recipient variants share a Java name but map to
 * different uris, so overload resolution on String versus String[] picks the endpoint.
 */
package com.talvidex.owk.osf.client.svc.notify;

import com.talvidex.owk.common.notify.EmailSender;
import com.talvidex.owk.common.notify.SmsSender;
import com.talvidex.owk.osf.client.annotation.HttpMethod;
import com.talvidex.owk.osf.client.annotation.RequestMethod;
import com.talvidex.owk.osf.client.annotation.RequestParam;
import com.talvidex.owk.osf.client.annotation.RequestService;
import com.talvidex.owk.osf.client.svc.Local;

import java.io.File;

@RequestService(uri = "/svc/notify")
public interface NotifyService extends Local, EmailSender, SmsSender {
    /**
     * Wire names come from the annotations, so renaming a Java parameter leaves the request
     * unchanged, while editing the annotation string changes it.
     */
    @RequestMethod(uri = "/sendSMS", method = HttpMethod.POST)
    void sendSms(@RequestParam("phoneAddress") String phoneAddress, @RequestParam("phoneMessage") String phoneMessage);

    @RequestMethod(uri = "/sendSMS2Multi", method = HttpMethod.POST)
    void sendSms(@RequestParam("phoneAddresses") String[] phoneAddresses, @RequestParam("phoneMessage") String phoneMessage);

    @RequestMethod(uri = "/sendEmail", method = HttpMethod.POST)
    void sendEmail(@RequestParam("mailAddress") String mailAddress, @RequestParam("mailTitle") String mailTitle, @RequestParam("mailMessage") String mailMessage);
    @RequestMethod(uri = "/sendEmail2Multi", method = HttpMethod.POST)
    void sendEmail(@RequestParam("mailAddresses") String[] mailAddresses, @RequestParam("mailTitle") String mailTitle, @RequestParam("mailMessage") String mailMessage);

    /**
     * Attachments go under the one parameter name files, and the two attachment forms differ only
     * in the first parameter's type and wire name.
     */
    @RequestMethod(uri = "/sendEmailWithAttachs", method = HttpMethod.POST)
    void sendExEmail(@RequestParam("mailAddress") String mailAddress, @RequestParam("mailTitle") String mailTitle, @RequestParam("mailMessage") String mailMessage, @RequestParam("files") File[] files);

    @RequestMethod(uri = "/sendEmailWithAttachs2Multi", method = HttpMethod.POST)
    void sendExEmail(@RequestParam("mailAddresses") String[] mailAddresses, @RequestParam("mailTitle") String mailTitle, @RequestParam("mailMessage") String mailMessage, @RequestParam("files") File[] files);
}
