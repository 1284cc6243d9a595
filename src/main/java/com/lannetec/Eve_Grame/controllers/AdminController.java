/*
 * Maps a REST controller with cross-origin enabled to the /admin prefix, which the security chain
 * limits to holders of ROLE_ADMIN.
 */
package com.lannetec.Eve_Grame.controllers;

import lombok.RequiredArgsConstructor;

import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/admin")
@RequiredArgsConstructor
@CrossOrigin
public class AdminController {
}
