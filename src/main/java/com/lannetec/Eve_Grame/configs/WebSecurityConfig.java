/*
 * Builds the single security filter chain and the CORS settings for the API. Each request passes
 * the CORS check and the JWT filter, then the path rules, which open a fixed list of public
 * routes, tie three path prefixes to one authority each and require a login for all other paths.
 * Sessions are stateless, and OAuth2 login outcomes go to the injected success and failure
 * handlers. Failed checks get a bare 401 or 403 instead of a redirect or login page.
 */
package com.lannetec.Eve_Grame.configs;

import com.lannetec.Eve_Grame.filters.JwtAuthFilter;
import com.lannetec.Eve_Grame.handlers.OAuth2FailureHandler;
import com.lannetec.Eve_Grame.handlers.OAuth2SuccessHandler;

import jakarta.servlet.http.HttpServletResponse;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.method.configuration.EnableMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.web.cors.CorsConfiguration;
import org.springframework.web.cors.CorsConfigurationSource;
import org.springframework.web.cors.UrlBasedCorsConfigurationSource;

@Configuration
@EnableWebSecurity
@RequiredArgsConstructor
@EnableMethodSecurity(securedEnabled = true)
public class WebSecurityConfig {

    /**
     * Registered ahead of the username/password filter in the chain below, so whatever it puts in
     * the security context exists before the path rules are checked.
     */
    private final JwtAuthFilter jwtAuthFilter;
    private final OAuth2SuccessHandler oAuth2SuccessHandler;
    private final CorsConfigurationSource corsConfigurationSource;
    private final OAuth2FailureHandler oAuth2FailureHandler;
    private final String[] PUBLIC_ROUTES = {
            "/error",
            "/auth/**",
            "/v3/api-docs",
            "/swagger-ui/**",
            "/p/**",
            "/email/**",
            "/.well-known/**",
            "/cloudinary/**",
            "/",
    };

    /**
     * Matchers are checked in the order written and the first match decides, so public routes win
     * over the role rules and anyRequest must stay last. For example, "/cloudinary/upload" is
     * open, "/inventory/orders" needs the exact authority string "ROLE_INVENTORY", and "/cart"
     * only needs any authenticated user.
     */
    @Bean
    SecurityFilterChain securityFilterChain(HttpSecurity httpSecurity) throws Exception {
        // CSRF protection is off and no HTTP session is created, so each request must carry its
        // own credentials.
        httpSecurity
                .authorizeHttpRequests(auth -> auth
                        .requestMatchers(PUBLIC_ROUTES)
                        .permitAll()
                        .requestMatchers("/inventory/**")
                        .hasAuthority("ROLE_INVENTORY")
                        .requestMatchers("/user/**")
                        .hasAuthority("ROLE_USER")
                        .requestMatchers("/admin/**")
                        .hasAuthority("ROLE_ADMIN")
                        .anyRequest()
                        .authenticated()
                )
                .csrf(csrf -> csrf.disable())
                .cors(cors -> cors.configurationSource(corsConfigurationSource))
                .sessionManagement(sessionConfig -> sessionConfig.sessionCreationPolicy(SessionCreationPolicy.STATELESS))
                .exceptionHandling(exception -> exception
                        .authenticationEntryPoint((request, response, authException) -> {
                            // Reached when no authentication is present on a protected path;
                            // replies 401 rather than redirecting to a login page.
                            response.sendError(HttpServletResponse.SC_UNAUTHORIZED, "Unauthorized");
                        })
                        .accessDeniedHandler((request, response, accessDeniedException) -> {
                            response.sendError(HttpServletResponse.SC_FORBIDDEN, "Forbidden");
                        }))
                .addFilterBefore(jwtAuthFilter, UsernamePasswordAuthenticationFilter.class)
                .oauth2Login(oauth2 -> oauth2
                        .successHandler(oAuth2SuccessHandler)
                        .failureHandler(oAuth2FailureHandler)
                );
        // The chain is built only after all settings above are applied; changing them later has no
        // effect on it.
        return httpSecurity.build();
    }

    /**
     * Applies one CORS policy to every path.
     */
    @Bean
    public CorsConfigurationSource corsConfigurationSource() {
        CorsConfiguration configuration = new CorsConfiguration();
        // The "*" origin is accepted only because credentials stay disabled below; Spring rejects
        // a wildcard origin when allowCredentials is true.
        configuration.setAllowedOrigins(List.of("*"));
        configuration.setAllowedMethods(List.of("GET", "POST", "PUT", "DELETE", "OPTIONS"));
        // Preflight requests that ask for any other header, such as a custom one, are refused.
        configuration.setAllowedHeaders(List.of("Authorization", "Content-Type"));
        configuration.setAllowCredentials(false);

        UrlBasedCorsConfigurationSource source = new UrlBasedCorsConfigurationSource();
        source.registerCorsConfiguration("/**", configuration);

        return source;
    }
}
