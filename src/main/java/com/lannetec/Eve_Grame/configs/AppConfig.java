/*
 * Declares shared beans for object mapping, password hashing and authentication, so that services
 * can inject them without depending on the filter-chain configuration.
 */
package com.lannetec.Eve_Grame.configs;

import org.modelmapper.ModelMapper;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.config.annotation.authentication.configuration.AuthenticationConfiguration;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;

/**
 * Beans that the services inject; kept apart from WebSecurityConfig, which depends on JwtAuthFilter.
 */
@Configuration
public class AppConfig {

    @Bean
    public ModelMapper modelMapper() {
        return new ModelMapper();
    }

    @Bean
    public PasswordEncoder passwordEncoder() {
        // BCrypt salts each hash, so the same password hashes differently every time; stored
        // values must be checked with matches, never compared as strings.
        return new BCryptPasswordEncoder();
    }

    @Bean
    public AuthenticationManager authenticationManager(AuthenticationConfiguration configuration) throws Exception {
        // Returns the manager that Spring Security builds from the registered user-details and
        // encoder beans.
        return configuration.getAuthenticationManager();
    }
}
