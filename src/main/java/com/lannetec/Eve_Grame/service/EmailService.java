/*
 * Sends one HTML e-mail through the injected JavaMailSender. The sender address comes from the
 * app.mail-from setting, and callers pass in the recipient, the subject and the finished HTML.
 */
package com.lannetec.Eve_Grame.service;

import jakarta.mail.MessagingException;
import jakarta.mail.internet.MimeMessage;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class EmailService {

    private final JavaMailSender mailSender;

    @Value("${app.mail-from}")
    private String mailFrom;

    public void sendEmail(String to, String subject, String html) {
        try {
            MimeMessage message = mailSender.createMimeMessage();
            // The helper is built without multipart mode, so the message carries only the HTML
            // body, encoded as UTF-8.
            MimeMessageHelper helper = new MimeMessageHelper(message, "UTF-8");
            helper.setFrom(mailFrom);
            helper.setTo(to);
            helper.setSubject(subject);
            helper.setText(html, true);
            mailSender.send(message);
        } catch (MessagingException e) {
            // Address and message-building failures arrive as the checked MessagingException and
            // are rethrown unchecked, naming the recipient. Send failures from JavaMailSender are
            // already unchecked and pass through unchanged.
            throw new RuntimeException("Email could not be sent to " + to, e);
        }
    }
}
