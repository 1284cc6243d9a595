/*
 * Declares building a message from name, e-mail and text, and sending one from a DTO.
 */
package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.dto.input.SendMessageDto;

public interface ContactService {

    String createMessage(String name, String email, String message);
    String sendMessage(SendMessageDto sendMessageDto);
}
