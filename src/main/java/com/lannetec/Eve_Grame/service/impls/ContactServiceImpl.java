/*
 * Turns a contact form into an HTML mail and sends it through EmailService to the address in
 * app.contact-email.
 */
package com.lannetec.Eve_Grame.service.impls;

import com.lannetec.Eve_Grame.dto.input.SendMessageDto;
import com.lannetec.Eve_Grame.service.ContactService;
import com.lannetec.Eve_Grame.service.EmailService;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Mails a visitor's message to the shop's own address.
 */
@Service
@RequiredArgsConstructor
public class ContactServiceImpl implements ContactService {

    private final EmailService emailService;

    @Value("${app.contact-email}")
    private String contactEmail;

    @Override
    public String createMessage(String name, String email, String message) {
        // The name, address and text are inserted into the HTML exactly as given, one paragraph
        // each.
        return "<p><strong>Name:</strong> " + name + "</p>"
                + "<p><strong>Email:</strong> " + email + "</p>"
                + "<p>" + message + "</p>";
    }

    @Override
    public String sendMessage(SendMessageDto sendMessageDto) {
        // The visitor's address appears only in the body. The mail goes to the shop address, with
        // a subject built from the name, for example "Message from Bo".
        emailService.sendEmail(contactEmail, "Message from " + sendMessageDto.getName(),
                createMessage(sendMessageDto.getName(), sendMessageDto.getEmail(), sendMessageDto.getMessage()));
        return "Message sent successfully";
    }
}
